package com.aliyun.svideosdk.common.struct.recorder;

/** Stand-in for the short-video SDK: which camera records. */
public enum CameraType {
    BACK
}
