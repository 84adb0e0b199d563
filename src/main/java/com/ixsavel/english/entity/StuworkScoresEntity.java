/*
 * Holds a student's score sheet: class text, student name and header image, the student's score
 * and classavailscore, and a list of ContentdetailsBean groups. Each group has a content type
 * code, its text and a list of ItemsBean rows, and each row holds content text, its availscore,
 * the student's stuscore and a contentid. The data thus nests three levels: sheet, groups, items.
 */
package com.ixsavel.english.entity;

import java.util.List;

public class StuworkScoresEntity {

    private String classroomtxt;
    private String stuname;
    private String stuheaderimg;
    /**
     * stuscore and classavailscore are stored totals; nothing here sums the item scores, so the
     * totals stay as set even if the items change.
     */
    private int stuscore;
    private int classavailscore;
    private List<ContentdetailsBean> contentdetails;

    public String getClassroomtxt() {
        return classroomtxt;
    }

    public void setClassroomtxt(String classroomtxt) {
        this.classroomtxt = classroomtxt;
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

    public int getStuscore() {
        return stuscore;
    }

    public void setStuscore(int stuscore) {
        this.stuscore = stuscore;
    }

    public int getClassavailscore() {
        return classavailscore;
    }

    public void setClassavailscore(int classavailscore) {
        this.classavailscore = classavailscore;
    }

    public List<ContentdetailsBean> getContentdetails() {
        return contentdetails;
    }

    public void setContentdetails(List<ContentdetailsBean> contentdetails) {
        this.contentdetails = contentdetails;
    }

    /**
     * ContentdetailsBean and ItemsBean are both static nested in the outer class, so ItemsBean is
     * referred to as StuworkScoresEntity.ItemsBean even though ContentdetailsBean is what holds
     * it.
     */
    public static class ContentdetailsBean {

        private int contenttype;
        private String contenttypetxt;
        /**
         * items is null until set, so a group built without it returns null from getItems and
         * readers must check before iterating.
         */
        private List<ItemsBean> items;

        public int getContenttype() {
            return contenttype;
        }

        public void setContenttype(int contenttype) {
            this.contenttype = contenttype;
        }

        public String getContenttypetxt() {
            return contenttypetxt;
        }

        public void setContenttypetxt(String contenttypetxt) {
            this.contenttypetxt = contenttypetxt;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }
    }

    public static class ItemsBean {

        private String content;
        /**
         * availscore and stuscore are separate ints starting at 0; nothing here keeps stuscore at
         * or below availscore.
         */
        private int availscore;
        private int stuscore;
        private int contentid;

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

        public int getStuscore() {
            return stuscore;
        }

        public void setStuscore(int stuscore) {
            this.stuscore = stuscore;
        }

        public int getContentid() {
            return contentid;
        }

        public void setContentid(int contentid) {
            this.contentid = contentid;
        }
    }
}
