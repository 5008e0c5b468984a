/*
 * Stand-in for MagicIndicator (not served by any registry): a line drawn at the bottom, under
 * the selected title, sliding between titles while the pager scrolls.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * By default the line spans the whole title; in MODE_EXACTLY it is lineWidth wide, centred under
 * the title. The start interpolator moves the left end and the end interpolator the right end.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    private static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_EXACTLY = 2;

    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private float mLineWidth;
    private float mRoundRadius;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    private List<Integer> mColors = new ArrayList<>();

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private List<Rect> mTitleBounds = new ArrayList<>();
    private int mPosition;
    private float mPositionOffset;
    private int mScrollState;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.BLACK);
    }

    public void setMode(int mode) {
        mMode = mode;
        refresh();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        refresh();
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
        invalidate();
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        mStartInterpolator = startInterpolator == null ? new LinearInterpolator() : startInterpolator;
        refresh();
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator == null ? new LinearInterpolator() : endInterpolator;
        refresh();
    }

    /**
     * One colour per page, repeating; the colour blends while scrolling between pages.
     */
    public void setColors(Integer... colors) {
        mColors = new ArrayList<>(Arrays.asList(colors));
        refresh();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mPositionOffset = positionOffset;
        refresh();
    }

    @Override
    public void onPageSelected(int position) {
        // While the pager scrolls, onPageScrolled moves the line; otherwise jump now.
        if (mScrollState == 0) {
            mPosition = position;
            mPositionOffset = 0f;
            refresh();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        mTitleBounds = titleBounds;
        refresh();
    }

    private void refresh() {
        if (mTitleBounds.isEmpty()) {
            mLineRect.setEmpty();
            invalidate();
            return;
        }
        int last = mTitleBounds.size() - 1;
        Rect current = mTitleBounds.get(Math.max(0, Math.min(mPosition, last)));
        Rect next = mTitleBounds.get(Math.max(0, Math.min(mPosition + 1, last)));
        float currentLeft = left(current);
        float nextLeft = left(next);
        float currentRight = right(current);
        float nextRight = right(next);
        mLineRect.left = currentLeft + (nextLeft - currentLeft) * mStartInterpolator.getInterpolation(mPositionOffset);
        mLineRect.right = currentRight + (nextRight - currentRight) * mEndInterpolator.getInterpolation(mPositionOffset);
        if (!mColors.isEmpty()) {
            int from = mColors.get(Math.abs(mPosition) % mColors.size());
            int to = mColors.get(Math.abs(mPosition + 1) % mColors.size());
            mPaint.setColor(blend(from, to, mPositionOffset));
        }
        invalidate();
    }

    /**
     * This stub knows only two modes. Any mode other than MODE_EXACTLY, including the library's
     * MODE_WRAP_CONTENT, spans the whole title here, whereas the library fits the line to the
     * width of the title's content in that mode.
     */
    private float left(Rect title) {
        if (mMode == MODE_EXACTLY) {
            return title.exactCenterX() - mLineWidth / 2f;
        }
        return title.left;
    }

    private float right(Rect title) {
        if (mMode == MODE_EXACTLY) {
            return title.exactCenterX() + mLineWidth / 2f;
        }
        return title.right;
    }

    private static int blend(int from, int to, float fraction) {
        int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * fraction);
        int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * fraction);
        int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * fraction);
        int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction);
        return Color.argb(a, r, g, b);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTitleBounds.isEmpty() || mLineRect.right <= mLineRect.left) {
            return;
        }
        mLineRect.bottom = getHeight();
        mLineRect.top = getHeight() - mLineHeight;
        canvas.drawRoundRect(mLineRect, mRoundRadius, mRoundRadius, mPaint);
    }
}
