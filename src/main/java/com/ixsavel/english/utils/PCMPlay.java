package com.ixsavel.english.utils;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Plays a raw PCM file (16 kHz, mono, 16-bit) on a background thread and sends what == 0 to the
 * handler when the file has played to its end. A new file replaces the current playback.
 */
public class PCMPlay {

    private static final int SAMPLE_RATE = 16000;
    private final Handler handler;
    private volatile Thread thread;

    public PCMPlay(Handler handler) {
        this.handler = handler;
    }

    public void setPCMFilePath(final String path) {
        stop();
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                play(path);
            }
        });
        thread = t;
        t.start();
    }

    private void play(String path) {
        int bufferSize = Math.max(AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 3200);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        boolean finished = false;
        try (InputStream in = new FileInputStream(path)) {
            track.play();
            byte[] buffer = new byte[3200];
            int n;
            while (thread == Thread.currentThread() && (n = in.read(buffer)) != -1) {
                track.write(buffer, 0, n);
            }
            finished = thread == Thread.currentThread();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (finished) {
                track.stop();
            } else {
                track.pause();
                track.flush();
            }
            track.release();
        }
        if (finished) {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Ends the current playback, if any, without a message to the handler.
     */
    public void stop() {
        thread = null;
    }

    public void clean() {
        stop();
    }
}
