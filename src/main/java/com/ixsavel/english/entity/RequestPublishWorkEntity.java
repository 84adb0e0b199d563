/*
 * Gathers the settings for publishing one work: a type, grade, classroom, module and unit ids, a
 * description, start and end dates, a share flag and two integer lists. Every member is a plain
 * field with a getter and setter and no checks, so the caller owns all consistency between them.
 */
package com.ixsavel.english.entity;

import java.util.List;

public class RequestPublishWorkEntity {

    private int type;
    private int schoolgrade;
    private int classroomid;
    /**
     * isallstudent and partstudents are independent fields; nothing here clears or fills the list
     * when the flag changes.
     */
    private boolean isallstudent;
    private int moduleid;
    private int unitid;
    private String description;
    /**
     * The dates are plain strings, so no format is enforced and start is never compared with end
     * here.
     */
    private String startdate;
    private String enddate;
    private boolean isshare;
    /**
     * Both lists are null until set and are stored as given, so later edits to the caller's list
     * show up here.
     */
    private List<Integer> partstudents;
    private List<Integer> contenttypes;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSchoolgrade() {
        return schoolgrade;
    }

    public void setSchoolgrade(int schoolgrade) {
        this.schoolgrade = schoolgrade;
    }

    public int getClassroomid() {
        return classroomid;
    }

    public void setClassroomid(int classroomid) {
        this.classroomid = classroomid;
    }

    public boolean isIsallstudent() {
        return isallstudent;
    }

    public void setIsallstudent(boolean isallstudent) {
        this.isallstudent = isallstudent;
    }

    public int getModuleid() {
        return moduleid;
    }

    public void setModuleid(int moduleid) {
        this.moduleid = moduleid;
    }

    public int getUnitid() {
        return unitid;
    }

    public void setUnitid(int unitid) {
        this.unitid = unitid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public boolean isIsshare() {
        return isshare;
    }

    public void setIsshare(boolean isshare) {
        this.isshare = isshare;
    }

    public List<Integer> getPartstudents() {
        return partstudents;
    }

    public void setPartstudents(List<Integer> partstudents) {
        this.partstudents = partstudents;
    }

    public List<Integer> getContenttypes() {
        return contenttypes;
    }

    public void setContenttypes(List<Integer> contenttypes) {
        this.contenttypes = contenttypes;
    }
}
