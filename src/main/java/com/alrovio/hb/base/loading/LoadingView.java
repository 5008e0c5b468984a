package com.alrovio.hb.base.loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * Loading spinner shown as a small modal dialog over an Activity (the page below takes no
 * touches; the back key closes it). It counts the requests it waits for: show() adds one,
 * showList(n) adds n, and each hide() takes one off; the dialog goes away when none is left.
 */
public class LoadingView {

    private final Context context;
    private Dialog dialog;
    private int pending;

    public LoadingView(Context context) {
        this.context = context;
    }

    /**
     * Shows the spinner for one request.
     */
    public void show() {
        showList(1);
    }

    /**
     * Shows the spinner until hide() has been called count times.
     */
    public void showList(int count) {
        pending += Math.max(count, 1);
        // A dialog needs a live Activity window.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            BaseLoadingView content = new BaseLoadingView(context);
            content.InterceptClick(true);
            dialog.setContentView(content);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setDimAmount(0.1f);
            }
            dialog.setCanceledOnTouchOutside(false);
            // Closed with the back key: nothing is waited for any more.
            dialog.setOnCancelListener(d -> pending = 0);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * One awaited request is done; the spinner closes when it was the last one.
     */
    public void hide() {
        if (pending > 0) {
            pending--;
        }
        if (pending > 0 || dialog == null || !dialog.isShowing()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            // The Activity's window is already gone.
        }
    }
}
