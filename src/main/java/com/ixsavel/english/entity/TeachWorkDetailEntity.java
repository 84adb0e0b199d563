/*
 * Describes one piece of work in full: the module and unit it belongs to, its type, status and
 * time texts, the teacher's id, name and header image, class info, a list of content type codes
 * and one entry per student. Each StusubmitsBean pairs a student's id, name and header image with
 * a SubmitinfoBean that holds that student's scored submission. Data only moves in through setters
 * and out through getters, and no member computes or checks anything.
 */
package com.ixsavel.english.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The outer class does not implement Serializable, while both nested classes do, so only
 * StusubmitsBean and SubmitinfoBean instances can go through Java serialization on their own.
 */
public class TeachWorkDetailEntity {

    /**
     * moduleid and moduleno, like unitid and unitno, pair an int id with a String number; each is
     * set independently, and nothing checks that they refer to the same module or unit.
     */
    private int moduleid;
    private String moduleno;
    private int unitid;
    private String unitno;
    private int workid;
    private int type;
    private String typetxt;
    private String statustxt;
    private String createtime;
    private String starttime;
    private String endtime;
    private String desctiption;
    private String modulename;
    private String unitname;
    private int teacherid;
    private String teachername;
    private String teacherheaderimg;
    private String classinfo;
    /**
     * Holds Integer objects, so elements may be null, and unboxing a null element into an int
     * throws NullPointerException; the list itself stays null until setContenttypes is called.
     */
    private List<Integer> contenttypes;
    /**
     * One StusubmitsBean per entry, each carrying its own SubmitinfoBean; getStusubmits hands back
     * this same list, not a copy.
     */
    private List<StusubmitsBean> stusubmits;

    public int getModuleid() {
        return moduleid;
    }

    public void setModuleid(int moduleid) {
        this.moduleid = moduleid;
    }

    public String getModuleno() {
        return moduleno;
    }

    public void setModuleno(String moduleno) {
        this.moduleno = moduleno;
    }

    public int getUnitid() {
        return unitid;
    }

    public void setUnitid(int unitid) {
        this.unitid = unitid;
    }

    public String getUnitno() {
        return unitno;
    }

    public void setUnitno(String unitno) {
        this.unitno = unitno;
    }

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

    public String getModulename() {
        return modulename;
    }

    public void setModulename(String modulename) {
        this.modulename = modulename;
    }

    public String getUnitname() {
        return unitname;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
    }

    public int getTeacherid() {
        return teacherid;
    }

    public void setTeacherid(int teacherid) {
        this.teacherid = teacherid;
    }

    public String getTeachername() {
        return teachername;
    }

    public void setTeachername(String teachername) {
        this.teachername = teachername;
    }

    public String getTeacherheaderimg() {
        return teacherheaderimg;
    }

    public void setTeacherheaderimg(String teacherheaderimg) {
        this.teacherheaderimg = teacherheaderimg;
    }

    public String getClassinfo() {
        return classinfo;
    }

    public void setClassinfo(String classinfo) {
        this.classinfo = classinfo;
    }

    public List<Integer> getContenttypes() {
        return contenttypes;
    }

    public void setContenttypes(List<Integer> contenttypes) {
        this.contenttypes = contenttypes;
    }

    public List<StusubmitsBean> getStusubmits() {
        return stusubmits;
    }

    public void setStusubmits(List<StusubmitsBean> stusubmits) {
        this.stusubmits = stusubmits;
    }

    public static class StusubmitsBean implements Serializable {

        private int stuid;
        private String stuname;
        private String stuheaderimg;
        /**
         * Null until setSubmitinfo is called, so for a StusubmitsBean built without one,
         * getSubmitinfo().getScore() throws NullPointerException; callers must check for null
         * first.
         */
        private SubmitinfoBean submitinfo;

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

        public SubmitinfoBean getSubmitinfo() {
            return submitinfo;
        }

        public void setSubmitinfo(SubmitinfoBean submitinfo) {
            this.submitinfo = submitinfo;
        }
    }

    /**
     * Has the same eight fields as the first eight of SubmitDetailEntity; the student fields sit
     * on the enclosing StusubmitsBean instead, and there is no submit time.
     */
    public static class SubmitinfoBean implements Serializable {

        private int submitid;
        /**
         * An int here, while ScoreEvent carries a float score; moving a value across needs an
         * explicit cast that drops the fraction, so 87.6f becomes 87.
         */
        private int score;
        private String scorelevel;
        private int statuscode;
        private String checktxt;
        private String checkaudiourl;
        private boolean isexcellent;
        private String videourl;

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
         * Reads false until set, so an unset flag and a stored false look the same.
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
    }
}
