package com.ixsavel.english.event;

/**
 * Asks the screen to read a text aloud; position is the dialogue line, 0 elsewhere.
 */
public class SpeakEvent {

    private int position;
    private String text;

    public SpeakEvent(String text) {
        this.text = text;
    }

    public SpeakEvent(int position, String text) {
        this.position = position;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public int getPosition() {
        return position;
    }
}
