/*
 * Shows a consent dialog whose body is a fixed Chinese notice about collecting and sharing
 * personal information, with two inline agreement titles that open web pages. Every constructor
 * forwards to the matching RxDialog constructor and then calls initView, so the views exist as
 * soon as the object is built. Clicking a title builds an Intent for WebActivity carrying a page
 * address under the key "url" and starts it with the stored context. The confirm and cancel views
 * get no listeners here; callers fetch them through getSure and getCancel and decide what each
 * does.
 */
package com.ixsavel.english.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixsavel.english.R;
import com.ixsavel.english.activity.WebActivity;

public class RxDialogPolicy extends RxDialog {

    /**
     * Kept for the click handlers and for resolving the highlight color, since the handlers run
     * long after construction.
     */
    private Context context;
    TextView tv_content;
    TextView tv_sure;
    TextView tv_cancel;

    public RxDialogPolicy(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
    }

    public RxDialogPolicy(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initView();
    }

    public RxDialogPolicy(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public RxDialogPolicy(Context context, float width, int gravity) {
        super(context, width, gravity);
        this.context = context;
        initView();
    }

    /**
     * Nothing in this class handles clicks on the confirm view, so the caller must attach a
     * listener, including any dismiss.
     */
    public TextView getSure() {
        return tv_sure;
    }

    public TextView getCancel() {
        return tv_cancel;
    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_policy, null);
        tv_content = contentView.findViewById(R.id.tv_content);
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append("请您充分了解在使用本软件过程中，我们可能收集、使用或共享您个人信息的情形，请您着重关注，关于您个人信息的相关问题，详见《用户授权协议》和《用户隐私声明》全文，请您认真阅读并充分理解，如您同意我们的政策内容，请同意并继续使用本软件。我们会不断完善技术和安全管理，保护您的个人信息。");
        // The ranges 59-67 and 68-76 cover the two bracketed agreement titles in the text
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The address travels in a Bundle under "url"; the second handler differs only in
                // which page it points to.
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://203.0.113.10:7003/user.html");
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }, 59, 67, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://203.0.113.10:7003/privacy.html");
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }, 68, 76, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The color spans reuse the exact clickable ranges, so if the text changes, both pairs of
        // offsets must move together.
        sb.setSpan(new ForegroundColorSpan(context.getColor(R.color.price_color)),59, 67, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(context.getColor(R.color.price_color)),68, 76, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to a ClickableSpan, so the
        // titles would be colored but do nothing.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setText(sb);
        tv_sure = contentView.findViewById(R.id.tv_sure);
        tv_cancel = contentView.findViewById(R.id.tv_cancel);
        setContentView(contentView);
    }

}
