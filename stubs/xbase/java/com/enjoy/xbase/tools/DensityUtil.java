/*
 * Stand-in for the private base library com.enjoy.xbase (not available), written from the app's
 * calls: dp to pixels, truncated (dp * density, no rounding), e.g. -83 dp at density 2 gives -166.
 */
package com.enjoy.xbase.tools;

import android.content.Context;

public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
