package com.aliyun.svideosdk.common.struct.common;

/** Stand-in for the short-video SDK: recording quality levels. */
public enum VideoQuality {
    SD
}
