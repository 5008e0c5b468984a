/*
 * Shows a countdown split into day, hour, minute and second text views, refreshed once a second by
 * a CountDownTimer. It reports the end to the base class listener. setDate needs iniView to have
 * looked up the four TextViews first. Each setDate call cancels any running timer, shows the
 * remaining span endTime - serverTime at once, and starts a new timer whose ticks redraw through
 * TimeTools.formatDuring. Detaching the view cancels the timer so ticks stop updating it.
 */
package com.alrovio.hb.module.relation.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alrovio.hb.R;
import com.alrovio.hb.tools.TimeTools;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseHzViewGroup;

import java.util.Arrays;
import java.util.List;

public class GoodsTimeView extends BaseHzViewGroup {
    public GoodsTimeView(Context context) {
        super(context);
    }

    public GoodsTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GoodsTimeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_item_time;
    }

    @Override
    public void iniView() {
        super.iniView();
        view_time_day = (TextView) findViewBy(R.id.view_time_day);
        view_time_hour = (TextView) findViewBy(R.id.view_time_hour);
        view_time_minute = (TextView) findViewBy(R.id.view_time_minute);
        view_time_second = (TextView) findViewBy(R.id.view_time_second);
    }

    private TextView view_time_day, view_time_hour, view_time_minute, view_time_second;
    private CountDownTimer timer;

    public void setDate(long serverTime, long endTime) {
        // Cancels the previous countdown so two timers never write to the same TextViews.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        long time = endTime - serverTime;
        // formatDuring must return at least four comma-separated parts in day, hour, minute,
        // second order; fewer parts make get() throw IndexOutOfBoundsException.
        List<String> times = Arrays.asList(TimeTools.formatDuring(time).split(","));
        view_time_day.setText(times.get(0));
        view_time_hour.setText(times.get(1));
        view_time_minute.setText(times.get(2));
        view_time_second.setText(times.get(3));
        // The full span was just shown, so the timer runs one second less; for a 5000 ms span it
        // counts 4000 ms in 1000 ms steps.
        timer = new CountDownTimer(time - 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                List<String> times = Arrays.asList(TimeTools.formatDuring(millisUntilFinished).split(","));
                view_time_day.setText(times.get(0));
                view_time_hour.setText(times.get(1));
                view_time_minute.setText(times.get(2));
                view_time_second.setText(times.get(3));
            }

            @Override
            public void onFinish() {
                // The end is reported as callback code 101.
                getListener().onCallback(101);
                timer.cancel();
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
