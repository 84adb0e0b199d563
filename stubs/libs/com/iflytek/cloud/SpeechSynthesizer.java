package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the speech SDK's text-to-speech engine (a cloud service that cannot be had here).
 * It makes no sound: startSpeaking reports onSpeakBegin and, a short while later, onCompleted(null),
 * both on the main looper. Parameters are accepted and ignored.
 */
public class SpeechSynthesizer {
    private static final long SPEAK_MILLIS = 300;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean speaking;

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.handler.post(() -> listener.onInit(ErrorCode.SUCCESS));
        }
        return synthesizer;
    }

    public void setParameter(String key, String value) {
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public void stopSpeaking() {
        handler.removeCallbacksAndMessages(null);
        speaking = false;
    }

    public int startSpeaking(String text, final SynthesizerListener listener) {
        speaking = true;
        handler.post(() -> {
            if (listener != null) {
                listener.onSpeakBegin();
            }
        });
        handler.postDelayed(() -> {
            speaking = false;
            if (listener != null) {
                listener.onCompleted(null);
            }
        }, SPEAK_MILLIS);
        return ErrorCode.SUCCESS;
    }

    public void destroy() {
        stopSpeaking();
    }
}
