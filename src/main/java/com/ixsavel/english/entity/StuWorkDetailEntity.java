/*
 * Holds the full detail of one student work: the same work, module, unit, teacher and class fields
 * as StuWorkEntity except isread, plus one submission, a list of shared submissions that each name
 * their student, and a list of content types. The class and both nested beans implement
 * Serializable, so an instance can pass through Java serialization as one object graph. All
 * members are plain fields with getters and setters and no computation.
 */
package com.ixsavel.english.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization walks every non-transient field, so any field type added here must itself be
 * serializable or writing the object throws NotSerializableException; with no serialVersionUID
 * declared, the runtime derives one from the class shape, so changing fields changes it.
 */
public class StuWorkDetailEntity implements Serializable{


    /**
     * submitwork is null until set, so callers must check it before reading its fields.
     */
    private SubmitworkBean submitwork;
    /**
     * workid, moduleid, unitid and teacherid read 0 until set, so a 0 cannot be told apart from a
     * value never filled in.
     */
    private int workid;
    private int type;
    private String typetxt;
    private String statustxt;
    /**
     * createtime, starttime and endtime are strings kept exactly as given; nothing here parses
     * them or checks their order.
     */
    private String createtime;
    private String starttime;
    private String endtime;
    private String desctiption;
    private String modulename;
    private int moduleid;
    private String moduleno;
    private String unitname;
    private int unitid;
    private String unitno;
    /**
     * teacherheaderimg and the other string fields are stored without checks, so empty or null
     * values come back unchanged from their getters.
     */
    private int teacherid;
    private String teachername;
    private String teacherheaderimg;
    private String classinfo;
    /**
     * Both lists are declared as List, so the implementation placed here must also be
     * serializable, as ArrayList is, for the whole entity to serialize.
     */
    private List<SharessubmitworksBean> sharessubmitworks;
    /**
     * contenttypes is null until set and is stored as given, without copying.
     */
    private List<Integer> contenttypes;

    public SubmitworkBean getSubmitwork() {
        return submitwork;
    }

    public void setSubmitwork(SubmitworkBean submitwork) {
        this.submitwork = submitwork;
    }

    public List<SharessubmitworksBean> getSharessubmitworks() {
        return sharessubmitworks;
    }

    public void setSharessubmitworks(List<SharessubmitworksBean> sharessubmitworks) {
        this.sharessubmitworks = sharessubmitworks;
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

    public String getUnitname() {
        return unitname;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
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

    /**
     * One submission with an id, video URL, integer score, text score level, status code,
     * excellence flag, check text, audio URL and submit time; as a static nested class it holds no
     * reference to an outer instance, so it can be serialized on its own.
     */
    public static class SubmitworkBean implements Serializable{

        /**
         * Every field is private and reached only through its accessor; ints start at 0, booleans
         * at false and strings at null.
         */
        private int submitid;
        private String videourl;
        private int score;
        private String scorelevel;
        private int statuscode;
        private boolean isexcellent;
        private String checktxt;
        private String checkaudiourl;
        /**
         * submittime is a plain string held without parsing, like the time fields of the outer
         * class.
         */
        private String submittime;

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
         * Named isIs plus the rest of the field name because the boolean field itself starts with
         * is.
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


    }

    /**
     * One shared submission, which adds the student's id, name and header image to the submission
     * fields but has no score field.
     */
    public static class SharessubmitworksBean implements Serializable{

        /**
         * These fields are public and also have accessors, so direct writes and setter calls
         * change the same value, and neither path adds checks.
         */
        public int submitid;
        public String videourl;
        public String scorelevel;
        public int statuscode;
        public boolean isexcellent;
        public String checktxt;
        public String checkaudiourl;
        public int stuid;
        public String stuname;
        /**
         * stuname and stuheaderimg stay null when never set, so readers of this list should expect
         * that for each row.
         */
        public String stuheaderimg;
        public String submittime;

        public int getSubmitid() {
            return submitid;
        }

        public void setSubmitid(int submitid) {
            this.submitid = submitid;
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

        public String getSubmittime() {
            return submittime;
        }

        public void setSubmittime(String submittime) {
            this.submittime = submittime;
        }
    }
}
