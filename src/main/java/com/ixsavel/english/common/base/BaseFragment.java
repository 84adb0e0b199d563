/*
 * Gives fragments a common view setup. The layout from getContentView is inflated and the optional
 * title and back views are resolved. The back view is wired to the host activity's back handling,
 * ButterKnife binds, the root is sized to fill its parent, and only then does initView run. The
 * class also holds launch helpers that use the host activity captured as self, plus a toast
 * shortcut.
 */
package com.ixsavel.english.common.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.ixsavel.english.R;
import com.ixsavel.english.utils.ToastUtil;

public abstract class BaseFragment extends Fragment {

    private View contentView;
    public Activity self;
    private TextView titleTV;
    private ImageView backIV;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = getActivity();
        // Inflating with a null parent drops the root's XML layout params, which is why the params
        // are replaced further down.
        contentView = inflater.inflate(getContentView(), null);

        // findView searches contentView, so it only works after the inflate above. Because the
        // title is resolved before initView, initView can already set the title, unlike in
        // BaseActivity.
        titleTV = findView(R.id.tv_title);
        backIV = contentView.findViewById(R.id.iv_back);
        if (backIV != null) {
            backIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A back tap after the fragment has detached is ignored rather than calling
                    // into a null activity.
                    if (getActivity()==null){
                        return;
                    }
                    getActivity().onBackPressed();
                }
            });
        }
        ButterKnife.bind(this, contentView);
        // The replacement params fill both width and height of whatever contains the root.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(layoutParams);
        initView();
        return contentView;
    }

    protected abstract int getContentView();

    protected abstract void initView();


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
     * Unlike the BaseActivity version, a null or empty title is still applied here.
     */
    public void setBarTitle(String title) {
        if (titleTV!=null){
            titleTV.setText(title);
        }
    }

    @SuppressWarnings("unchecked")
    protected final <T extends View> T findView(int id) {
        return (T) contentView.findViewById(id);
    }

    public View getContentRootView() {
        return contentView;
    }

    public void jumpActivity(Class<? extends Activity> cls) {
        jumpActivity(cls, null);
    }

    public void jumpActivity(Class<? extends Activity> cls, Bundle b) {
        // self is assigned in onCreateView, so these launch helpers expect the view to have been
        // created.
        Intent i = new Intent(self, cls);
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
        intent.setClass(self, cls);
        if (b != null) {
            intent.putExtras(b);
        }
        startActivityForResult(intent, requestCode);
    }

    public void toast(String msg) {
        ToastUtil.toast(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
