package com.alrovio.hb.base.loading;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Full-size loading overlay put on top of a page's content (BaseRootActivity, BaseFragment): a
 * spinner in a dark rounded box in the middle. While InterceptClick(true) is in force, touches on
 * the overlay stop here instead of reaching the page below.
 */
public class BaseLoadingView extends FrameLayout {

    private boolean interceptClick;

    public BaseLoadingView(Context context) {
        super(context);
        init();
    }

    public BaseLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        int box = (int) (80 * density);
        int padding = (int) (20 * density);

        FrameLayout boxView = new FrameLayout(getContext());
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#99000000"));
        bg.setCornerRadius(8 * density);
        boxView.setBackground(bg);
        boxView.setPadding(padding, padding, padding, padding);

        ProgressBar progressBar = new ProgressBar(getContext());
        progressBar.setIndeterminate(true);
        boxView.addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        addView(boxView, new LayoutParams(box, box, Gravity.CENTER));
    }

    /**
     * @param flag true: touches on the overlay are swallowed; false: they pass to the views below
     */
    public void InterceptClick(boolean flag) {
        this.interceptClick = flag;
        setClickable(flag);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (interceptClick) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
