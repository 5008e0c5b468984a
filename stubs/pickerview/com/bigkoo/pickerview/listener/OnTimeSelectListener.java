/*
 * Stand-in for Android-PickerView (not served by any registry): reports the confirmed time.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    /**
     * v is the confirm button that was tapped.
     */
    void onTimeSelect(Date date, View v);
}
