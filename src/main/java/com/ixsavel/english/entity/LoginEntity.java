/*
 * Holds the login or profile answer as Gson fills it from matching field names, so renaming a
 * field stops it from being read. accesstoken has only a getter, so only deserialization sets it,
 * while the profile fields can also be changed through setters.
 */
package com.ixsavel.english.entity;

/**
 * Login and profile answer. genders tells the role (AppKeyManager.GENDER_S is a student).
 */
public class LoginEntity {

    private String accesstoken;
    private int userid;
    private int genders;
    private String name;
    private String headerimg;

    public String getAccesstoken() {
        return accesstoken;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public int getGenders() {
        return genders;
    }

    public void setGenders(int genders) {
        this.genders = genders;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeaderimg() {
        return headerimg;
    }

    public void setHeaderimg(String headerimg) {
        this.headerimg = headerimg;
    }
}
