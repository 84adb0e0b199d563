package com.zlw.main.recorderlib;

import android.app.Application;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.RecordHelper;
import com.zlw.main.recorderlib.recorder.listener.RecordFftDataListener;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordStateListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the audio recorder library: records raw mono PCM with AudioRecord on a background
 * thread into a new file in the app's cache dir. Listeners are called on the main looper:
 * RECORDING on start, magnitude bytes (32 bands, 0..127) per buffer while recording, and on stop
 * STOP, the result file, then FINISH.
 */
public class RecordManager {
    private static final int BANDS = 32;
    private static final RecordManager INSTANCE = new RecordManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Application application;
    private RecordConfig recordConfig = new RecordConfig();
    private RecordStateListener stateListener;
    private RecordResultListener resultListener;
    private RecordFftDataListener fftDataListener;
    private volatile RecordHelper.RecordState state = RecordHelper.RecordState.IDLE;
    /** The recording in progress; the recording thread runs while it is its own. */
    private volatile AudioRecord current;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    /**
     * showLog is ignored in this stub, while the library uses it to switch its logging on.
     */
    public void init(Application application, boolean showLog) {
        this.application = application;
    }

    /** PCM is the only format. */
    public void changeFormat(RecordConfig.RecordFormat format) {
    }

    public RecordConfig getRecordConfig() {
        return recordConfig;
    }

    public void changeRecordConfig(RecordConfig recordConfig) {
        this.recordConfig = recordConfig;
    }

    public void setRecordStateListener(RecordStateListener listener) {
        this.stateListener = listener;
    }

    public void setRecordResultListener(RecordResultListener listener) {
        this.resultListener = listener;
    }

    public void setRecordFftDataListener(RecordFftDataListener listener) {
        this.fftDataListener = listener;
    }

    public RecordHelper.RecordState getState() {
        return state;
    }

    public void start() {
        if (state == RecordHelper.RecordState.RECORDING) {
            return;
        }
        int sampleRate = recordConfig.getSampleRate();
        int encoding = recordConfig.getEncodingConfig();
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, encoding);
        AudioRecord record = null;
        if (bufferSize > 0) {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO, encoding, bufferSize);
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                record.release();
                record = null;
            }
        }
        if (record == null) {
            handler.post(() -> {
                if (stateListener != null) {
                    stateListener.onError("cannot open the microphone");
                }
            });
            return;
        }
        File file = new File(application.getCacheDir(), "record_" + System.currentTimeMillis() + ".pcm");
        long bytesPerSecond = (long) sampleRate * (encoding == AudioFormat.ENCODING_PCM_8BIT ? 1 : 2);
        current = record;
        state = RecordHelper.RecordState.RECORDING;
        record.startRecording();
        notifyState(RecordHelper.RecordState.RECORDING);
        final AudioRecord audioRecord = record;
        new Thread(() -> record(audioRecord, new byte[bufferSize], file, bytesPerSecond)).start();
    }

    public void stop() {
        if (state != RecordHelper.RecordState.RECORDING) {
            return;
        }
        current = null;
        state = RecordHelper.RecordState.STOP;
        notifyState(RecordHelper.RecordState.STOP);
    }

    private void record(AudioRecord record, byte[] buffer, final File file, long bytesPerSecond) {
        String error = null;
        long startNanos = System.nanoTime();
        long total = 0;
        try (FileOutputStream out = new FileOutputStream(file)) {
            while (current == record) {
                int n = record.read(buffer, 0, buffer.length);
                if (n < 0) {
                    throw new IOException("AudioRecord.read failed: " + n);
                }
                if (n == 0) {
                    continue;
                }
                out.write(buffer, 0, n);
                final byte[] bands = magnitudes(buffer, n);
                handler.post(() -> {
                    if (fftDataListener != null) {
                        fftDataListener.onFftData(bands);
                    }
                });
                // keep to real time where read() does not block
                total += n;
                long ahead = total * 1000 / bytesPerSecond - (System.nanoTime() - startNanos) / 1000000;
                if (ahead > 0) {
                    Thread.sleep(ahead);
                }
            }
        } catch (IOException | InterruptedException e) {
            error = e.toString();
        }
        record.stop();
        record.release();
        final String failure = error;
        handler.post(() -> {
            if (failure != null) {
                if (current == record || current == null) {
                    current = null;
                    state = RecordHelper.RecordState.IDLE;
                }
                if (stateListener != null) {
                    stateListener.onError(failure);
                }
                return;
            }
            if (state == RecordHelper.RecordState.STOP) {
                state = RecordHelper.RecordState.FINISH;
            }
            if (resultListener != null) {
                resultListener.onResult(file);
            }
            if (stateListener != null) {
                stateListener.onStateChange(RecordHelper.RecordState.FINISH);
            }
        });
    }

    private void notifyState(final RecordHelper.RecordState newState) {
        handler.post(() -> {
            if (stateListener != null) {
                stateListener.onStateChange(newState);
            }
        });
    }

    /** Peak level of each of BANDS slices of 16-bit samples, scaled to 0..127. */
    private static byte[] magnitudes(byte[] pcm, int length) {
        // The bytes are peak levels of equal time slices of the buffer, not the FFT frequency data
        // the library's listener delivers.
        int samples = length / 2;
        byte[] bands = new byte[BANDS];
        int per = Math.max(1, samples / BANDS);
        for (int b = 0; b < BANDS && b * per < samples; b++) {
            int peak = 0;
            for (int i = b * per; i < Math.min(samples, (b + 1) * per); i++) {
                peak = Math.max(peak, Math.abs((short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8))));
            }
            bands[b] = (byte) Math.min(127, peak * 127 / 32767);
        }
        return bands;
    }
}
