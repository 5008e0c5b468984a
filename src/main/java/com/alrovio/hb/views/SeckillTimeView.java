/*
 * Builds its children in code, with no layout file: three white-on-dark boxes split by two dark
 * colon labels, added by init from every constructor. show turns a second count into hour, minute
 * and second text and writes it into the three boxes. init calls show(-1) so a fresh view reads
 * 00:00:00 before the first tick.
 */
package com.alrovio.hb.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Flash-sale countdown "HH:MM:SS" in three boxes. The owner ticks it: show(seconds) is called
 * with the seconds left (to the start or to the end of the sale); a negative value (-1 = no sale
 * running) shows 00:00:00. Hours are not capped at 24 (e.g. 100 h shows 100).
 */
public class SeckillTimeView extends LinearLayout {

    private TextView tvHour;
    private TextView tvMinute;
    private TextView tvSecond;

    public SeckillTimeView(Context context) {
        super(context);
        init(context);
    }

    public SeckillTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SeckillTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        tvHour = addBox(context);
        addColon(context);
        tvMinute = addBox(context);
        addColon(context);
        tvSecond = addBox(context);
        show(-1L);
    }

    /**
     * @param seconds seconds left; below 0 shows 00:00:00
     */
    public void show(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        // Example: 3725 s gives hour 3725/3600 = 1, minute (3725 % 3600 = 125)/60 = 2 and second
        // 3725 % 60 = 5, shown as 01:02:05.
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        tvHour.setText(twoDigits(hour));
        tvMinute.setText(twoDigits(minute));
        tvSecond.setText(twoDigits(second));
    }

    private static String twoDigits(long value) {
        // Only single digits get a leading zero, so 7 becomes 07 while 123 stays 123; the value is
        // never negative here because show clamps it first.
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    private TextView addBox(Context context) {
        float density = getResources().getDisplayMetrics().density;
        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tv.setGravity(Gravity.CENTER);
        // The 18dp minimum keeps a short value from shrinking the box below that width; a wider
        // value such as a three-digit hour still widens it, because the width is wrap_content.
        tv.setMinWidth((int) (18 * density));
        int padH = (int) (2 * density);
        tv.setPadding(padH, 0, padH, 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#333333"));
        bg.setCornerRadius(2 * density);
        tv.setBackground(bg);
        // Fixed 16dp height (32px at density 2); only the width follows the text.
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (16 * density)));
        return tv;
    }

    private void addColon(Context context) {
        float density = getResources().getDisplayMetrics().density;
        TextView tv = new TextView(context);
        tv.setText(":");
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (2 * density);
        tv.setPadding(pad, 0, pad, 0);
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
