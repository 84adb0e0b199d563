/*
 * Describes one piece of work together with the list of student submissions attached to it, each
 * submission being a nested SubmitsBean. Both the outer class and SubmitsBean implement
 * Serializable, so the object graph can go through Java serialization as long as the List passed
 * to setSubmits is itself serializable; otherwise a NotSerializableException is thrown. Every
 * member only stores or returns a value, with no validation and no derived fields.
 */
package com.ixsavel.english.entity;

import java.io.Serializable;
import java.util.List;

public class TeachWaitCheckEntity implements Serializable {

    private int workid;
    /**
     * type is a raw int and typetxt a separate String; nothing here keeps the two consistent, so a
     * caller that changes one must update the other itself.
     */
    private int type;
    private String typetxt;
    private String statustxt;
    /**
     * The three time fields are plain Strings stored without parsing or ordering checks, so
     * starttime is not guaranteed to come before endtime.
     */
    private String createtime;
    private String starttime;
    private String endtime;
    /**
     * The field and its accessors use the spelling desctiption, so any property name derived from
     * getDesctiption is desctiption as well.
     */
    private String desctiption;
    private String classinfo;
    /**
     * Null until setSubmits is called; getSubmits returns this same list reference, so changes
     * made through it change this object's list.
     */
    private List<SubmitsBean> submits;

    public int getWorkid() {
        return workid;
    }

    public void setWorkid(int workid) {
        this.workid = workid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypetxt() {
        return typetxt;
    }

    public void setTypetxt(String typetxt) {
        this.typetxt = typetxt;
    }

    public String getStatustxt() {
        return statustxt;
    }

    public void setStatustxt(String statustxt) {
        this.statustxt = statustxt;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getDesctiption() {
        return desctiption;
    }

    public void setDesctiption(String desctiption) {
        this.desctiption = desctiption;
    }

    public String getClassinfo() {
        return classinfo;
    }

    public void setClassinfo(String classinfo) {
        this.classinfo = classinfo;
    }

    public List<SubmitsBean> getSubmits() {
        return submits;
    }

    public void setSubmits(List<SubmitsBean> submits) {
        this.submits = submits;
    }

    /**
     * Static nested class, so instances need no enclosing TeachWaitCheckEntity and can be built
     * and serialized on their own.
     */
    public static class SubmitsBean implements Serializable {

        private int submitid;
        private int stuid;
        /**
         * submitstatus and submitstatustxt are stored separately, with no mapping between them,
         * just like type and typetxt above.
         */
        private int submitstatus;
        private String submitstatustxt;
        private String stuname;
        private String stuheaderimg;
        private String scorelevel;
        private boolean isexcellent;

        public int getSubmitid() {
            return submitid;
        }

        public void setSubmitid(int submitid) {
            this.submitid = submitid;
        }

        public int getStuid() {
            return stuid;
        }

        public void setStuid(int stuid) {
            this.stuid = stuid;
        }

        public int getSubmitstatus() {
            return submitstatus;
        }

        public void setSubmitstatus(int submitstatus) {
            this.submitstatus = submitstatus;
        }

        public String getSubmitstatustxt() {
            return submitstatustxt;
        }

        public void setSubmitstatustxt(String submitstatustxt) {
            this.submitstatustxt = submitstatustxt;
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
    }
}
