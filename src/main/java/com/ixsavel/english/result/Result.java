package com.ixsavel.english.result;

/**
 * Speech evaluation result: total_score is 0 to 5.
 */
public class Result {

    public float total_score;
}
