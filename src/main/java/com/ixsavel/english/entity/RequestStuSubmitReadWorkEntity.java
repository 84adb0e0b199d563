package com.ixsavel.english.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Body of stusubmitwork for a reading work. Serializable: the practice screens hand it
 * back to ReadTaskSelectActivity in their result Intent.
 */
public class RequestStuSubmitReadWorkEntity implements Serializable {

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
     * The result of one content item. Two beans are equal when type and contentid match, so a
     * re-read item replaces its earlier result in a list.
     */
    public static class ItemsBean implements Serializable {

        private int type;
        private int contentid;
        private int score;
        private List<String> audiourllist;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getContentid() {
            return contentid;
        }

        public void setContentid(int contentid) {
            this.contentid = contentid;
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

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ItemsBean)) return false;
            ItemsBean that = (ItemsBean) o;
            return type == that.type && contentid == that.contentid;
        }

        @Override
        public int hashCode() {
            return 31 * type + contentid;
        }
    }
}
