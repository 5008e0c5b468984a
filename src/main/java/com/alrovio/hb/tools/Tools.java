/*
 * Small static helpers: copying plain text to the system clipboard, and counting the elements of a
 * container of unknown type.
 */
package com.alrovio.hb.tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.lang.reflect.Array;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Tools {
    public static void copy(Context context, String text){
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", text);
        cm.setPrimaryClip(clip);
    }

    /**
     * Counts the elements of an array, list, set or map. null and any other type, strings
     * included, count as 0.
     */
    public static int getLength(Object o) {
        if (o == null) {
            return 0;
        }
        if (o.getClass().isArray()) {
            return Array.getLength(o);
        }
        if (o instanceof List<?>) {
            return ((List<?>) o).size();
        }
        if (o instanceof Set<?>) {
            return ((Set<?>) o).size();
        }
        if (o instanceof Map<?, ?>) {
            return ((Map<?, ?>) o).size();
        }
        return 0;
    }


}
