/*
 * Carries a single int position, fixed at construction and readable only through getPosition.
 */
package com.ixsavel.english.event;

/**
 * Description: 传递position事件
 */
public class SelectEvent {
    private int position;

    public SelectEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
