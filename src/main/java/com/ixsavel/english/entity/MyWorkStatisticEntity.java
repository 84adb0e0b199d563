/*
 * Holds a summary of work results: a total work count, an availscore, six integer counters levelA,
 * levelB, levelC, levelD, level0 and levelN, and a list of per-work WorkdetailsBean rows. Every
 * member is a plain field read and written through a matching getter and setter, with no
 * computation or checks. Nothing here links the counters to the rows, so a caller that changes
 * workdetails must update the counters itself if they are meant to agree.
 */
package com.ixsavel.english.entity;

import java.util.List;

public class MyWorkStatisticEntity {

    private int totalworkcount;
    private int availscore;
    private int levelA;
    private int levelB;
    private int levelC;
    private int levelD;
    private int level0;
    private int levelN;
    /**
     * workdetails is null until setWorkdetails runs, and the getter hands back the same list
     * object, so edits made through it change this entity.
     */
    private List<WorkdetailsBean> workdetails;

    public int getTotalworkcount() {
        return totalworkcount;
    }

    public void setTotalworkcount(int totalworkcount) {
        this.totalworkcount = totalworkcount;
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

    public List<WorkdetailsBean> getWorkdetails() {
        return workdetails;
    }

    public void setWorkdetails(List<WorkdetailsBean> workdetails) {
        this.workdetails = workdetails;
    }

    /**
     * One row per work: an index, submission and excellence flags, a status code, an integer
     * score, a text scorelevel and a star count, all starting at 0, false or null.
     */
    public static class WorkdetailsBean {

        private int index;
        private boolean issubmit;
        private int statuscode;
        private boolean isexcellent;
        private int score;
        private String scorelevel;
        private int stars;

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        /**
         * Boolean getters are named isIs plus the rest of the field name, because each boolean
         * field already begins with is.
         */
        public boolean isIssubmit() {
            return issubmit;
        }

        public void setIssubmit(boolean issubmit) {
            this.issubmit = issubmit;
        }

        public int getStatuscode() {
            return statuscode;
        }

        public void setStatuscode(int statuscode) {
            this.statuscode = statuscode;
        }

        public boolean isIsexcellent() {
            return isexcellent;
        }

        public void setIsexcellent(boolean isexcellent) {
            this.isexcellent = isexcellent;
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

        public int getStars() {
            return stars;
        }

        public void setStars(int stars) {
            this.stars = stars;
        }
    }
}
