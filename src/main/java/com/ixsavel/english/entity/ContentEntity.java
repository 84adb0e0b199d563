package com.ixsavel.english.entity;

import java.io.Serializable;
import java.util.List;

/**
 * All contents of one type (1 word, 2 sentence, 3 paragraph, 4 dialogue) of a unit.
 * Serializable: it travels in Intent extras and fragment arguments.
 */
public class ContentEntity implements Serializable {

    private int type;
    private List<ItemsBean> items;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * One content item; images are relative paths on the server.
     */
    public static class ItemsBean implements Serializable {

        private int contentid;
        private List<String> images;
        private List<ContentsBean> contents;

        public int getContentid() {
            return contentid;
        }

        public void setContentid(int contentid) {
            this.contentid = contentid;
        }

        public List<String> getImages() {
            return images;
        }

        public List<ContentsBean> getContents() {
            return contents;
        }
    }

    /**
     * One line of an item. current and score are client state: the line being read and its
     * score, null until scored.
     */
    public static class ContentsBean implements Serializable {

        private String word;
        private String wordtransfer;
        private String sentence;
        private String sentencetransfer;
        private String paragraph;
        private String paragraphtransfer;
        private String words;
        private boolean current;
        private Integer score;

        public String getWord() {
            return word;
        }

        public String getWordtransfer() {
            return wordtransfer;
        }

        public String getSentence() {
            return sentence;
        }

        public String getSentencetransfer() {
            return sentencetransfer;
        }

        public String getParagraph() {
            return paragraph;
        }

        public String getParagraphtransfer() {
            return paragraphtransfer;
        }

        public String getWords() {
            return words;
        }

        public boolean isCurrent() {
            return current;
        }

        public void setCurrent(boolean current) {
            this.current = current;
        }

        public Integer getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }
}
