package com.yanzhenjie.album;

import android.content.Context;
import android.content.Intent;

import com.yanzhenjie.album.api.widget.Widget;

import java.util.ArrayList;

/**
 * Stand-in for the Album image picker: image(context)...start() opens AlbumActivity, a plain list
 * of the device's pictures, which picks one image. Look (widget), camera and column settings are
 * accepted and not used.
 */
public class Album {

    public static ImageRequest image(Context context) {
        return new ImageRequest(context);
    }

    public static class ImageRequest {
        private final Context context;
        private Action<ArrayList<AlbumFile>> resultAction;
        private Action<String> cancelAction;

        ImageRequest(Context context) {
            this.context = context;
        }

        public ImageRequest singleChoice() {
            return this;
        }

        public ImageRequest widget(Widget widget) {
            return this;
        }

        public ImageRequest camera(boolean camera) {
            return this;
        }

        public ImageRequest columnCount(int count) {
            return this;
        }

        public ImageRequest onResult(Action<ArrayList<AlbumFile>> action) {
            this.resultAction = action;
            return this;
        }

        public ImageRequest onCancel(Action<String> action) {
            this.cancelAction = action;
            return this;
        }

        public void start() {
            AlbumActivity.resultAction = resultAction;
            AlbumActivity.cancelAction = cancelAction;
            context.startActivity(new Intent(context, AlbumActivity.class));
        }
    }
}
