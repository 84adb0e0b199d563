/*
 * Offers two choices, word reading or video follow-along, and routes the tap by the mode in the
 * intent's "type" extra. In TYPE_TASK_T mode, a choice opens SelectObjectActivity for a result
 * with the matching task type. In TYPE_DATA_S mode, it opens the matching data screen and expects
 * no result. onActivityResult closes this screen when the publish flow reports success.
 */
package com.ixsavel.english.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixsavel.english.R;
import com.ixsavel.english.common.AppKeyManager;
import com.ixsavel.english.common.base.BaseActivity;

public class SelectTypeActivity extends BaseActivity {

    @BindView(R.id.tv_title_read)
    TextView tv_title_read;

    @BindView(R.id.tv_title_video)
    TextView tv_title_video;

    /**
     * Stays 0 when the intent has no extras. A value that matches neither mode makes both choices
     * do nothing.
     */
    private int type;

    @Override
    protected int getContentView() {
        return R.layout.activity_select_type;
    }

    @OnClick({R.id.layout_type_read, R.id.layout_type_video})
    void jump(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.layout_type_read:
                switch (type) {
                    case AppKeyManager.TYPE_TASK_T:
                        //去发布单词朗读任务
                        bundle.putInt("type", AppKeyManager.TYPE_READ);
                        jumpActivityForResult(AppKeyManager.REQUEST_PUBLISH,SelectObjectActivity.class, bundle);
                        break;
                    case AppKeyManager.TYPE_DATA_S:
                        //去查看单词朗读任务
                        jumpActivity(ReadTaskDataSActivity.class);
                        break;
                }
                break;
            case R.id.layout_type_video:
                switch (type) {
                    case AppKeyManager.TYPE_TASK_T:
                        //去发布视频跟读任务
                        bundle.putInt("type", AppKeyManager.TYPE_VIDEO);
                        jumpActivityForResult(AppKeyManager.REQUEST_PUBLISH,SelectObjectActivity.class, bundle);
                        break;
                    case AppKeyManager.TYPE_DATA_S:
                        //去查看视频跟读任务
                        jumpActivity(VideoTaskDataSActivity.class);
                        break;
                }
                break;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type");
        }
        // Loads the font file from assets each time initView runs and applies it to both titles.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/ZhenyanGB-Regular.ttf");
        tv_title_read.setTypeface(tf);
        tv_title_video.setTypeface(tf);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When a publish started here returns OK, this screen closes as well and reports OK
        // to its caller. REQUEST_PUBLISH is the request code used in jump().
        if (resultCode == RESULT_OK && requestCode==AppKeyManager.REQUEST_PUBLISH){
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
