/*
 * A ScrollView that takes over a gesture from its children once the finger has moved vertically
 * farther than the system touch slop from where it went down; horizontal movement alone never
 * triggers it.
 */
package com.alrovio.hb.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class RecyclerScrollView extends ScrollView {

    public RecyclerScrollView(Context context) {
        super(context);
        setSlop(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSlop(context);
    }

    public RecyclerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSlop(context);
    }


    private int touch;
    private int slop;
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                touch = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int nowMove = (int) ev.getRawY();
                int dis = Math.abs(nowMove - touch);
                // Returning true sends the rest of the gesture to ScrollView's own onTouchEvent
                // and cancels it for the child. Example: with a slop of 24 px, a 30 px drag up or
                // down is intercepted.
                if (dis > slop) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Each constructor calls this, so slop is set before any touch arrives.
     */
    private void setSlop(Context context){
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        slop = viewConfiguration.getScaledTouchSlop();
    }
}
