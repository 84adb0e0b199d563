package com.ixsavel.english.entity;

import java.util.List;

/**
 * Body of stuupdateworkitem: new scores and recordings of already submitted items.
 */
public class RequestStuUpdateWorkItemEntity {

    private int workid;
    private List<ItemsBean> items;

    public int getWorkid() {
        return workid;
    }

    public void setWorkid(int workid) {
        this.workid = workid;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * submititemid is an Integer because callers pass a Map lookup, which may be null.
     */
    public static class ItemsBean {

        private Integer submititemid;
        private int score;
        private List<String> audiourllist;

        public Integer getSubmititemid() {
            return submititemid;
        }

        public void setSubmititemid(Integer submititemid) {
            this.submititemid = submititemid;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public List<String> getAudiourllist() {
            return audiourllist;
        }

        public void setAudiourllist(List<String> audiourllist) {
            this.audiourllist = audiourllist;
        }
    }
}
