package com.alibaba.sdk.android.vod.upload.model;

/** Stand-in for the VOD upload SDK: descriptive settings of an upload; the stand-in does not use them. */
public class VodInfo {
    public void setIsProcess(boolean isProcess) {
    }

    public void setTitle(String title) {
    }

    public void setIsShowWaterMark(boolean isShowWaterMark) {
    }
}
