package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.VodInfo;

/** Stand-in for the VOD upload SDK: the upload client the app drives. */
public interface VODUploadClient {
    void setRegion(String region);

    void setRecordUploadProgressEnabled(boolean enabled);

    void init(String accessKeyId, String accessKeySecret, String securityToken, String expireTime, ResumableVODUploadCallback callback);

    void addFile(String filePath, VodInfo vodInfo);

    void start();
}
