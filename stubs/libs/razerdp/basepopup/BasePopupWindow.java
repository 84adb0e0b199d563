package razerdp.basepopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Stand-in for the popup library's BasePopupWindow (2.x style) over android.widget.PopupWindow.
 * The subclass's onCreateContentView() runs on the first show. The popup is shown below the anchor,
 * or above it when the gravity has TOP, centred on the anchor when it has CENTER_HORIZONTAL. It
 * closes on dismiss(), back or an outside touch. No background blur.
 */
public abstract class BasePopupWindow {
    private final Context context;
    private final PopupWindow popupWindow;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View contentView;
    private int popupGravity = Gravity.BOTTOM;
    private Animation showAnimation;
    private Animation dismissAnimation;

    public BasePopupWindow(Context context) {
        this.context = context;
        popupWindow = new PopupWindow(context);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public abstract View onCreateContentView();

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    /**
     * Here the colour fills only the popup window's own background behind the content, which
     * starts transparent. The library instead colours the full-screen mask behind the popup, which
     * is dim by default.
     */
    public void setBackgroundColor(int color) {
        popupWindow.setBackgroundDrawable(new ColorDrawable(color));
    }

    /**
     * This is empty in the stub. The library blurs what lies behind the popup when this is
     * enabled.
     */
    public void setBlurBackgroundEnable(boolean enable) {
    }

    public void setPopupGravity(int gravity) {
        this.popupGravity = gravity;
    }

    public void setShowAnimation(Animation animation) {
        this.showAnimation = animation;
    }

    public void setDismissAnimation(Animation animation) {
        this.dismissAnimation = animation;
    }

    public void showPopupWindow(View anchor) {
        if (contentView == null) {
            contentView = onCreateContentView();
            ViewGroup.LayoutParams params = contentView.getLayoutParams();
            popupWindow.setWidth(params != null ? params.width : ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(contentView);
        }
        handler.removeCallbacksAndMessages(null);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        contentView.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int x = 0;
        if ((popupGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
            x = (anchor.getWidth() - contentView.getMeasuredWidth()) / 2;
        }
        int y = 0;
        if ((popupGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
            y = -(anchor.getHeight() + contentView.getMeasuredHeight());
        }
        popupWindow.showAsDropDown(anchor, x, y);
        if (showAnimation != null) {
            contentView.startAnimation(showAnimation);
        }
    }

    public void dismiss() {
        if (dismissAnimation != null && dismissAnimation.getDuration() > 0 && popupWindow.isShowing()) {
            contentView.startAnimation(dismissAnimation);
            handler.postDelayed(popupWindow::dismiss, dismissAnimation.getDuration());
        } else {
            popupWindow.dismiss();
        }
    }
}
