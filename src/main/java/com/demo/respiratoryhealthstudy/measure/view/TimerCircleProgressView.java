/*
 * Draws a circular progress ring and wraps a TimerController that does the actual counting. The
 * controller must be set through setTimerController before setMaxTime, setTimerCallback or any
 * timer call, since those use it directly. setTimerCallback relays the controller's ticks,
 * progress and finish to the screen's callback and clears the state on finish. setPercent, driven
 * from outside, redraws the ring and reports progress to that same callback.
 */
package com.demo.respiratoryhealthstudy.measure.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills as a countdown runs. The countdown itself is the TimerController's; the view
 * tells the callback about it and knows whether it runs (state 1) or not (0).
 */
public class TimerCircleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private float percent;
    private int state;
    private TimerController controller;
    private TimerCallback callback;

    public TimerCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // 8 dp converted to pixels, for example 24 px at density 3.
        paint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    /** Percent from 0 to 100; an animator drives it through the "percent" property. */
    public void setPercent(float percent) {
        this.percent = percent;
        if (callback != null) {
            // The cast drops the fraction, so 99.7 reports 99. The controller's own progress also
            // reaches this callback, so onProgress can arrive from both paths.
            callback.onProgress((long) percent);
        }
        invalidate();
    }

    public float getPercent() {
        return percent;
    }

    public int getState() {
        return state;
    }

    public void setTimerController(TimerController controller) {
        this.controller = controller;
    }

    /** The countdown length in milliseconds. */
    public void setMaxTime(long millis) {
        controller.setElapsed(millis);
    }

    public void setTime(long millis) {
        setMaxTime(millis);
    }

    public void setTimerCallback(TimerCallback callback) {
        this.callback = callback;
        // The callback is wrapped rather than handed on as is, so that a finish, whether natural
        // or manual, also sets the state back to 0 before the screen hears of it.
        controller.attachCallback(new TimerCallback() {
            @Override
            public void onTick() {
                callback.onTick();
            }

            @Override
            public void onProgress(long percent) {
                callback.onProgress(percent);
            }

            @Override
            public void onFinish(boolean manual) {
                state = 0;
                callback.onFinish(manual);
            }
        });
    }

    public void prepareTimer() {
        // reset comes before prepare, so each new countdown starts from a cleared controller.
        controller.reset();
        controller.prepare();
    }

    public void startTimer() {
        controller.start();
        // The state is set only after start returns, so it reads 1 once the countdown has been
        // started.
        state = 1;
    }

    public void stopTimer() {
        controller.cancel();
        state = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke width keeps the ring's outer edge inside the view; the grey
        // full circle drawn first is the track.
        float inset = paint.getStrokeWidth() / 2;
        ring.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.parseColor("#E8EBF0"));
        canvas.drawArc(ring, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#2F7DF6"));
        // Starts at -90 degrees, the top, and sweeps clockwise: a percent of 25 gives 90 degrees,
        // ending at the right side.
        canvas.drawArc(ring, -90, 360 * percent / 100, false, paint);
    }

    /** Runs the countdown: one tick a second, then onFinish(false); cancel ends it with onFinish(true). */
    public interface TimerController {
        void prepare();

        void setElapsed(long elapsed);

        void reset();

        void attachCallback(TimerCallbackBase callback);

        void cancel();

        void start();
    }

    public interface TimerCallbackBase {
        /** manual: stopped before its time. */
        void onFinish(boolean manual);
    }

    public interface TimerCallback extends TimerCallbackBase {
        void onTick();

        void onProgress(long percent);
    }
}
