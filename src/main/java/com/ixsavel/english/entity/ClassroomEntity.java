/*
 * Mutable holder for one classroom: an integer id and a name, plus a grade kept both as an integer
 * and as text, each read and written through a plain getter and setter.
 */
package com.ixsavel.english.entity;

public class ClassroomEntity {

    private int classroomid;
    private String classroomname;

    public int getSchoolgrade() {
        return schoolgrade;
    }

    public void setSchoolgrade(int schoolgrade) {
        this.schoolgrade = schoolgrade;
    }


    /**
     * schoolgrade and schoolgradetxt are set separately, and nothing here keeps the number and its
     * text in step; the int reads 0 until set.
     */
    private int schoolgrade;
    private String schoolgradetxt;
    public String getSchoolgradetxt() {
        return schoolgradetxt;
    }

    public void setSchoolgradetxt(String schoolgradetxt) {
        this.schoolgradetxt = schoolgradetxt;
    }



    public int getClassroomid() {
        return classroomid;
    }

    public void setClassroomid(int classroomid) {
        this.classroomid = classroomid;
    }

    public String getClassroomname() {
        return classroomname;
    }

    public void setClassroomname(String classroomname) {
        this.classroomname = classroomname;
    }
}
