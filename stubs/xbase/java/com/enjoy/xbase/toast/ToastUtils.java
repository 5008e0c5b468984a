/*
 * Stand-in for the private base library com.enjoy.xbase (not available), written from the app's
 * calls: context-free short toasts. The application is given with init(Application); until then
 * the running application is looked up from the framework.
 */
package com.enjoy.xbase.toast;

import android.app.Application;
import android.content.Context;

import com.enjoy.xbase.ui.other.CmToast;

public final class ToastUtils {

    private static Context appContext;

    private ToastUtils() {
    }

    public static void init(Application application) {
        appContext = application;
    }

    public static void show(CharSequence text) {
        CmToast.showShort(context(), text);
    }

    /** Shows String.valueOf(o), e.g. the message of an ERR; null shows nothing. */
    public static void show(Object o) {
        if (o != null) {
            show(String.valueOf(o));
        }
    }

    private static Context context() {
        if (appContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    appContext = (Context) app;
                }
            } catch (Exception ignored) {
                // no application yet: nothing is shown
            }
        }
        return appContext;
    }
}
