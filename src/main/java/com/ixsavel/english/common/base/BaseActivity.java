/*
 * Gives every screen a common setup. The subclass supplies its layout id and initView. In onCreate
 * the layout is set, ButterKnife binds, initView runs, and the activity is registered with the
 * shared ActivityManager. The optional title and back views are then looked up. onDestroy later
 * unregisters the activity. The class also holds Intent-launch helpers, toast shortcuts and a
 * three-second repeated-click guard.
 */
package com.ixsavel.english.common.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.ixsavel.english.R;
import com.ixsavel.english.common.ActivityManager;
import com.ixsavel.english.utils.ToastUtil;

public abstract class BaseActivity extends AppCompatActivity {

    public String TAG = "TAG";
    protected Activity self;
    protected ActivityManager activityManager;
    private TextView titleTV;
    private ImageView backIV;
    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = this;
        mContext = this;
        // TAG becomes the concrete subclass's simple name, so log tags differ per screen.
        TAG = this.getClass().getSimpleName();
        // A subclass that returns 0 gets no content view, no binding and no initView call. Binding
        // has to follow setContentView so the bound views exist, and initView runs last so bound
        // fields are already set.
        if (getContentView() != 0) {

            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            setContentView(getContentView());
            ButterKnife.bind(this);
            initView(savedInstanceState);
        }
        activityManager = ActivityManager.getScreenManager();
        activityManager.pushActivity(this);

        // These lookups run after initView, so setBarTitle, showFinishBtn or hideFinishBtn called
        // from initView find null fields and do nothing.
        titleTV = findViewById(R.id.tv_title);
        backIV = findViewById(R.id.iv_back);
        if (backIV != null) {
            backIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        // The transparent status bar, together with the LAYOUT_FULLSCREEN flag above, lets content
        // draw under the bar; the LIGHT_STATUS_BAR flag asks for dark bar icons.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public void showFinishBtn(){
        if (backIV != null) {
            backIV.setVisibility(View.VISIBLE);
        }
    }

    public void hideFinishBtn(){
        if (backIV != null) {
            backIV.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty title keeps the current text; a layout without tv_title shows none.
     */
    public void setBarTitle(String title) {
        if (!TextUtils.isEmpty(title) && titleTV != null) {
            titleTV.setText(title);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity is pushed again on every new intent, while onDestroy pops it once.
        activityManager = ActivityManager.getScreenManager();
        activityManager.pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering happens before super.onDestroy, while the activity is still fully alive.
        activityManager.popActivity(this);
        super.onDestroy();
    }

    protected abstract int getContentView();

    protected abstract void initView(Bundle savedInstanceState);

    @SuppressWarnings("unchecked")
    protected final <T extends View> T findView(int id) {
        return (T) super.findViewById(id);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    public void jumpActivity(Class<? extends Activity> cls) {
        jumpActivity(cls, null);
    }

    /**
     * Extras are copied only when a Bundle is given; the one-argument overload passes null.
     */
    public void jumpActivity(Class<? extends Activity> cls, Bundle b) {
        Intent i = new Intent(mContext, cls);
        if (b != null) {
            i.putExtras(b);
        }
        startActivity(i);
    }

    public void jumpActivityForResult(int requestCode,
                                      Class<? extends Activity> cls) {
        jumpActivityForResult(requestCode, cls, null);
    }

    public void jumpActivityForResult(int requestCode,
                                      Class<? extends Activity> cls, Bundle b) {
        Intent intent = new Intent();
        intent.setClass(mContext, cls);
        if (b != null) {
            intent.putExtras(b);
        }
        startActivityForResult(intent, requestCode);
    }

    public void noAnimFinish() {
        super.finish();
        // The fade pair replaces the default close animation and is applied right after finishing.
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void finish() {
        super.finish();
    }


    public void toast(String text) {
        ToastUtil.toast(text);
    }

    public void toastLong(String text) {
        ToastUtil.toastLong(text);
    }

    private long lastClickTime;

    /**
     * Allows at most one action per 3000 ms. With a click at 10000 ms recorded, a call at 12000 ms
     * gives 2000 < 3000, so it toasts and returns true without moving the window. A call at 13500
     * ms gives 3500, so it records 13500 and returns false. lastClickTime starts at 0, so the
     * first call passes.
     */
    public synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 3000) {
            toast("操作频繁，请稍后操作");
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
