/*
 * A ViewPager that ignores finger swipes while the public enabled field is false. Children keep
 * getting their touches because the pager then never intercepts.
 */
package com.ixsavel.english.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping is off while enabled is false.
 */
public class NoScrollViewPager extends ViewPager {

    public boolean enabled = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Short-circuiting skips the pager's own drag handling entirely while disabled, so the
        // touch is reported as unhandled.
        return enabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return enabled && super.onInterceptTouchEvent(ev);
    }
}
