/*
 * Holds one submitted item: its submititemid, an integer score and a list of audio URL strings,
 * with no checks in any accessor.
 */
package com.ixsavel.english.entity;

import java.util.List;

public class StuworkContentDetailEntity {

    private int submititemid;
    private int score;
    /**
     * audiourls is null until set and is stored as given, not copied.
     */
    private List<String> audiourls;

    public int getSubmititemid() {
        return submititemid;
    }

    public void setSubmititemid(int submititemid) {
        this.submititemid = submititemid;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public List<String> getAudiourls() {
        return audiourls;
    }

    public void setAudiourls(List<String> audiourls) {
        this.audiourls = audiourls;
    }
}
