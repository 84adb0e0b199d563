/*
 * Holds one submission's details as a flat record: a score with a text level, a status code, check
 * text and an audio link, an excellent flag, a video link, the submit time, and the submitting
 * student's id, name and header image. Every member is a plain getter or setter with no checks, so
 * values come back exactly as they were stored.
 */
package com.ixsavel.english.entity;

public class SubmitDetailEntity {

    /**
     * Unset int fields read as 0 and unset String fields as null, so a submitid of 0 cannot be
     * told apart from one that was never set.
     */
    private int submitid;
    private int score;
    private String scorelevel;
    private int statuscode;
    private String checktxt;
    private String checkaudiourl;
    private boolean isexcellent;
    private String videourl;
    /**
     * Kept as a String; nothing here parses it or checks its format.
     */
    private String submittime;
    private int stuid;
    private String stuname;
    private String stuheaderimg;

    public int getSubmitid() {
        return submitid;
    }

    public void setSubmitid(int submitid) {
        this.submitid = submitid;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getScorelevel() {
        return scorelevel;
    }

    public void setScorelevel(String scorelevel) {
        this.scorelevel = scorelevel;
    }

    public int getStatuscode() {
        return statuscode;
    }

    public void setStatuscode(int statuscode) {
        this.statuscode = statuscode;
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

    /**
     * Follows the JavaBeans boolean pattern, so bean-based tools see isIsexcellent and
     * setIsexcellent as one property named isexcellent; it reads false until set.
     */
    public boolean isIsexcellent() {
        return isexcellent;
    }

    public void setIsexcellent(boolean isexcellent) {
        this.isexcellent = isexcellent;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getSubmittime() {
        return submittime;
    }

    public void setSubmittime(String submittime) {
        this.submittime = submittime;
    }

    public int getStuid() {
        return stuid;
    }

    public void setStuid(int stuid) {
        this.stuid = stuid;
    }

    public String getStuname() {
        return stuname;
    }

    public void setStuname(String stuname) {
        this.stuname = stuname;
    }

    public String getStuheaderimg() {
        return stuheaderimg;
    }

    public void setStuheaderimg(String stuheaderimg) {
        this.stuheaderimg = stuheaderimg;
    }
}
