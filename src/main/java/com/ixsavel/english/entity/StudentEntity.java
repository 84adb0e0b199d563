/*
 * Maps one class and its student list through Gson, which matches JSON keys to field names
 * exactly, so schoogradename must keep its spelling. Students are listed as nested beans that the
 * client may tag with their classroom id and a selection flag.
 */
package com.ixsavel.english.entity;

import java.util.List;

/**
 * One class with its students, as getstudent lists them.
 */
public class StudentEntity {

    /**
     * Settable so the client can copy it into each student bean.
     */
    private int classroomid;
    private String schoogradename;
    private String classname;
    private List<StudentsBean> students;

    public int getClassroomid() {
        return classroomid;
    }

    public void setClassroomid(int classroomid) {
        this.classroomid = classroomid;
    }

    public String getSchoogradename() {
        return schoogradename;
    }

    public String getClassname() {
        return classname;
    }

    /**
     * null when the answer has no students key.
     */
    public List<StudentsBean> getStudents() {
        return students;
    }

    /**
     * classroomid is filled in by the client; selected is list state only.
     */
    public static class StudentsBean {

        private int stuid;
        private String stuname;
        private String stuheaderimg;
        /**
         * 0 until the client copies the parent class id in.
         */
        private int classroomid;
        /**
         * Starts false for every parsed student; only setSelected changes it.
         */
        private boolean selected;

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

        public int getClassroomid() {
            return classroomid;
        }

        public void setClassroomid(int classroomid) {
            this.classroomid = classroomid;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
