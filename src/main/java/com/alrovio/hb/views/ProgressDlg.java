/*
 * Wraps one lazily built Dialog holding a rounded dark box with a spinner. showDialog builds it on
 * the first call and shows it unless the activity is finishing or it is already up.
 * closeProgressDlg hides it only while it is showing. The same Dialog is reused across show/close
 * pairs, so repeated showDialog calls do not open a second window.
 */
package com.alrovio.hb.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Small modal spinner shown while a request (e.g. add to cart) runs: showDialog() before the
 * request, closeProgressDlg() in every callback. Back closes it; a tap outside does not.
 */
public class ProgressDlg {

    private final Context context;
    private Dialog dialog;

    public ProgressDlg(Context context) {
        this.context = context;
    }

    public void showDialog() {
        // A finishing Activity skips the request; a context that is not an Activity is not
        // checked.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = buildDialog();
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void closeProgressDlg() {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            // The window was already detached (activity gone); nothing left to close.
        }
    }

    private Dialog buildDialog() {
        float density = context.getResources().getDisplayMetrics().density;
        // The box comes to 80dp square: the spinner gets 80 − 2×20 = 40dp per side and the 20dp
        // padding fills the rest (at density 2: a 160px box around an 80px spinner).
        int size = (int) (80 * density);
        int padding = (int) (20 * density);

        LinearLayout box = new LinearLayout(context);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        box.setBackground(bg);
        box.addView(new ProgressBar(context), new LinearLayout.LayoutParams(size - 2 * padding, size - 2 * padding));

        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(box);
        d.setCanceledOnTouchOutside(false);
        Window window = d.getWindow();
        // The transparent background leaves only the rounded box visible, and a dim of 0 leaves
        // the screen behind undimmed.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0f);
        }
        return d;
    }
}
