/*
 * Stand-in for the private base library com.enjoy.xbase (not to be had), written from the app's
 * calls: the lower part of a ParentScrollView page, holding a scrolling list. It routes every
 * vertical move of a drag that starts inside it: when the NestListener allows the parent, the
 * ParentScrollView scrolls by the move (and flings on release); otherwise the move goes to the
 * content. When the route switches to the content mid-drag, the content gets a fresh DOWN first,
 * so it starts from where the finger is.
 */
package com.enjoy.xbase.nest;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class ChildView extends FrameLayout {

    private ParentScrollView parentView;
    private NestListener nestListener;
    private VelocityTracker velocityTracker;
    private float lastX;
    private float lastY;
    /**
     * Whether the content is following the current drag.
     */
    private boolean childActive;
    /**
     * Whether the last move of the current drag scrolled the parent.
     */
    private boolean parentScrolling;

    public ChildView(Context context) {
        super(context);
    }

    public ChildView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setParentView(ParentScrollView parentView) {
        this.parentView = parentView;
    }

    public void setNestListener(NestListener nestListener) {
        this.nestListener = nestListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (parentView == null || nestListener == null) {
            return super.dispatchTouchEvent(ev);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                lastX = ev.getRawX();
                lastY = ev.getRawY();
                parentScrolling = false;
                // This view routes the whole drag, so the parent must not take it over.
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                childActive = true;
                super.dispatchTouchEvent(ev);
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                int dx = (int) (ev.getRawX() - lastX);
                int dy = (int) (ev.getRawY() - lastY);
                lastX = ev.getRawX();
                lastY = ev.getRawY();
                if (dy != 0 && nestListener.allowParent(dx, dy)) {
                    if (childActive) {
                        sendToChild(ev, MotionEvent.ACTION_CANCEL);
                        childActive = false;
                    }
                    parentScrolling = true;
                    parentView.scrollBy(0, -dy);
                    return true;
                }
                if (dy != 0) {
                    parentScrolling = false;
                }
                if (!childActive) {
                    sendToChild(ev, MotionEvent.ACTION_DOWN);
                    childActive = true;
                }
                super.dispatchTouchEvent(ev);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (childActive) {
                    super.dispatchTouchEvent(ev);
                } else if (parentScrolling && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    velocityTracker.computeCurrentVelocity(1000);
                    parentView.fling((int) -velocityTracker.getYVelocity());
                }
                childActive = false;
                parentScrolling = false;
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            }
            default:
                if (childActive) {
                    super.dispatchTouchEvent(ev);
                }
                return true;
        }
    }

    private void sendToChild(MotionEvent ev, int action) {
        MotionEvent copy = MotionEvent.obtain(ev);
        copy.setAction(action);
        super.dispatchTouchEvent(copy);
        copy.recycle();
    }
}
