package com.zlw.main.recorderlib.recorder.listener;

/** Stand-in for the audio recorder library: receives magnitude bytes while recording. */
public interface RecordFftDataListener {
    void onFftData(byte[] data);
}
