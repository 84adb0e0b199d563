package com.ixsavel.english.entity;

/**
 * Temporary credentials for the video upload and player services.
 */
public class STSEntity {

    private String accesskeyid;
    private String accesskeysecret;
    private String st;
    private String expirein;

    public String getAccesskeyid() {
        return accesskeyid;
    }

    public void setAccesskeyid(String accesskeyid) {
        this.accesskeyid = accesskeyid;
    }

    public String getAccesskeysecret() {
        return accesskeysecret;
    }

    public void setAccesskeysecret(String accesskeysecret) {
        this.accesskeysecret = accesskeysecret;
    }

    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public String getExpirein() {
        return expirein;
    }

    public void setExpirein(String expirein) {
        this.expirein = expirein;
    }
}
