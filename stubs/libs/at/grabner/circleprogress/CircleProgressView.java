/*
 * Draws a light grey ring, and over it a round-capped arc for the value clamped to 0 to 100, in
 * one colour or as a sweep gradient when several colours are set. setValueAnimated tweens from the
 * current value, and setValue cancels any running tween.
 */
package at.grabner.circleprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the circle progress view library: a grey ring with a bar arc for value / 100
 * (values above 100 draw a full ring), starting at the top and running clockwise. Touch seeking
 * is not offered; the app only turns it off.
 */
public class CircleProgressView extends View {
    private static final float MAX_VALUE = 100f;

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int[] barColors = {Color.BLUE};
    private float value;
    private ValueAnimator animator;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 6 * getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(stroke);
        rimPaint.setColor(Color.LTGRAY);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(stroke);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setValue(float value) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        this.value = value;
        invalidate();
    }

    public void setValueAnimated(float value, long durationMillis) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(this.value, value);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            this.value = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void setBarColor(int... colors) {
        barColors = colors;
        invalidate();
    }

    public void setSeekModeEnabled(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = rimPaint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(oval, 0, 360, false, rimPaint);
        if (barColors.length > 1) {
            barPaint.setShader(new SweepGradient(oval.centerX(), oval.centerY(), barColors, null));
        } else {
            barPaint.setShader(null);
            barPaint.setColor(barColors[0]);
        }
        float sweep = 360 * Math.max(0, Math.min(1, value / MAX_VALUE));
        canvas.save();
        canvas.rotate(-90, oval.centerX(), oval.centerY());
        canvas.drawArc(oval, 0, sweep, false, barPaint);
        canvas.restore();
    }
}
