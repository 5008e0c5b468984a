/*
 * Stand-in for XPopup (not served by any registry): builds popups. Only the centred list popup
 * is here.
 */
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.impl.CenterListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {

    public static class Builder {
        private final Context context;
        private boolean destroyOnDismiss;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * true: the dialog is dropped after it closes and rebuilt on the next show().
         */
        public Builder isDestroyOnDismiss(boolean destroyOnDismiss) {
            this.destroyOnDismiss = destroyOnDismiss;
            return this;
        }

        /**
         * A centred dialog listing data (null entries show as blank rows); the row at
         * checkedPosition is marked, iconIds (may be null) are drawn at the rows' start.
         */
        public CenterListPopupView asCenterList(CharSequence title, String[] data, int[] iconIds,
                                                int checkedPosition, OnSelectListener selectListener) {
            return new CenterListPopupView(context, title, data, iconIds, checkedPosition,
                    selectListener, destroyOnDismiss);
        }
    }
}
