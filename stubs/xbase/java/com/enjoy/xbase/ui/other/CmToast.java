/*
 * Stand-in for the private base library com.enjoy.xbase (not available), written from the app's
 * calls: static toast helper. Callers pass the context of a screen that may be gone and server
 * messages that may be null, so null context or message shows nothing; the toast uses the
 * application context, replaces the previous one and is posted to the main thread if needed.
 */
package com.enjoy.xbase.ui.other;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class CmToast {

    private static Toast last;

    private CmToast() {
    }

    public static void showLong(Context context, CharSequence msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void showShort(Context context, CharSequence msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    private static void show(Context context, final CharSequence msg, final int duration) {
        if (context == null || msg == null || msg.length() == 0) {
            return;
        }
        Context app = context.getApplicationContext();
        final Context target = app != null ? app : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(target, msg, duration);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showNow(target, msg, duration);
                }
            });
        }
    }

    private static void showNow(Context context, CharSequence msg, int duration) {
        if (last != null) {
            last.cancel();
        }
        last = Toast.makeText(context, msg, duration);
        last.show();
    }
}
