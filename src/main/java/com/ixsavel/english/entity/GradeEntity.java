/*
 * Holds a school grade's id and name, and decides equality by the id alone.
 */
package com.ixsavel.english.entity;

public class GradeEntity {

    private int schoolgradeid;
    private String schoolgradename;

    public int getSchoolgradeid() {
        return schoolgradeid;
    }

    public void setSchoolgradeid(int schoolgradeid) {
        this.schoolgradeid = schoolgradeid;
    }

    public String getSchoolgradename() {
        return schoolgradename;
    }

    public void setSchoolgradename(String schoolgradename) {
        this.schoolgradename = schoolgradename;
    }

    /**
     * Two GradeEntity objects with id 3 are equal even if their names differ; for any other
     * argument, null included, the Object identity check returns false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GradeEntity) {
            GradeEntity entity = (GradeEntity) obj;
            return schoolgradeid == entity.schoolgradeid;
        }
        return super.equals(obj);
    }
}
