/*
 * Draws one rounded vertical bar per item, spanning its minimum to its maximum breathing rate on a
 * 0 to 40 scale, and lets a finger slide across the chart to pick a slot. setData stores the list,
 * builds the two axis labels and resets the selection. select is the one place that changes the
 * selection, calls the listener and redraws, so both setData with selectLast and touch events
 * report through it. onDraw reads the same items and selected index, so a change only shows after
 * invalidate.
 */
package com.demo.respiratoryhealthstudy.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.demo.respiratoryhealthstudy.model.ItemResp;
import com.misanix.common.utils.TimeUtils;

import java.util.List;

/**
 * Bars of breathing-rate ranges (minimum to maximum) in equal slots, with the start and end time
 * under the first and last slot. Touching a slot selects it and reports its index, or -1 when
 * there is no data.
 */
public class BarChartView extends View {
    /**
     * Top of the scale: values are clamped to it, so a rate of 40 or more reaches the top of the
     * chart area and a rate of 20 sits halfway up.
     */
    private static final int MAX_RATE = 40;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private final float density;
    private List<ItemResp> items;
    private String startLabel = "";
    private String endLabel = "";
    private int selected = -1;
    private OnSlideListener slideListener;

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(11 * density);
    }

    public void setSlideListener(OnSlideListener slideListener) {
        this.slideListener = slideListener;
    }

    /**
     * selectLast selects the last bar and reports it at once. A span longer than a day is labelled
     * with dates, a shorter one with clock times.
     */
    public void setData(List<ItemResp> items, boolean selectLast, long startTime, long endTime) {
        this.items = items;
        // A span of exactly 24 hours (86,400,000 ms) is still labelled with clock times; only
        // longer spans switch to dates.
        boolean days = endTime - startTime > 24 * 3600 * 1000L;
        startLabel = items == null || items.isEmpty() ? "" : TimeUtils.formatTime(startTime, days ? "MM/dd" : "HH:mm");
        endLabel = items == null || items.isEmpty() ? "" : TimeUtils.formatTime(endTime, days ? "MM/dd" : "HH:mm");
        // Cleared before the optional select so an earlier index never outlives the new list.
        selected = -1;
        if (selectLast && items != null && !items.isEmpty()) {
            select(items.size() - 1);
        }
        invalidate();
    }

    private void select(int position) {
        selected = position;
        if (slideListener != null) {
            slideListener.onSlide(position);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // Stops a scrolling parent from taking over the gesture, so a sideways slide keeps
            // selecting bars.
            getParent().requestDisallowInterceptTouchEvent(true);
            if (items == null || items.isEmpty()) {
                select(-1);
            } else {
                // Maps x to a slot: with a width of 300 px and 10 items, x = 155 gives 155 / 300 *
                // 10 = 5.16, so slot 5. The clamp below keeps moves that leave the view on the
                // first or last slot.
                int position = (int) (event.getX() / getWidth() * items.size());
                position = Math.max(0, Math.min(items.size() - 1, position));
                // Reports only when the slot changes, so a slow drag inside one slot calls the
                // listener once.
                if (position != selected) {
                    select(position);
                }
            }
            // Consuming the down event is what makes the view receive the move events that follow.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bottom 18 dp are kept for the start and end labels; the bars and the base line use
        // the height above.
        float labelHeight = 18 * density;
        float chartHeight = getHeight() - labelHeight;
        barPaint.setColor(Color.LTGRAY);
        canvas.drawLine(0, chartHeight, getWidth(), chartHeight, barPaint);
        if (items == null || items.isEmpty()) {
            return;
        }
        float slot = (float) getWidth() / items.size();
        // Bar half-width is a quarter of the slot, capped at 6 dp, so a few items still give thin
        // bars.
        float half = Math.min(slot / 4, 6 * density);
        for (int i = 0; i < items.size(); i++) {
            ItemResp item = items.get(i);
            if (item == null) {
                continue;
            }
            float center = slot * i + slot / 2;
            float top = chartHeight * (1 - Math.min(item.getMaxValue(), MAX_RATE) / (float) MAX_RATE);
            float bottom = chartHeight * (1 - Math.min(item.getMinValue(), MAX_RATE) / (float) MAX_RATE);
            // The bottom is pushed down to at least one full bar width below the top, so an item
            // whose minimum equals its maximum shows as a round dot instead of vanishing.
            bar.set(center - half, top, center + half, Math.max(bottom, top + 2 * half));
            barPaint.setColor(i == selected ? Color.parseColor("#1E6EF4") : Color.parseColor("#8FB6F9"));
            canvas.drawRoundRect(bar, half, half, barPaint);
        }
        float baseline = getHeight() - 4 * density;
        canvas.drawText(startLabel, 0, baseline, textPaint);
        // The end label is shifted left by its own width so it ends at the right edge.
        canvas.drawText(endLabel, getWidth() - textPaint.measureText(endLabel), baseline, textPaint);
    }

    public interface OnSlideListener {
        void onSlide(int position);
    }
}
