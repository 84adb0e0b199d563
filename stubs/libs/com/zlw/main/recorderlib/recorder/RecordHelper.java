package com.zlw.main.recorderlib.recorder;

/** Stand-in for the audio recorder library: holds the recorder's states. */
public class RecordHelper {
    public enum RecordState {
        IDLE, RECORDING, PAUSE, STOP, FINISH
    }
}
