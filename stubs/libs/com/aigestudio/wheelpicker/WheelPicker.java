/*
 * Keeps the selection index and a drag baseline taken on touch down; each move recomputes the
 * selection from the distance dragged, rounded to whole item heights, and keeps the remainder as a
 * drawing offset of at most half an item. The listener fires on lift or cancel only when the index
 * differs from the one at touch down, and touches are ignored while the list is empty.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the wheel picker library: a vertical list drawn as a wheel. It shows the selected
 * item in the middle with two neighbours above and below; a vertical drag moves the selection by
 * whole items, and the new selection is reported when the finger lifts.
 */
public class WheelPicker extends View {
    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    private List<?> data = new ArrayList<>();
    private int selected;
    private int dragStartPosition;
    private float dragStartY;
    private float dragOffset;
    private OnItemSelectedListener listener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Replaces the items and selects the first one (without reporting it). */
    public void setData(List<?> data) {
        this.data = data;
        selected = 0;
        dragOffset = 0;
        invalidate();
    }

    public int getCurrentItemPosition() {
        return selected;
    }

    /** Selects an item without reporting it (used by the date picker). */
    public void setSelectedItemPosition(int position) {
        selected = Math.max(0, Math.min(position, data.size() - 1));
        invalidate();
    }

    private float itemHeight() {
        return getHeight() > 0 ? getHeight() / (float) VISIBLE_ITEMS : textSize * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (textSize * 6) + getPaddingLeft() + getPaddingRight();
        int height = (int) (textSize * 2 * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float baseline = (paint.descent() + paint.ascent()) / 2;
        for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
            int position = selected + i;
            if (position < 0 || position >= data.size()) {
                continue;
            }
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(String.valueOf(data.get(position)), getWidth() / 2f,
                    centerY + i * itemHeight + dragOffset - baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                dragStartY = event.getY();
                dragStartPosition = selected;
                break;
            case MotionEvent.ACTION_MOVE:
                dragTo(event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragTo(event.getY());
                dragOffset = 0;
                if (selected != dragStartPosition && listener != null) {
                    listener.onItemSelected(this, data.get(selected), selected);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** Dragging down by one item height selects the previous item, up the next. */
    private void dragTo(float y) {
        float itemHeight = itemHeight();
        float dy = y - dragStartY;
        selected = Math.max(0, Math.min(dragStartPosition - Math.round(dy / itemHeight), data.size() - 1));
        dragOffset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, dy - (dragStartPosition - selected) * itemHeight));
        invalidate();
    }
}
