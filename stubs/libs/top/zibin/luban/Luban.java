package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the Luban image compressor. On a background thread: a file of at most ignoreBy KB,
 * or one the filter refuses, is handed back as it is; any other is decoded and written again as a
 * JPEG (quality 60) to a new file in the cache dir. Callbacks run on the main looper. Only file
 * Uris are read.
 */
public class Luban {
    private static final int QUALITY = 60;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private Uri uri;
        private int ignoreBy;
        private CompressionPredicate predicate;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder load(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder ignoreBy(int kb) {
            this.ignoreBy = kb;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            handler.post(listener::onStart);
            new Thread(() -> {
                try {
                    File result = compress(new File(uri.getPath()));
                    handler.post(() -> listener.onSuccess(result));
                } catch (IOException e) {
                    handler.post(() -> listener.onError(e));
                }
            }).start();
        }

        private File compress(File source) throws IOException {
            if (source.length() <= ignoreBy * 1024L || !predicate.apply(source.getPath())) {
                return source;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(source.getPath());
            if (bitmap == null) {
                throw new IOException("cannot decode " + source);
            }
            File target = new File(context.getCacheDir(), "luban_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(target)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            } finally {
                bitmap.recycle();
            }
            return target;
        }
    }
}
