/*
 * Shows a confirmation dialog with a message, a confirm view and a cancel view. Each constructor
 * delegates to RxDialog and then builds the views in initView. The cancel view dismisses the
 * dialog on its own, while the confirm view is left for the caller to wire up through getSure.
 */
package com.ixsavel.english.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixsavel.english.R;

public class RxDialogYesNo extends RxDialog {


    private Context context;
    TextView tv_content;
    /**
     * Has no listener of its own; unless the caller sets one, tapping it does nothing.
     */
    TextView tv_sure;

    public RxDialogYesNo(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
    }

    public RxDialogYesNo(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
        initView();
    }

    public RxDialogYesNo(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public RxDialogYesNo(Context context, float width, int gravity) {
        super(context, width, gravity);
        this.context = context;
        initView();
    }

    /**
     * Works right after construction, because initView runs in every constructor and fills
     * tv_content first.
     */
    public void setContent(String content) {
        tv_content.setText(content);
    }

    public TextView getSure() {
        return tv_sure;
    }

    private void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_yes_no, null);
        tv_content = contentView.findViewById(R.id.tv_content);
        tv_sure = contentView.findViewById(R.id.tv_sure);
        // The cancel view is looked up only here and not stored, since dismissing the dialog is
        // all it does.
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(contentView);
    }
}
