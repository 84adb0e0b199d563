package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

/**
 * Stand-in for the speech SDK's pronunciation evaluator (a cloud service that cannot be had here).
 * It scores the PCM it is given (16 kHz, 16-bit little-endian, mono) by loudness and length
 * against the text: silence or no audio scores 0, louder and longer speech scores more, at most
 * 5. The score is reported on the main looper as the XML of a read_chapter element.
 */
public class SpeechEvaluator {
    private static final int SAMPLE_RATE = 16000;
    /** RMS (of full scale) below which the audio counts as silence. */
    private static final double SILENCE_RMS = 0.01;
    /** RMS (of full scale) that earns the full loudness factor. */
    private static final double FULL_RMS = 0.1;
    /** Expected reading time per word, in seconds. */
    private static final double SECONDS_PER_WORD = 0.4;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ByteArrayOutputStream audio = new ByteArrayOutputStream();
    private String text;
    private EvaluatorListener listener;

    public static SpeechEvaluator createEvaluator(Context context, final InitListener listener) {
        SpeechEvaluator evaluator = new SpeechEvaluator();
        if (listener != null) {
            evaluator.handler.post(() -> listener.onInit(ErrorCode.SUCCESS));
        }
        return evaluator;
    }

    public void setParameter(String key, String value) {
    }

    public int startEvaluating(String text, String params, EvaluatorListener listener) {
        this.text = text;
        this.listener = listener;
        audio.reset();
        return ErrorCode.SUCCESS;
    }

    public void writeAudio(byte[] data, int offset, int length) {
        audio.write(data, offset, length);
    }

    public void stopEvaluating() {
        final EvaluatorListener target = listener;
        final EvaluatorResult result = new EvaluatorResult(toXml(text, score(audio.toByteArray(), text)));
        listener = null;
        handler.post(() -> target.onResult(result, true));
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    private static float score(byte[] pcm, String text) {
        int samples = pcm.length / 2;
        if (samples == 0) {
            return 0f;
        }
        double sum = 0;
        for (int i = 0; i < samples; i++) {
            double s = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8)) / 32768.0;
            sum += s * s;
        }
        double rms = Math.sqrt(sum / samples);
        if (rms < SILENCE_RMS) {
            return 0f;
        }
        int words = text == null ? 0 : text.trim().split("\\s+").length;
        double expected = Math.max(1, words) * SECONDS_PER_WORD;
        double seconds = samples / (double) SAMPLE_RATE;
        double score = 5.0 * Math.min(1.0, rms / FULL_RMS) * Math.min(1.0, seconds / expected);
        return (float) Math.min(5.0, Math.round(score * 100) / 100.0);
    }

    private static String toXml(String text, float score) {
        String content = text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;")
                .replace(">", "&gt;").replace("\"", "&quot;");
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><xml_result><read_sentence lan=\"en\"><rec_paper>"
                + "<read_chapter content=\"" + content + "\" total_score=\""
                + String.format(Locale.US, "%.2f", score) + "\"/></rec_paper></read_sentence></xml_result>";
    }
}
