/*
 * Holds one work: ids and names for the work, its module, unit and teacher, text for type, status
 * and class, three time strings, a description and an isread flag. Every member is a plain field
 * with a getter and setter, and nothing is computed, parsed or checked. StuWorkDetailEntity
 * carries the same fields except isread, so a change to this field set may need the same change
 * there.
 */
package com.ixsavel.english.entity;

public class StuWorkEntity {

    /**
     * workid and the other int ids read 0 until set, so a 0 cannot be told apart from an unset
     * value.
     */
    private int workid;
    private int type;
    /**
     * type and typetxt are set separately, and nothing here keeps them in step.
     */
    private String typetxt;
    private String statustxt;
    /**
     * The three time fields are strings held as given, with no parsing or ordering check here.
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
    private int teacherid;
    private String teachername;
    private String teacherheaderimg;
    private String classinfo;
    /**
     * isread starts false for a new instance and stays false until setIsread(true) is called.
     */
    private boolean isread;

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


    /**
     * The getter is named isIs plus the rest of the field name because the boolean field already
     * starts with is.
     */
    public boolean isIsread() {
        return isread;
    }

    public void setIsread(boolean isread) {
        this.isread = isread;
    }
}
