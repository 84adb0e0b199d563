package com.zlw.main.recorderlib.recorder.listener;

import java.io.File;

/** Stand-in for the audio recorder library: receives the finished recording. */
public interface RecordResultListener {
    void onResult(File result);
}
