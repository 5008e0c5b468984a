/*
 * Stand-in for the private base library com.enjoy.xbase (not available), written from the app's
 * calls: dp to pixels, rounded to the nearest pixel.
 */
package com.enjoy.xbase.badge;

import android.content.Context;

public class DisplayUtil {

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
