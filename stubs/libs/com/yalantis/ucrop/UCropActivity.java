package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the uCrop image cropper's screen, without UI: it centre-crops the source to the
 * requested aspect ratio, scales it down to fit the maximum size, writes a PNG to the destination
 * and returns RESULT_OK with the output Uri (RESULT_CANCELED if the source cannot be read). Only
 * file Uris are read and written.
 */
public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Uri source = request.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri destination = request.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            Bitmap bitmap;
            try (InputStream in = new FileInputStream(source.getPath())) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                throw new IOException("cannot decode " + source);
            }
            Bitmap cropped = crop(bitmap,
                    request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), request.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0),
                    request.getIntExtra(UCrop.EXTRA_MAX_WIDTH, 0), request.getIntExtra(UCrop.EXTRA_MAX_HEIGHT, 0));
            try (OutputStream out = new FileOutputStream(destination.getPath())) {
                cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /** Centre crop to ratioX:ratioY (kept as it is when not given), then fit into maxWidth x maxHeight. */
    private static Bitmap crop(Bitmap bitmap, float ratioX, float ratioY, int maxWidth, int maxHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (ratioX > 0 && ratioY > 0) {
            if (width * ratioY > height * ratioX) {
                width = Math.round(height * ratioX / ratioY);
            } else {
                height = Math.round(width * ratioY / ratioX);
            }
        }
        Bitmap result = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
        float scale = 1f;
        if (maxWidth > 0 && maxHeight > 0) {
            scale = Math.min(1f, Math.min(maxWidth / (float) width, maxHeight / (float) height));
        }
        if (scale < 1f) {
            result = Bitmap.createScaledBitmap(result, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
        }
        return result;
    }
}
