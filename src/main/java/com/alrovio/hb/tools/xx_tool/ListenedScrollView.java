package com.alrovio.hb.tools.xx_tool;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scrolling: every position change, the scroll state (finger
 * scrolling, flinging, idle) and reaching the bottom.
 */
public class ListenedScrollView extends ScrollView {

    /**
     * Not scrolling.
     */
    public static final int SCROLL_STATE_IDLE = 0;
    /**
     * Scrolling with the finger on the screen.
     */
    public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
    /**
     * Still moving after the finger left.
     */
    public static final int SCROLL_STATE_FLING = 2;

    /**
     * How often the position is sampled after the finger left, to find the end of a fling.
     */
    private static final int CHECK_DELAY_MS = 50;

    private OnScrollListener onScrollListener;
    private int scrollState = SCROLL_STATE_IDLE;
    private int lastCheckY;

    private final Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            if (y == lastCheckY) {
                setScrollState(SCROLL_STATE_IDLE);
            } else {
                lastCheckY = y;
                postDelayed(this, CHECK_DELAY_MS);
            }
        }
    };

    public ListenedScrollView(Context context) {
        super(context);
    }

    public ListenedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                removeCallbacks(idleCheck);
                setScrollState(SCROLL_STATE_TOUCH_SCROLL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    setScrollState(SCROLL_STATE_FLING);
                    lastCheckY = getScrollY();
                    postDelayed(idleCheck, CHECK_DELAY_MS);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener == null) {
            return;
        }
        onScrollListener.onScrollChanged(l, t, oldl, oldt);
        if (t != oldt && getChildCount() > 0
                && t + getHeight() >= getChildAt(0).getMeasuredHeight() + getPaddingTop() + getPaddingBottom()) {
            onScrollListener.onBottomArrived();
        }
    }

    private void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (onScrollListener != null) {
                onScrollListener.onScrollStateChanged(this, state);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(idleCheck);
        super.onDetachedFromWindow();
    }

    public interface OnScrollListener {

        /**
         * The scroll position changed (same values as View.onScrollChanged).
         */
        void onScrollChanged(int l, int t, int oldl, int oldt);

        /**
         * scrollState is one of the SCROLL_STATE_* values.
         */
        void onScrollStateChanged(ListenedScrollView view, int scrollState);

        /**
         * The content was scrolled to its end.
         */
        void onBottomArrived();
    }
}
