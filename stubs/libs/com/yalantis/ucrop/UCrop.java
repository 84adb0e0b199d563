package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the uCrop image cropper: builds the request for UCropActivity and reads its
 * result.
 */
public class UCrop {
    public static final int REQUEST_CROP = 69;

    /**
     * These extra keys differ from uCrop's own names, which carry the "com.yalantis.ucrop."
     * prefix, so code reading them by literal string will not match.
     */
    static final String EXTRA_INPUT_URI = "crop_source";
    static final String EXTRA_OUTPUT_URI = "crop_destination";
    static final String EXTRA_ASPECT_RATIO_X = "crop_ratio_x";
    static final String EXTRA_ASPECT_RATIO_Y = "crop_ratio_y";
    static final String EXTRA_MAX_WIDTH = "crop_max_width";
    static final String EXTRA_MAX_HEIGHT = "crop_max_height";

    private final Intent intent = new Intent();

    private UCrop(Uri source, Uri destination) {
        intent.putExtra(EXTRA_INPUT_URI, source);
        intent.putExtra(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        intent.putExtra(EXTRA_ASPECT_RATIO_X, x);
        intent.putExtra(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        intent.putExtra(EXTRA_MAX_WIDTH, width);
        intent.putExtra(EXTRA_MAX_HEIGHT, height);
        return this;
    }

    public void start(Activity activity) {
        intent.setClass(activity, UCropActivity.class);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }
}
