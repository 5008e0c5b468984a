/*
 * Stand-in for Android-PickerView (not served by any registry): a bottom dialog with one
 * NumberPicker per enabled time field; the confirm button reports the picked time, the cancel
 * button closes the dialog.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    /**
     * This stub fixes the range at 1900 to 2100. The library uses the same default range, but its
     * builder can change it with setRangDate.
     */
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};

    private final Context context;
    private final OnTimeSelectListener listener;
    private final Calendar date;
    private final boolean[] type;
    private final String[] labels;
    private final boolean centerLabel;
    private final int dividerColor;
    private final boolean cyclic;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private Dialog dialog;

    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar date, boolean[] type,
                          String[] labels, boolean centerLabel, int dividerColor, boolean cyclic) {
        this.context = context;
        this.listener = listener;
        this.date = date;
        this.type = type;
        this.labels = labels;
        this.centerLabel = centerLabel;
        this.dividerColor = dividerColor;
        this.cyclic = cyclic;
    }

    /**
     * This stub always shows a Dialog whose columns are NumberPicker widgets. By default the
     * library attaches its wheel views to the activity's decor view and uses a dialog only when
     * the builder asks for one.
     */
    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        dialog.show();
    }

    private Dialog createDialog() {
        final Dialog result = new Dialog(context);
        result.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = dp(16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = new TextView(context);
        cancel.setText(android.R.string.cancel);
        cancel.setPadding(padding, padding / 2, padding, padding / 2);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                result.dismiss();
            }
        });
        View space = new View(context);
        TextView confirm = new TextView(context);
        confirm.setText(android.R.string.ok);
        confirm.setPadding(padding, padding / 2, padding, padding / 2);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar picked = pickedTime();
                result.dismiss();
                if (listener != null) {
                    listener.onTimeSelect(picked.getTime(), v);
                }
            }
        });
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(confirm);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View divider = new View(context);
        divider.setBackgroundColor(dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp(1) / 2)));

        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        columns.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            if (i >= type.length || !type[i]) {
                continue;
            }
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            picker.setMinValue(MIN[i]);
            picker.setMaxValue(MAX[i]);
            final String label = i < labels.length && labels[i] != null ? labels[i] : "";
            if (!centerLabel && !label.isEmpty()) {
                picker.setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return value + label;
                    }
                });
            }
            pickers[i] = picker;
            columns.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            if (centerLabel && !label.isEmpty()) {
                TextView labelView = new TextView(context);
                labelView.setText(label);
                columns.addView(labelView);
            }
        }
        root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setValue(0, date.get(Calendar.YEAR));
        setValue(1, date.get(Calendar.MONTH) + 1);
        setValue(3, date.get(Calendar.HOUR_OF_DAY));
        setValue(4, date.get(Calendar.MINUTE));
        setValue(5, date.get(Calendar.SECOND));
        updateDayRange();
        setValue(2, date.get(Calendar.DAY_OF_MONTH));
        NumberPicker.OnValueChangeListener monthChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        if (pickers[0] != null) {
            pickers[0].setOnValueChangedListener(monthChange);
        }
        if (pickers[1] != null) {
            pickers[1].setOnValueChangedListener(monthChange);
        }
        for (NumberPicker picker : pickers) {
            if (picker != null) {
                picker.setWrapSelectorWheel(cyclic);
            }
        }

        result.setContentView(root);
        Window window = result.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return result;
    }

    /**
     * Limits the day column to the days of the picked month.
     */
    private void updateDayRange() {
        if (pickers[2] == null) {
            return;
        }
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(Calendar.YEAR, value(0));
        month.set(Calendar.MONTH, value(1) - 1);
        pickers[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
        pickers[2].setWrapSelectorWheel(cyclic);
    }

    /**
     * The start date with every shown field replaced by its column's value.
     */
    private Calendar pickedTime() {
        Calendar picked = (Calendar) date.clone();
        picked.set(Calendar.DAY_OF_MONTH, 1);
        picked.set(Calendar.YEAR, value(0));
        picked.set(Calendar.MONTH, value(1) - 1);
        int maxDay = picked.getActualMaximum(Calendar.DAY_OF_MONTH);
        picked.set(Calendar.DAY_OF_MONTH, Math.min(value(2), maxDay));
        picked.set(Calendar.HOUR_OF_DAY, value(3));
        picked.set(Calendar.MINUTE, value(4));
        picked.set(Calendar.SECOND, value(5));
        return picked;
    }

    private int value(int column) {
        if (pickers[column] != null) {
            return pickers[column].getValue();
        }
        int field = date.get(FIELDS[column]);
        return FIELDS[column] == Calendar.MONTH ? field + 1 : field;
    }

    private void setValue(int column, int value) {
        if (pickers[column] != null) {
            pickers[column].setValue(value);
        }
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
