package com.aliyun.player.alivcplayerexpand.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.aliyun.player.IPlayer;
import com.aliyun.player.source.VidSts;

import java.io.File;

/**
 * Stand-in for the Aliyun player's render view. It renders nothing: prepare() reports onPrepared
 * on the main looper when the uploaded copy <filesDir>/vod/<vid>.mp4 exists, and start() then
 * reports onRenderingStart. Surface type and mute are accepted and not used.
 */
public class AliyunRenderView extends FrameLayout {
    public enum SurfaceType {
        SURFACE_VIEW
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private File file;
    private boolean prepared;
    private IPlayer.OnPreparedListener onPreparedListener;
    private IPlayer.OnRenderingStartListener onRenderingStartListener;

    public AliyunRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSurfaceType(SurfaceType surfaceType) {
    }

    public void setDataSource(VidSts vidSts) {
        file = new File(new File(getContext().getFilesDir(), "vod"), vidSts.getVid() + ".mp4");
        prepared = false;
    }

    public void setOnPreparedListener(IPlayer.OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnRenderingStartListener(IPlayer.OnRenderingStartListener listener) {
        this.onRenderingStartListener = listener;
    }

    public void setMute(boolean mute) {
    }

    public void prepare() {
        // With no local file, nothing is reported here, not even an error, unlike the Aliyun
        // player, which loads the vid from the cloud service and reports failures to its error
        // listener.
        if (file == null || !file.isFile()) {
            return;
        }
        handler.post(() -> {
            prepared = true;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
        });
    }

    public void start() {
        if (!prepared) {
            return;
        }
        handler.post(() -> {
            if (onRenderingStartListener != null) {
                onRenderingStartListener.onRenderingStart();
            }
        });
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        prepared = false;
        onPreparedListener = null;
        onRenderingStartListener = null;
    }
}
