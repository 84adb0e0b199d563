package com.aliyun.svideosdk.common.struct.encoder;

/** Stand-in for the short-video SDK: video encoders. */
public enum VideoCodecs {
    H264_HARDWARE
}
