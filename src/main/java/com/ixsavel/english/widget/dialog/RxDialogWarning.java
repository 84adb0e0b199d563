/*
 * Shows a warning dialog with a single message. Each constructor delegates to RxDialog and then
 * inflates the dialog_warning layout; setContent replaces the message text afterwards.
 */
package com.ixsavel.english.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixsavel.english.R;

public class RxDialogWarning extends RxDialog {


    private Context context;
    /**
     * Set in initView, which every constructor calls, so setContent works at any point after
     * construction.
     */
    TextView tv_content;

    public RxDialogWarning(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
    }

    public RxDialogWarning(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initView();
    }

    public RxDialogWarning(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public RxDialogWarning(Context context, float width, int gravity) {
        super(context, width, gravity);
        this.context = context;
        initView();
    }

    public void setContent(String content) {
        tv_content.setText(content);
    }

    private void initView() {
        // Inflated without a parent; setContentView then attaches it to the dialog window.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_warning, null);
        tv_content = contentView.findViewById(R.id.tv_content);
        setContentView(contentView);
    }
}
