package com.alrovio.hb.tools.xx_tool;

import android.text.InputFilter;
import android.widget.EditText;

/**
 * Input rules of edit fields.
 */
public class EdtTool {

    /**
     * Keeps spaces out of the field (typed or pasted), on top of the filters it already has.
     */
    public static void setEditSpaceText(EditText editText) {
        InputFilter noSpace = (source, start, end, dest, dstart, dend) -> {
            boolean hasSpace = false;
            StringBuilder sb = new StringBuilder(end - start);
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (Character.isWhitespace(c)) {
                    hasSpace = true;
                } else {
                    sb.append(c);
                }
            }
            // null keeps the input as it is.
            return hasSpace ? sb.toString() : null;
        };
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = noSpace;
        editText.setFilters(filters);
    }
}
