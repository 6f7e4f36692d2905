/*
 * Draws a grey band holding a day's risk levels as bars whose height grows with the level, dims
 * all but the selected bar, and spreads the labels from edge to edge below. setData fixes the slot
 * count and slot length from the labels. onTouchEvent turns the touch x into a slot, checks that
 * slot against the list and the clock, and reports changes. onDraw uses the same slot width and
 * selection. The slot count comes only from setData, so it must be called before drawing or
 * touching.
 */
package com.demo.respiratoryhealthstudy.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.demo.respiratoryhealthstudy.model.bean.InfectLevelBean;

import java.util.List;

/**
 * The risk levels of one day in equal time slots on a band, with time labels under it. Touching a
 * slot reports its index; a slot without a bean or in the future reports -1.
 */
public class InfectLevelView extends View {
    /**
     * Indexed by level: level 0 is never drawn, levels 1 to 3 are, and values outside 1 to 3 are
     * skipped when drawing.
     */
    private static final int[] LEVEL_COLORS = {Color.TRANSPARENT, Color.parseColor("#3BC17C"),
            Color.parseColor("#F7B500"), Color.parseColor("#F2484B")};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private List<InfectLevelBean> levels;
    private String[] labels = new String[0];
    private int slots;
    private int bgHeight;
    private int selected = -1;
    private long slotMillis;
    private long dayTime;
    private OnSlideListener slideListener;

    public InfectLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(11 * density);
        bgHeight = (int) (120 * density);
    }

    public void setOnSlideListener(OnSlideListener slideListener) {
        this.slideListener = slideListener;
    }

    /**
     * Height of the band in pixels.
     */
    public void setBgHeight(int bgHeight) {
        this.bgHeight = bgHeight;
        requestLayout();
    }

    /**
     * Shows the levels of the day that starts at dayTime: labels mark equal parts of the day, each
     * part holding slotsPerLabel slots; bean i belongs to slot i.
     */
    public void setData(List<InfectLevelBean> levels, String[] labels, int slotsPerLabel, long dayTime) {
        this.levels = levels;
        this.labels = labels;
        this.dayTime = dayTime;
        // Example: 5 labels with 12 slots per label give 4 * 12 = 48 slots. At least one slot is
        // kept, so the divisions below never divide by zero.
        slots = Math.max(1, (labels.length - 1) * slotsPerLabel);
        // 86,400,000 ms / 48 = 1,800,000 ms, so each of those slots covers half an hour of the
        // day.
        slotMillis = 24 * 3600 * 1000L / slots;
        selected = -1;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is whatever the parent offers; the height is the band plus 24 dp for the
        // labels.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), bgHeight + (int) (24 * density));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
            int position = Math.max(0, Math.min(slots - 1, (int) (event.getX() / getWidth() * slots)));
            // A slot is reported only if the list has an entry at that index and the slot does not
            // start after now, so a slot later today gives -1.
            boolean known = levels != null && position < levels.size()
                    && dayTime + position * slotMillis <= System.currentTimeMillis();
            position = known ? position : -1;
            // Redrawing and the listener happen only on a change, including a change to -1.
            if (position != selected) {
                selected = position;
                invalidate();
                if (slideListener != null) {
                    slideListener.onSlide(position);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = (float) getWidth() / slots;
        paint.setColor(Color.parseColor("#F2F3F5"));
        canvas.drawRect(0, 0, getWidth(), bgHeight, paint);
        for (int i = 0; levels != null && i < levels.size(); i++) {
            InfectLevelBean bean = levels.get(i);
            if (bean == null || bean.getLevel() <= 0 || bean.getLevel() >= LEVEL_COLORS.length) {
                continue;
            }
            paint.setColor(LEVEL_COLORS[bean.getLevel()]);
            // With no selection every bar is opaque; with one, the other bars fade to alpha 120.
            paint.setAlpha(i == selected || selected == -1 ? 255 : 120);
            // The bar's top sits (4 - level) / 4 of the band height from the top: level 3 starts a
            // quarter of the way down, level 1 three quarters of the way down.
            float top = bgHeight * (LEVEL_COLORS.length - bean.getLevel()) / (float) LEVEL_COLORS.length;
            // Bars are placed by the bean's own position field and inset 1 px on each side, which
            // leaves a 2 px gap between neighbours.
            canvas.drawRect(bean.getPositon() * slot + 1, top, (bean.getPositon() + 1) * slot - 1, bgHeight, paint);
        }
        float baseline = bgHeight + 16 * density;
        for (int i = 0; i < labels.length; i++) {
            // Label i is placed at i / (n - 1) of the width and shifted left by the same share of
            // its own width. So the first label starts at the left edge, the last ends at the
            // right edge, and with 5 labels the middle one is centred.
            float x = getWidth() * i / (float) Math.max(1, labels.length - 1) - textPaint.measureText(labels[i]) * i / Math.max(1, labels.length - 1);
            canvas.drawText(labels[i], x, baseline, textPaint);
        }
    }

    public interface OnSlideListener {
        void onSlide(int position);
    }
}
