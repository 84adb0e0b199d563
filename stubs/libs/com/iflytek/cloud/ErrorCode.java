package com.iflytek.cloud;

/** Stand-in for the speech SDK: result codes; only success is ever returned. */
public class ErrorCode {
    public static final int SUCCESS = 0;
}
