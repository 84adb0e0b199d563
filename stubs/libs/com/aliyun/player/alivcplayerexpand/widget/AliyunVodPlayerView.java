package com.aliyun.player.alivcplayerexpand.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.aliyun.player.alivcplayerexpand.theme.Theme;
import com.aliyun.player.source.VidSts;

import java.io.File;

/**
 * Stand-in for the Aliyun player's full player view: a VideoView that plays the uploaded copy of
 * the video, <filesDir>/vod/<vid>.mp4 (where the VOD upload stand-in stores it). Nothing is shown
 * when there is no such file. Themes are accepted and not used.
 */
public class AliyunVodPlayerView extends FrameLayout {
    private final VideoView videoView;
    private boolean autoPlay;

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        videoView.setMediaController(new MediaController(context));
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTheme(Theme theme) {
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setVidSts(VidSts vidSts) {
        File file = new File(new File(getContext().getFilesDir(), "vod"), vidSts.getVid() + ".mp4");
        if (!file.isFile()) {
            return;
        }
        videoView.setVideoPath(file.getAbsolutePath());
        if (autoPlay) {
            videoView.start();
        }
    }

    public void onDestroy() {
        videoView.stopPlayback();
    }
}
