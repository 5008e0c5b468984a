/*
 * Stand-in for the private base library com.enjoy.xbase (not available), written from the app's
 * calls: a modal loading spinner on a transparent window, built in code. Callers show and dismiss
 * it from request callbacks that may arrive after the screen has finished, so show() does nothing
 * for a finishing or destroyed activity and dismiss() tolerates a window that is already gone.
 */
package com.enjoy.xbase.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

public class LoadDialog extends Dialog {

    public LoadDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void show() {
        if (!isAlive(getContext())) {
            return;
        }
        try {
            super.show();
        } catch (RuntimeException e) {
            // the activity's window is gone (BadTokenException): nothing to show on
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (RuntimeException e) {
            // the window was already removed with its activity
        }
    }

    /** False when the context belongs to an activity that is finishing or destroyed. */
    static boolean isAlive(Context context) {
        Activity activity = findActivity(context);
        return activity == null || !(activity.isFinishing() || activity.isDestroyed());
    }

    static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                return null;
            }
            context = base;
        }
        return null;
    }
}
