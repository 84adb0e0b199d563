package com.yanzhenjie.album.api.widget;

import android.content.Context;

/**
 * Stand-in for the Album image picker's look settings. The stand-in's picker is a plain list, so
 * the colours are accepted and not used.
 */
public class Widget {

    public static Builder newDarkBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        public Builder statusBarColor(int color) {
            return this;
        }

        public Builder toolBarColor(int color) {
            return this;
        }

        public Builder navigationBarColor(int color) {
            return this;
        }

        public Widget build() {
            return new Widget();
        }
    }
}
