package com.ixsavel.english.entity;

/**
 * One unit of a module; unitno is kept as text like ModuleEntity's moduleno.
 */
public class UnitEntity {

    private int unitid;
    private String unitno;
    private String unitname;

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

    public String getUnitname() {
        return unitname;
    }

    public void setUnitname(String unitname) {
        this.unitname = unitname;
    }
}
