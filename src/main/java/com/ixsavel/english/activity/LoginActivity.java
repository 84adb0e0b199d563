/*
 * Runs the login screen. The user must tick the agreement box before account and password are sent
 * to the server. On success the credentials, token and profile fields are saved in AppConfig, the
 * push client id is reported, and the user moves to one of two main screens chosen by a gender
 * flag. initView sets fonts and underlines, pre-fills the last account, enables login only while
 * both fields have text, and on first launch shows a policy dialog whose cancel button closes the
 * screen.
 */
package com.ixsavel.english.activity;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixsavel.english.R;
import com.ixsavel.english.common.AppConfig;
import com.ixsavel.english.common.base.BaseActivity;
import com.ixsavel.english.entity.LoginEntity;
import com.ixsavel.english.net.ApiManager;
import com.ixsavel.english.net.ResultCallback;
import com.ixsavel.english.utils.RxKeyboardTool;
import com.ixsavel.english.widget.dialog.RxDialogPolicy;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.tv_app)
    TextView tv_app;

    @BindView(R.id.tv_protocol)
    TextView tv_protocol;

    @BindView(R.id.tv_private)
    TextView tv_private;

    @BindView(R.id.chk_agree)
    CheckBox chk_agree;

    @BindView(R.id.et_no)
    EditText et_no;

    @BindView(R.id.et_password)
    EditText et_password;

    @BindView(R.id.btn_login)
    Button btn_login;

    @OnClick(R.id.tv_protocol)
    void jumpProtocol() {
        Bundle bundle = new Bundle();
        // Both links open WebActivity and pass it the page address under the "url" key.
        bundle.putString("url", "http://203.0.113.10:7003/user.html");
        jumpActivity(WebActivity.class, bundle);
    }

    @OnClick(R.id.tv_private)
    void jumpPrivate() {
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://203.0.113.10:7003/privacy.html");
        jumpActivity(WebActivity.class, bundle);
    }

    @OnClick(R.id.btn_login)
    void login() {
        // The agreement checkbox gates the request; if it is unticked, no network call is made.
        if (!chk_agree.isChecked()) {
            toast("请查看并同意用户协议和隐私声明");
            return;
        }
        // Values are trimmed before sending and captured as finals, so the callback stores exactly
        // what was submitted.
        final String account = et_no.getText().toString().trim();
        final String password = et_password.getText().toString().trim();
        RxKeyboardTool.hideSoftInput(self);
        ApiManager.getInstance().login(account, password, new ResultCallback<LoginEntity>() {
            @Override
            public void onSuccess(LoginEntity loginEntity) {
                // A null entity is handled like a closed screen: nothing is saved and the user
                // stays on login.
                if (isFinishing() || loginEntity == null) {
                    return;
                }
                // Everything is saved before navigation, so these values are already in AppConfig
                // when jumpMainActivity runs.
                AppConfig.getInstance().setAccount(account);
                AppConfig.getInstance().setPassword(password);
                AppConfig.getInstance().setToken(loginEntity.getAccesstoken());
                AppConfig.getInstance().setUserid(loginEntity.getUserid());
                AppConfig.getInstance().setGenders(loginEntity.getGenders());
                AppConfig.getInstance().setName(loginEntity.getName());
                AppConfig.getInstance().setHeaderimg(loginEntity.getHeaderimg());
                // Now that a token is stored, the saved push client id is sent to the server, with
                // no callback passed.
                ApiManager.getInstance().updateGetui(AppConfig.getInstance().getClientId(), null);
                jumpMainActivity();
            }

            @Override
            public void onFail(String message) {
                toast(message);
            }
        });
    }

    private void jumpMainActivity() {
        // isGenderS chooses MainSActivity, otherwise MainTActivity. finish then removes login from
        // the back stack, so pressing back does not return here.
        if (AppConfig.getInstance().isGenderS()) {
            jumpActivity(MainSActivity.class);
        } else {
            jumpActivity(MainTActivity.class);
        }
        finish();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/ZhenyanGB-Regular.ttf");
        tv_app.setTypeface(typeFace);
        tv_app.setTypeface(typeFace);

        tv_protocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_protocol.getPaint().setAntiAlias(true);//抗锯齿

        tv_private.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_private.getPaint().setAntiAlias(true);//抗锯齿

        // The text watchers are added after this line, so the prefill does not change the login
        // button's state by itself.
        String account = AppConfig.getInstance().getAccount();
        if (!TextUtils.isEmpty(account)) {
            et_no.setText(account);
        }

        et_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both watchers use the same rule: login is enabled only when neither field is
                // empty, and this is checked again whenever either field changes.
                if (TextUtils.isEmpty(et_no.getText()) || TextUtils.isEmpty(et_password.getText())) {
                    btn_login.setEnabled(false);
                } else {
                    btn_login.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(et_no.getText()) || TextUtils.isEmpty(et_password.getText())) {
                    btn_login.setEnabled(false);
                } else {
                    btn_login.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // On first launch the policy dialog decides. Agreeing records consent and clears the
        // first-launch flag, so the dialog is not shown again. Cancelling leaves the flag set and
        // closes the screen, so the dialog appears again next time.
        if (AppConfig.getInstance().isFirst()) {
            final RxDialogPolicy dialogPolicy = new RxDialogPolicy(self);
            dialogPolicy.getSure().setOnClickListener(v -> {
                AppConfig.getInstance().setAgreePolicy(true);
                AppConfig.getInstance().setFirst(false);
                dialogPolicy.dismiss();
            });
            dialogPolicy.getCancel().setOnClickListener(v -> {
                dialogPolicy.dismiss();
                finish();
            });
            dialogPolicy.show();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }
}
