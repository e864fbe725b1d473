package com.rd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stands in for the PageIndicatorView library (com.rd.PageIndicatorView), which is not served.
 * It holds only what the app calls: a row of dots, one per page, with the selected one drawn
 * brighter.
 */
public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int selection;

    public PageIndicatorView(Context context) {
        super(context);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = Math.max(0, count);
        invalidate();
    }

    public void setSelection(int selection) {
        this.selection = selection;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count == 0) {
            return;
        }
        float radius = Math.min(getHeight() / 2f, getWidth() / (count * 3f));
        float startX = (getWidth() - (count * 3 - 1) * radius) / 2f + radius;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(startX + i * 3 * radius, getHeight() / 2f, radius, paint);
        }
    }
}
