/*
 * Draws the latest byte array as up to 32 columns split at the vertical middle, and styles the
 * upper and lower halves independently. setWaveData swaps the array and asks for a redraw from any
 * thread. onDraw then hands each half to drawSide with a sign of -1 for up and 1 for down.
 */
package com.ixsavel.english.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows recording volume as bars (and/or a line) above and below the middle, one per data byte.
 */
public class AudioView extends View {

    private static final int MAX_BARS = 32;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ShowStyle upStyle = ShowStyle.STYLE_HOLLOW_LUMP;
    private ShowStyle downStyle = ShowStyle.STYLE_WAVE;
    private byte[] data = new byte[0];

    public AudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#4A90E2"));
        paint.setStrokeWidth(2);
    }

    public void setStyle(ShowStyle up, ShowStyle down) {
        upStyle = up;
        downStyle = down;
        postInvalidate();
    }

    /**
     * Draws these bytes (may be called off the main thread); new byte[1] clears the view.
     */
    public void setWaveData(byte[] data) {
        this.data = data;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reading the field once keeps one array for the whole draw, even if setWaveData swaps it
        // meanwhile.
        byte[] d = data;
        int count = Math.min(d.length, MAX_BARS);
        // Fewer than two values draws nothing, which is why a one-byte array clears the view.
        // Bytes past the 32nd are ignored.
        if (count < 2) {
            return;
        }
        float mid = getHeight() / 2f;
        // Each value gets an equal column: a 320 px wide view with 32 values gives 10 px each.
        float step = (float) getWidth() / count;
        drawSide(canvas, d, count, step, mid, -1, upStyle);
        drawSide(canvas, d, count, step, mid, 1, downStyle);
    }

    private void drawSide(Canvas canvas, byte[] d, int count, float step, float mid, int sign, ShowStyle style) {
        // STYLE_NOTHING sets neither flag, so that half stays empty.
        boolean lump = style == ShowStyle.STYLE_HOLLOW_LUMP || style == ShowStyle.STYLE_ALL;
        boolean wave = style == ShowStyle.STYLE_WAVE || style == ShowStyle.STYLE_ALL;
        // The line starts at the left edge on the middle, so its first segment rises or falls from
        // there to the first value.
        float lastX = 0, lastY = mid;
        for (int i = 0; i < count; i++) {
            // Height scales the byte's magnitude to half the view. With mid at 100, a byte of -64
            // gives 50 px, and -128 reaches the edge.
            float h = Math.abs(d[i]) / 128f * mid;
            float x = i * step;
            float y = mid + sign * h;
            if (lump) {
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(x + step * 0.2f, Math.min(mid, y), x + step * 0.8f, Math.max(mid, y), paint);
            }
            if (wave) {
                canvas.drawLine(lastX, lastY, x + step / 2, y, paint);
                lastX = x + step / 2;
                lastY = y;
            }
        }
    }

    public enum ShowStyle {
        STYLE_HOLLOW_LUMP, STYLE_WAVE, STYLE_NOTHING, STYLE_ALL;

        public static ShowStyle getStyle(String name) {
            return valueOf(name);
        }
    }
}
