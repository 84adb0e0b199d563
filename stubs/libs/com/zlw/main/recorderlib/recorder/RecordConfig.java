package com.zlw.main.recorderlib.recorder;

import android.media.AudioFormat;

/** Stand-in for the audio recorder library: sample rate and sample encoding of a recording (mono). */
public class RecordConfig {
    public enum RecordFormat {
        PCM
    }

    private int sampleRate = 16000;
    private int encodingConfig = AudioFormat.ENCODING_PCM_16BIT;

    public RecordConfig setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public RecordConfig setEncodingConfig(int encodingConfig) {
        this.encodingConfig = encodingConfig;
        return this;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getEncodingConfig() {
        return encodingConfig;
    }
}
