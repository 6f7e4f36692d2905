/*
 * Draws one light grey horizontal line, one dp thick, along the bottom edge.
 */
package com.demo.respiratoryhealthstudy.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The axis of the temperature line chart on the home page.
 */
public class MyLineView extends View {
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        axisPaint.setColor(Color.LTGRAY);
        axisPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Raised by the stroke width because a stroke is centred on its line; drawn at the very
        // bottom, half of it would be cut off.
        float y = getHeight() - axisPaint.getStrokeWidth();
        canvas.drawLine(0, y, getWidth(), y, axisPaint);
    }
}
