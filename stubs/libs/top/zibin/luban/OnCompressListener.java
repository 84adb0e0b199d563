package top.zibin.luban;

import java.io.File;

/** Stand-in for the Luban image compressor: progress of one compression. */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
