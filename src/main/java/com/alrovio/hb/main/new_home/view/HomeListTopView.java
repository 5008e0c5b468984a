/*
 * Header view for the home goods list that adds no behaviour of its own: the base view inflates
 * the layout returned by getLayoutId, and the four constructors only forward to the base so the
 * view can be built from code or XML.
 */
package com.alrovio.hb.main.new_home.view;

import android.content.Context;
import android.util.AttributeSet;

import com.alrovio.hb.R;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseHzViewGroup;

public class HomeListTopView extends BaseHzViewGroup{

    public HomeListTopView(Context context) {
        super(context);
    }

    public HomeListTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeListTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeListTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.re_hbut_top;
    }
}
