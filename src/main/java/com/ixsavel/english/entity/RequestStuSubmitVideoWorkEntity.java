package com.ixsavel.english.entity;

/**
 * Body of stusubmitwork for a video work; videourl holds the uploaded video's id.
 */
public class RequestStuSubmitVideoWorkEntity {

    private int workid;
    private String videourl;

    public int getWorkid() {
        return workid;
    }

    public void setWorkid(int workid) {
        this.workid = workid;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }
}
