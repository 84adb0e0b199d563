package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.alibaba.sdk.android.vod.upload.model.VodUploadResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the VOD upload SDK's client. start() "uploads" each added file on a background
 * thread by copying it in chunks to <filesDir>/vod/<videoId>.mp4 (videoId: 32 random hex chars),
 * reporting progress and then the video id (after an onUploadRetry when transientErrors asks for a
 * network error on the way). Empty credentials or a missing file fail the upload.
 * Callbacks run on the main looper. Region and progress recording are accepted and not used.
 */
public class VODUploadClientImpl implements VODUploadClient {
    private static final int CHUNK = 64 * 1024;
    /** Transient network errors the next uploads meet, one each: told to onUploadRetry, then the upload goes on. */
    public static volatile int transientErrors;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> files = new ArrayList<>();
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;
    private ResumableVODUploadCallback callback;

    public VODUploadClientImpl(Context context) {
        this.context = context;
    }

    @Override
    public void setRegion(String region) {
    }

    @Override
    public void setRecordUploadProgressEnabled(boolean enabled) {
    }

    @Override
    public void init(String accessKeyId, String accessKeySecret, String securityToken, String expireTime, ResumableVODUploadCallback callback) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        this.callback = callback;
    }

    @Override
    public void addFile(String filePath, VodInfo vodInfo) {
        files.add(filePath);
    }

    @Override
    public void start() {
        final List<String> queued = new ArrayList<>(files);
        files.clear();
        new Thread(() -> {
            for (String path : queued) {
                upload(new UploadFileInfo(path));
            }
        }).start();
    }

    private void upload(final UploadFileInfo info) {
        if (TextUtils.isEmpty(accessKeyId) || TextUtils.isEmpty(accessKeySecret) || TextUtils.isEmpty(securityToken)) {
            handler.post(() -> callback.onUploadFailed(info, "InvalidCredentials", "upload credentials are missing"));
            return;
        }
        File source = new File(info.getFilePath());
        if (!source.isFile()) {
            handler.post(() -> callback.onUploadFailed(info, "FileNotExist", "file not found: " + info.getFilePath()));
            return;
        }
        if (transientErrors > 0) {
            transientErrors--;
            handler.post(() -> callback.onUploadRetry("RequestTimeout", "network error, retrying"));
        }
        final String videoId = newVideoId();
        File dir = new File(context.getFilesDir(), "vod");
        dir.mkdirs();
        final long total = source.length();
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(new File(dir, videoId + ".mp4"))) {
            byte[] buffer = new byte[CHUNK];
            long done = 0;
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                done += n;
                final long uploaded = done;
                handler.post(() -> callback.onUploadProgress(info, uploaded, total));
            }
        } catch (IOException e) {
            handler.post(() -> callback.onUploadFailed(info, "UploadError", e.toString()));
            return;
        }
        handler.post(() -> callback.onUploadFinished(info, new VodUploadResult(videoId)));
    }

    private static String newVideoId() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder id = new StringBuilder();
        for (byte b : bytes) {
            id.append(String.format("%02x", b));
        }
        return id.toString();
    }
}
