/*
 * Stand-in for the private base library com.enjoy.xbase (not to be had), written from the app's
 * calls: the outer ScrollView of a page whose lower part is a ChildView holding its own list.
 * Drags inside the ChildView are routed by the ChildView; for drags elsewhere the NestListener
 * may keep this view from taking them over. It does not take part in nested scrolling, so only
 * the NestListener decides who scrolls.
 */
package com.enjoy.xbase.nest;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class ParentScrollView extends ScrollView {

    private NestListener nestListener;
    private float lastX;
    private float lastY;

    public ParentScrollView(Context context) {
        super(context);
    }

    public ParentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParentScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNestListener(NestListener nestListener) {
        this.nestListener = nestListener;
    }

    /**
     * Scrolled all the way up (or nothing to scroll).
     */
    public boolean isToTop() {
        return !canScrollVertically(-1);
    }

    /**
     * Scrolled all the way down (or nothing to scroll).
     */
    public boolean isToBottom() {
        return !canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (ev.getX() - lastX);
                int dy = (int) (ev.getY() - lastY);
                lastX = ev.getX();
                lastY = ev.getY();
                if (nestListener != null && dy != 0 && !nestListener.allowParent(dx, dy)) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return false;
    }
}
