package com.iflytek.cloud;

/** Stand-in for the speech SDK: told the result code once an engine is ready. */
public interface InitListener {
    void onInit(int code);
}
