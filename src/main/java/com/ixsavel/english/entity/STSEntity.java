/*
 * Read-only holder filled by Gson from matching field names; with no setters, values change only
 * by parsing a new answer. expirein is kept as unparsed text.
 */
package com.ixsavel.english.entity;

/**
 * Temporary credentials for the video upload and player services.
 */
public class STSEntity {

    private String accesskeyid;
    private String accesskeysecret;
    private String st;
    private String expirein;

    public String getAccesskeyid() {
        return accesskeyid;
    }

    public String getAccesskeysecret() {
        return accesskeysecret;
    }

    public String getSt() {
        return st;
    }

    public String getExpirein() {
        return expirein;
    }
}
