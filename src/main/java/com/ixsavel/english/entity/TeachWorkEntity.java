/*
 * Maps one work from the teacher's work list through Gson, matching JSON keys to field names, so
 * desctiption and the other names must keep their spelling. All fields are String or int, which
 * lets the object go into a Bundle as Serializable; a field of a non-serializable type would make
 * that fail.
 */
package com.ixsavel.english.entity;

import java.io.Serializable;

/**
 * One of the teacher's works as teachworklist lists them. Serializable: it is handed to
 * PendingAssignmentFragment in its arguments.
 */
public class TeachWorkEntity implements Serializable {

    private int workid;
    /**
     * Work kind as a number from the server; its meaning is decided by the screens that read it.
     */
    private int type;
    /**
     * Status already worded by the server for display.
     */
    private String statustxt;
    /**
     * The times are kept as the server's strings and are not parsed here.
     */
    private String createtime;
    private String starttime;
    private String endtime;
    private String desctiption;
    /**
     * Module and unit numbers are text, not ints, so leading zeros or letters survive.
     */
    private String moduleno;
    private String modulename;
    private String unitno;
    private String unitname;
    /**
     * Class description as one server string.
     */
    private String classinfo;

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

    public String getModuleno() {
        return moduleno;
    }

    public void setModuleno(String moduleno) {
        this.moduleno = moduleno;
    }

    public String getModulename() {
        return modulename;
    }

    public void setModulename(String modulename) {
        this.modulename = modulename;
    }

    public String getUnitno() {
        return unitno;
    }

    public void setUnitno(String unitno) {
        this.unitno = unitno;
    }

    public String getUnitname() {
        return unitname;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
    }

    public String getClassinfo() {
        return classinfo;
    }

    public void setClassinfo(String classinfo) {
        this.classinfo = classinfo;
    }
}
