/*
 * A YygSuperListView that adds no behaviour of its own. Its three standard view constructors let
 * it be created in code, or inflated from XML with or without a default style attribute.
 */
package com.alrovio.hb.module.columncx;

import android.content.Context;
import android.util.AttributeSet;

import com.alrovio.hb.base.new_list.YygSuperListView;

public class CouponListView extends YygSuperListView {

    public CouponListView(Context context) {
        super(context);
    }

    public CouponListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CouponListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
