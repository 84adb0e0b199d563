package com.alibaba.sdk.android.vod.upload.model;

/** Stand-in for the VOD upload SDK: the file being uploaded. */
public class UploadFileInfo {
    private final String filePath;

    public UploadFileInfo(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
