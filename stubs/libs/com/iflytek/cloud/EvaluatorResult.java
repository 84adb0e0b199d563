package com.iflytek.cloud;

/** Stand-in for the speech SDK: an evaluation result holding its XML text. */
public class EvaluatorResult {
    private final String resultString;

    public EvaluatorResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
