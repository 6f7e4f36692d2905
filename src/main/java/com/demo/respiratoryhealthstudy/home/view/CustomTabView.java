/*
 * Builds its label and a 3 dp line, set 6 dp below it, in code, so it needs no layout file.
 * Callers set the text, size and line width, then switch the look with setChecked.
 */
package com.demo.respiratoryhealthstudy.home.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tab: a label with a line under it. The checked tab shows its line and a bold, dark label.
 */
public class CustomTabView extends LinearLayout {
    private final TextView textView;
    private final View bottomLine;

    public CustomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        bottomLine = new View(context);
        bottomLine.setBackgroundColor(Color.parseColor("#1E6EF4"));
        LayoutParams lineParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(3));
        lineParams.topMargin = dp(6);
        addView(bottomLine, lineParams);
    }

    /**
     * Converts dp to pixels for the current screen and drops any fraction.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * In sp.
     */
    public void setTextSize(int size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * In dp.
     */
    public void setBottomLineWidth(int width) {
        // Edits the line's existing layout parameters, so its 3 dp height and top margin stay.
        LayoutParams params = (LayoutParams) bottomLine.getLayoutParams();
        params.width = dp(width);
        bottomLine.setLayoutParams(params);
    }

    public void setChecked(boolean checked) {
        // The unchecked colour is the checked one with alpha 0x99, about 60 percent opaque.
        textView.setTextColor(checked ? Color.parseColor("#191919") : Color.parseColor("#99191919"));
        textView.setTypeface(checked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // INVISIBLE rather than GONE keeps the line's space, so the tab keeps its height whether
        // or not it is checked.
        bottomLine.setVisibility(checked ? VISIBLE : INVISIBLE);
    }
}
