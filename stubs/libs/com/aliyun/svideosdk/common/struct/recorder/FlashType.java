package com.aliyun.svideosdk.common.struct.recorder;

/** Stand-in for the short-video SDK: flash modes. */
public enum FlashType {
    OFF
}
