package com.aliyun.svideo.snap.record;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.aliyun.svideosdk.common.struct.common.AliyunSnapVideoParam;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the short-video SDK's recorder screen. It cannot film: it writes a small
 * placeholder video file (an MP4 file-type box, no frames) to the cache dir and returns RESULT_OK
 * with result_type 4002 (recorded) and output_path, or RESULT_CANCELED if the file cannot be
 * written. No UI.
 */
public class AliyunVideoRecorder extends Activity {
    private static final int RESULT_TYPE_RECORD = 4002;
    private static final byte[] PLACEHOLDER = {
            0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
            'i', 's', 'o', 'm', 'm', 'p', '4', '1'};

    public static void startRecordForResult(Activity activity, int requestCode, AliyunSnapVideoParam param) {
        activity.startActivityForResult(new Intent(activity, AliyunVideoRecorder.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File file = new File(getCacheDir(), "record_" + System.currentTimeMillis() + ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PLACEHOLDER);
            setResult(RESULT_OK, new Intent()
                    .putExtra("result_type", RESULT_TYPE_RECORD)
                    .putExtra("output_path", file.getAbsolutePath()));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
