/*
 * Maps a work's statistics answer through Gson by field name. The top level holds the student
 * total, an overall score and one counter per level, alongside two lists: per-student rows and
 * per-content rows. Most fields have setters, but totalstucount and scoredetails are only set by
 * parsing. Lists are null, not empty, when the answer leaves them out.
 */
package com.ixsavel.english.entity;

import java.util.List;

/**
 * Statistics of one work for the teacher: counters per level, one row per student and, for
 * reading works, one row per content item.
 */
public class WorkStatisticEntity {

    /**
     * No setter, so only parsing fills it; 0 when absent.
     */
    private int totalstucount;
    private int availscore;
    /**
     * Each level counter is a separate int key; a missing key reads as 0.
     */
    private int levelA;
    private int levelB;
    private int levelC;
    private int levelD;
    private int level0;
    private int levelN;
    /**
     * Only parsing fills it; null when the answer has no scoredetails.
     */
    private List<ScoredetailsBean> scoredetails;
    /**
     * null when the answer has no contentdetails.
     */
    private List<ContentdetailsBean> contentdetails;

    public int getTotalstucount() {
        return totalstucount;
    }

    public int getAvailscore() {
        return availscore;
    }

    public void setAvailscore(int availscore) {
        this.availscore = availscore;
    }

    public int getLevelA() {
        return levelA;
    }

    public void setLevelA(int levelA) {
        this.levelA = levelA;
    }

    public int getLevelB() {
        return levelB;
    }

    public void setLevelB(int levelB) {
        this.levelB = levelB;
    }

    public int getLevelC() {
        return levelC;
    }

    public void setLevelC(int levelC) {
        this.levelC = levelC;
    }

    public int getLevelD() {
        return levelD;
    }

    public void setLevelD(int levelD) {
        this.levelD = levelD;
    }

    public int getLevel0() {
        return level0;
    }

    public void setLevel0(int level0) {
        this.level0 = level0;
    }

    public int getLevelN() {
        return levelN;
    }

    public void setLevelN(int levelN) {
        this.levelN = levelN;
    }

    public List<ScoredetailsBean> getScoredetails() {
        return scoredetails;
    }

    public List<ContentdetailsBean> getContentdetails() {
        return contentdetails;
    }

    public void setContentdetails(List<ContentdetailsBean> contentdetails) {
        this.contentdetails = contentdetails;
    }

    /**
     * One student's row: name, avatar path, score, level text, excellence flag and stars.
     */
    public static class ScoredetailsBean {

        private String stuname;
        private String stuheaderimg;
        private int score;
        /**
         * Level given as server text, not computed from score here.
         */
        private String scorelevel;
        /**
         * The field name starts with "is", so the getter reads isIsexcellent while the JSON key
         * stays "isexcellent".
         */
        private boolean isexcellent;
        private int stars;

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

        public boolean isIsexcellent() {
            return isexcellent;
        }

        public void setIsexcellent(boolean isexcellent) {
            this.isexcellent = isexcellent;
        }

        public int getStars() {
            return stars;
        }

        public void setStars(int stars) {
            this.stars = stars;
        }
    }

    /**
     * One content item's row with its text and score.
     */
    public static class ContentdetailsBean {

        private String content;
        private int availscore;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getAvailscore() {
            return availscore;
        }

        public void setAvailscore(int availscore) {
            this.availscore = availscore;
        }
    }
}
