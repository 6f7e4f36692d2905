/*
 * Keeps the last 40 amplitudes in a ring buffer. addAmplitude fills it and onDraw reads it from
 * the oldest slot onward, so each new value moves every bar one place to the left.
 */
package com.demo.respiratoryhealthstudy.measure.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Bars of the latest sound amplitudes, newest on the right, drawn around the middle line.
 */
public class VoiceWaveView extends View {
    private static final int BARS = 40;
    private final short[] amplitudes = new short[BARS];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Slot the next value is written to. Once the ring has wrapped, this slot also holds the
     * oldest value, which is drawn leftmost.
     */
    private int next;

    public VoiceWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#2F7DF6"));
    }

    public void addAmplitude(short amplitude) {
        amplitudes[next] = amplitude;
        next = (next + 1) % BARS;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = (float) getWidth() / BARS;
        float middle = getHeight() / 2f;
        for (int i = 0; i < BARS; i++) {
            // Half-height is |amplitude|/32767 of half the view height, but never less than
            // slot/4. For example, height 200 and amplitude 16384 give about 50 px above and below
            // the middle line.
            float half = Math.max(slot / 4, middle * Math.abs(amplitudes[(next + i) % BARS]) / Short.MAX_VALUE);
            canvas.drawRect(i * slot + slot / 4, middle - half, i * slot + slot * 3 / 4, middle + half, paint);
        }
    }
}
