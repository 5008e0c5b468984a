package com.alrovio.hb.views;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Colour band under the home banner. While the banner is swiped it is painted with the blend of
 * the colours of the page being left (start) and the next page (end).
 */
public class DivView extends View {

    private final ArgbEvaluator evaluator = new ArgbEvaluator();
    private int color;

    public DivView(Context context) {
        super(context);
    }

    public DivView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DivView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param offset how far the swipe has gone, 0 (all start) to 1 (all end)
     * @param start  colour of the current page
     * @param end    colour of the next page
     */
    public void setData(float offset, int start, int end) {
        if (offset < 0f) {
            offset = 0f;
        } else if (offset > 1f) {
            offset = 1f;
        }
        color = (Integer) evaluator.evaluate(offset, start, end);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(color);
    }
}
