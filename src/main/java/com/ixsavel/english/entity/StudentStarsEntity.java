/*
 * Holds one Gson-filled count; stars reads 0 when the answer omits it.
 */
package com.ixsavel.english.entity;

/**
 * A student's total stars.
 */
public class StudentStarsEntity {

    private int stars;

    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }
}
