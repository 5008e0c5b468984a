/*
 * Stand-in for SwipeRevealLayout (not served by any registry): a row whose main view can be
 * dragged left to reveal a menu view behind it on the right. No XML attributes are read.
 */
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * The first child is the secondary (menu) view, laid out at the right edge behind; the second
 * child is the main view on top. A horizontal drag moves the main view between closed (left
 * edge at 0) and open (moved left by the menu's width); on release it settles to the nearer
 * state, or follows a fling.
 */
public class SwipeRevealLayout extends ViewGroup {

    private View mSecondaryView;
    private View mMainView;
    private final ViewDragHelper mDragHelper;
    private int mMainLeft;
    /**
     * The open state is kept only for layout and release here; this stub has no public getter for
     * it, unlike the library class, which offers isOpened().
     */
    private boolean mOpen;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findChildren();
    }

    private void findChildren() {
        if (getChildCount() >= 2) {
            mSecondaryView = getChildAt(0);
            mMainView = getChildAt(1);
        } else if (getChildCount() == 1) {
            mSecondaryView = null;
            mMainView = getChildAt(0);
        }
    }

    private int revealWidth() {
        return mSecondaryView == null ? 0 : mSecondaryView.getMeasuredWidth();
    }

    public void open(boolean animation) {
        mOpen = true;
        moveMainTo(-revealWidth(), animation);
    }

    public void close(boolean animation) {
        mOpen = false;
        moveMainTo(0, animation);
    }

    private void moveMainTo(int left, boolean animation) {
        if (mMainView == null) {
            return;
        }
        if (animation && isLaidOut()) {
            mDragHelper.smoothSlideViewTo(mMainView, left, mMainView.getTop());
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            mDragHelper.abort();
            mMainLeft = left;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        findChildren();
        int width = 0;
        int height = 0;
        if (mMainView != null) {
            measureChild(mMainView, widthMeasureSpec, heightMeasureSpec);
            width = mMainView.getMeasuredWidth();
            height = mMainView.getMeasuredHeight();
        }
        if (mSecondaryView != null) {
            LayoutParams lp = mSecondaryView.getLayoutParams();
            int heightSpec = height > 0
                    ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(heightMeasureSpec, 0, lp.height);
            int widthSpec = getChildMeasureSpec(widthMeasureSpec, 0, lp.width);
            mSecondaryView.measure(widthSpec, heightSpec);
            width = Math.max(width, mSecondaryView.getMeasuredWidth());
            height = Math.max(height, mSecondaryView.getMeasuredHeight());
        }
        width = Math.max(width + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
        height = Math.max(height + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        if (mSecondaryView != null) {
            mSecondaryView.layout(right - mSecondaryView.getMeasuredWidth(), top,
                    right, top + mSecondaryView.getMeasuredHeight());
        }
        if (mMainView != null) {
            if (mOpen && mDragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
                mMainLeft = -revealWidth();
            }
            int left = getPaddingLeft() + mMainLeft;
            mMainView.layout(left, top, left + mMainView.getMeasuredWidth(), top + mMainView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mMainView == null) {
            return false;
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMainView == null) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == mMainView && revealWidth() > 0;
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            // A horizontal drag belongs to this row, not to a scrolling parent.
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return revealWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int min = getPaddingLeft() - revealWidth();
            return Math.max(min, Math.min(left, getPaddingLeft()));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mMainLeft = left - getPaddingLeft();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean open;
            if (Math.abs(xvel) > mDragHelper.getMinVelocity()) {
                open = xvel < 0;
            } else {
                open = -mMainLeft > revealWidth() / 2;
            }
            mOpen = open;
            int target = getPaddingLeft() + (open ? -revealWidth() : 0);
            mDragHelper.settleCapturedViewAt(target, releasedChild.getTop());
            ViewCompat.postInvalidateOnAnimation(SwipeRevealLayout.this);
        }
    }
}
