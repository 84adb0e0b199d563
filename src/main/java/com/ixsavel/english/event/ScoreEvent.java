/*
 * Carries a float score and an audio URL string, plus a list position when built with the
 * three-argument constructor; there are no setters.
 */
package com.ixsavel.english.event;

public class ScoreEvent {
    private int position;
    private float score;
    private String audiourl;

    public ScoreEvent(int position, float score, String audiourl) {
        this.position = position;
        this.score = score;
        this.audiourl = audiourl;
    }

    /**
     * Leaves position at 0, so getPosition cannot tell this case from a real position 0.
     */
    public ScoreEvent(float score, String audiourl) {
        this.score = score;
        this.audiourl = audiourl;
    }

    public int getPosition() {
        return position;
    }

    public float getScore() {
        return score;
    }

    public String getAudiourl() {
        return audiourl;
    }
}
