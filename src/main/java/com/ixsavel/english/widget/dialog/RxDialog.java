/*
 * Prepares every dialog the same way on construction. It removes the title bar and makes the
 * window background transparent with side insets. The window is full width and as tall as its
 * content, and it is placed by the given gravity, or centred by the other constructors.
 */
package com.ixsavel.english.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the app's dialogs: no title, transparent background, as wide as the screen less margins.
 */
public class RxDialog extends Dialog {

    public RxDialog(Context context, int theme) {
        super(context, theme);
        init(Gravity.CENTER);
    }

    public RxDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(Gravity.CENTER);
    }

    public RxDialog(Context context) {
        super(context);
        init(Gravity.CENTER);
    }

    /**
     * width is not used; gravity places the dialog on the screen.
     */
    public RxDialog(Context context, float width, int gravity) {
        super(context);
        init(gravity);
    }

    private void init(int gravity) {
        // The no-title request has to come before any content is set. Making it during
        // construction keeps it ahead of content that subclasses set later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // This is 24 dp in pixels: at density 2 the inset is 48 px on each side.
        int margin = (int) (24 * getContext().getResources().getDisplayMetrics().density);
        // Insetting the transparent background lets a MATCH_PARENT window still leave that margin
        // visible on the left and right.
        window.setBackgroundDrawable(new InsetDrawable(new ColorDrawable(Color.TRANSPARENT), margin, 0, margin, 0));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = gravity;
        window.setAttributes(lp);
    }
}
