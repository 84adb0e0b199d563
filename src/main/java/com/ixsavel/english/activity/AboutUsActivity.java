/*
 * Shows the app name from resources and the installed version name, prefixed with "Version", in
 * the two text views of the layout returned by getContentView.
 */
package com.ixsavel.english.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.ixsavel.english.R;
import com.ixsavel.english.common.base.BaseActivity;
import com.ixsavel.english.utils.RxAppTool;

public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.tv_school_name)
    TextView tv_school_name;
    @BindView(R.id.tv_version)
    TextView tv_version;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_school_name.setText(this.getResources().getString(R.string.app_name));
        tv_version.setText("Version  " + RxAppTool.getAppVersionName(self));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_about_us;
    }
}
