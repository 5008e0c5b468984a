/*
 * A TextView whose background is a rounded rectangle in a chosen color, painted into a bitmap the
 * size of the view and set as the background drawable. onSizeChanged repaints it for a new size,
 * and setBackgroundColor(int, int) repaints it for a new color and corner radius.
 */
package com.alrovio.hb.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RoundTextView extends AppCompatTextView {
    private int mBgColor = 0;
    /**
     * Corner radius in pixels, used for both x and y radii; the default color 0 is fully
     * transparent.
     */
    private int mCornerSize = 18;

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rounded background is rebuilt as a new bitmap sized to the view when the size or
        // the color changes, not on every draw.
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setBackgroundRounded(w, h);
    }

    public void setBackgroundColor(int bg, int cornerSize) {
        mBgColor = bg;
        mCornerSize = cornerSize;
        // Before the first layout the width and height are 0, so this call draws nothing, and the
        // stored color and radius are painted later by onSizeChanged.
        setBackgroundRounded(getWidth(), getHeight());
        invalidate();
    }


    private void setBackgroundRounded(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }
        Bitmap backgroundBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas backgroundCanvas = new Canvas(backgroundBitmap);
        Paint backgroundPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(mBgColor);
        RectF rectF = new RectF(0, 0, width, height);
        backgroundCanvas.drawRoundRect(rectF, mCornerSize, mCornerSize, backgroundPaint);
        //将圆角矩形背景作为drawable给控件
        setBackgroundDrawable(new BitmapDrawable(getResources(), backgroundBitmap));
    }
}
