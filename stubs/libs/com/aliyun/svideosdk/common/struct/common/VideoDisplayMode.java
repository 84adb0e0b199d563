package com.aliyun.svideosdk.common.struct.common;

/** Stand-in for the short-video SDK: how a recording is fitted to the frame. */
public enum VideoDisplayMode {
    FILL
}
