/*
 * Mutable holder for one module: an integer id plus moduleno and modulename strings, with no
 * validation in any setter.
 */
package com.ixsavel.english.entity;

public class ModuleEntity {

    private int moduleid;
    /**
     * The strings start as null and the int as 0 until their setters run; each getter returns
     * whatever was last set.
     */
    private String moduleno;
    private String modulename;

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

    public String getModulename() {
        return modulename;
    }

    public void setModulename(String modulename) {
        this.modulename = modulename;
    }
}
