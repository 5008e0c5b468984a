/*
 * Stand-in for LogUtils (not served by any registry): error logging to android.util.Log, tagged
 * with the calling class.
 */
package com.apkfuns.logutils;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    /**
     * Logs the values joined by ", " at error level.
     */
    public static void e(Object... values) {
        StringBuilder message = new StringBuilder();
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                if (i > 0) {
                    message.append(", ");
                }
                message.append(values[i]);
            }
        }
        Log.e(callerTag(), message.toString());
    }

    private static String callerTag() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String className = element.getClassName();
            if (!className.equals(LogUtils.class.getName())) {
                return className.substring(className.lastIndexOf('.') + 1);
            }
        }
        return "LogUtils";
    }
}
