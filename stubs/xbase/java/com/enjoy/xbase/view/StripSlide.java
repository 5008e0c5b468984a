/*
 * Stand-in for the private base library com.enjoy.xbase (not to be had), written from the app's
 * calls: a pager indicator strip. Its width is split into one segment per page over a faint
 * track; the segment of the current page is drawn solid.
 */
package com.enjoy.xbase.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class StripSlide extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint slidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int count;
    private int offset = -1;

    public StripSlide(Context context) {
        super(context);
        init();
    }

    public StripSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StripSlide(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        trackPaint.setColor(Color.parseColor("#55FFFFFF"));
        slidePaint.setColor(Color.WHITE);
    }

    /**
     * The number of pages; 0 or less draws nothing.
     */
    public void setIcount(int count) {
        this.count = count;
        invalidate();
    }

    /**
     * The current page; outside 0..count-1 no segment is marked.
     */
    public void setOffset(int index) {
        this.offset = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (count <= 0 || width <= 0 || height <= 0) {
            return;
        }
        float radius = height / 2f;
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        if (offset >= 0 && offset < count) {
            float segment = width / (float) count;
            float left = getPaddingLeft() + segment * offset;
            rect.set(left, getPaddingTop(), left + segment, getPaddingTop() + height);
            canvas.drawRoundRect(rect, radius, radius, slidePaint);
        }
    }
}
