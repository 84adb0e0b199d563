/*
 * Bundles the values set on one submission, keyed by submitid: a status code, a text score level,
 * an excellence flag, check text and an audio URL.
 */
package com.ixsavel.english.entity;

public class RequestCheckSubmitEntity {

    /**
     * submitid starts at 0, the strings at null and the flag at false, and no setter validates its
     * input, so the caller must fill every field it needs.
     */
    private int submitid;
    private int statuscode;
    private String scorelevel;
    private boolean isexcellent;
    private String checktxt;
    private String checkaudiourl;

    public int getSubmitid() {
        return submitid;
    }

    public void setSubmitid(int submitid) {
        this.submitid = submitid;
    }

    public int getStatuscode() {
        return statuscode;
    }

    public void setStatuscode(int statuscode) {
        this.statuscode = statuscode;
    }

    public String getScorelevel() {
        return scorelevel;
    }

    public void setScorelevel(String scorelevel) {
        this.scorelevel = scorelevel;
    }

    public boolean isIsexcellent() {
        return isexcellent;
    }

    public void setIsexcellent(boolean isexcellent) {
        this.isexcellent = isexcellent;
    }

    public String getChecktxt() {
        return checktxt;
    }

    public void setChecktxt(String checktxt) {
        this.checktxt = checktxt;
    }

    public String getCheckaudiourl() {
        return checkaudiourl;
    }

    public void setCheckaudiourl(String checkaudiourl) {
        this.checkaudiourl = checkaudiourl;
    }
}
