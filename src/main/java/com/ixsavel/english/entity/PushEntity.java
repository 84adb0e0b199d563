/*
 * Holds one push message: a title, message text, a source-type code, a date kept as a plain
 * string, and a nested ParameterBean that carries a checkid.
 */
package com.ixsavel.english.entity;

public class PushEntity {

    /**
     * Field names start with capitals and match the setter parameters, so each setter needs this.
     * to reach the field.
     */
    private String Title;
    private String Msg;
    private ParameterBean Parameter;
    private int PushSourceType;
    private String Date;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public ParameterBean getParameter() {
        return Parameter;
    }

    public void setParameter(ParameterBean Parameter) {
        this.Parameter = Parameter;
    }

    public int getPushSourceType() {
        return PushSourceType;
    }

    public void setPushSourceType(int PushSourceType) {
        this.PushSourceType = PushSourceType;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    /**
     * Parameter is null until set, so getParameter().getCheckid() fails on a message built without
     * it.
     */
    public static class ParameterBean {

        private int checkid;

        public int getCheckid() {
            return checkid;
        }

        public void setCheckid(int checkid) {
            this.checkid = checkid;
        }
    }
}
