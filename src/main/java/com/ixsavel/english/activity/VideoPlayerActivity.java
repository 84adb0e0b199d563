/*
 * Plays the video whose id comes from the "video_id" extra in the bound player view. Without an id
 * the screen closes at once. Otherwise it fetches temporary STS credentials, builds a VidSts from
 * the id, a fixed region and those credentials, and starts auto-play. onDestroy releases the
 * player and nulls the field, which the credentials callback checks before touching the player.
 */
package com.ixsavel.english.activity;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.aliyun.player.alivcplayerexpand.theme.Theme;
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.aliyun.player.source.VidSts;
import com.ixsavel.english.R;
import com.ixsavel.english.common.base.BaseActivity;
import com.ixsavel.english.entity.STSEntity;
import com.ixsavel.english.net.ApiManager;
import com.ixsavel.english.net.ResultCallback;

public class VideoPlayerActivity extends BaseActivity {
    @BindView(R.id.aliyunVodPlayerView)
    AliyunVodPlayerView mAliyunVodPlayerView;
    private String videoId;

    @Override
    protected int getContentView() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A missing intent or extras leaves videoId null, which the empty check below treats as no
        // video.
        if (getIntent() != null && getIntent().getExtras() != null) {
            videoId = getIntent().getExtras().getString("video_id");
        }
        if (TextUtils.isEmpty(videoId)) {
            finish();
            return;
        }
        // Credentials are fetched each time the screen opens; on failure there is only a toast,
        // and the player never gets a source.
        ApiManager.getInstance().getAliSTS(new ResultCallback<STSEntity>() {
            @Override
            public void onSuccess(STSEntity stsEntity) {
                // The screen may have been closed, and its player released, before the answer came.
                if (mAliyunVodPlayerView == null) {
                    return;
                }
                String AccessKeyId = stsEntity.getAccesskeyid();
                String AccessKeySecret = stsEntity.getAccesskeysecret();
                String SecurityToken = stsEntity.getSt();
                VidSts vidSts = new VidSts();
                vidSts.setVid(videoId);
                // The region is fixed here, not taken from the response.
                vidSts.setRegion("cn-shanghai");
                vidSts.setAccessKeyId(AccessKeyId);
                vidSts.setAccessKeySecret(AccessKeySecret);
                vidSts.setSecurityToken(SecurityToken);

                // Keeps the display awake while the player view is showing.
                mAliyunVodPlayerView.setKeepScreenOn(true);
                mAliyunVodPlayerView.setTheme(Theme.Blue);//设置主题
                mAliyunVodPlayerView.setAutoPlay(true);
                mAliyunVodPlayerView.setVidSts(vidSts);
            }

            @Override
            public void onFail(String msg) {
                toast(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The player is released before super, and nulling the field tells a pending credentials
        // callback to do nothing.
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onDestroy();
            mAliyunVodPlayerView = null;
        }
        super.onDestroy();
    }
}
