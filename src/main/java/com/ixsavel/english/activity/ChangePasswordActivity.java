/*
 * Lets a user set a new password. The confirm button reads both fields, checks that they are
 * filled and match the password pattern, then sends both to the server. On success it posts a
 * GoLoginEvent on the default EventBus so listeners can take the user back to login; on failure it
 * shows the server's message.
 */
package com.ixsavel.english.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixsavel.english.R;
import com.ixsavel.english.common.base.BaseActivity;
import com.ixsavel.english.event.GoLoginEvent;
import com.ixsavel.english.net.ApiManager;
import com.ixsavel.english.net.ResultCallback;
import com.ixsavel.english.utils.RxKeyboardTool;
import com.ixsavel.english.utils.RxRegTool;

import org.greenrobot.eventbus.EventBus;

public class ChangePasswordActivity extends BaseActivity {
    /**
     * Allows six to sixteen ASCII letters or digits but rejects values made only of digits or only
     * of letters. For example, "abc123" passes, while "123456" and "abcdef" fail.
     */
    public static final String REGEX_PASSWORD = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";

    @BindView(R.id.et_password)
    EditText et_password;

    @BindView(R.id.et_confirm_password)
    EditText et_confirm_password;

    @OnClick(R.id.btn_confirm)
    void changePassword() {
        String password = et_password.getText().toString().trim();
        // Each check returns early with a prompt, so the request is sent only when both trimmed
        // fields are non-empty and both match the pattern.
        if (TextUtils.isEmpty(password)) {
            toast("请输入新密码");
            return;
        }
        String confirmPassword = et_confirm_password.getText().toString().trim();
        if (TextUtils.isEmpty(confirmPassword)) {
            toast("请确认新密码");
            return;
        }
        if (!RxRegTool.isMatch(REGEX_PASSWORD, password) || !RxRegTool.isMatch(REGEX_PASSWORD, confirmPassword)) {
            toast("密码必须由6到16位数字和字母组成");
            return;
        }
        RxKeyboardTool.hideSoftInput(self);
        ApiManager.getInstance().modifyPassword(password, confirmPassword, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void o) {
                // The callback may arrive after the screen has closed; returning here avoids
                // toasting and posting the event for a finished activity.
                if (isFinishing()) {
                    return;
                }
                toast("重置密码成功，请重新登录！");
                EventBus.getDefault().post(new GoLoginEvent());
            }

            @Override
            public void onFail(String message) {
                toast(message);
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }
}
