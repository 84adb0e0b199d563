package com.alibaba.sdk.android.vod.upload.model;

/** Stand-in for the VOD upload SDK: the result of a finished upload, its video id. */
public class VodUploadResult {
    private final String videoid;

    public VodUploadResult(String videoid) {
        this.videoid = videoid;
    }

    public String getVideoid() {
        return videoid;
    }
}
