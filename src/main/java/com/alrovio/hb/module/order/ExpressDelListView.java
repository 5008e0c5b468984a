/*
 * A list view group that displays logistics trace entries through an ExpDelListAdapter. It loads
 * nothing itself: rows arrive only through setList, which forwards them to the base class's
 * simpleRequestData.
 */
package com.alrovio.hb.module.order;

import android.content.Context;
import android.util.AttributeSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrovio.hb.module.order.adapter.ExpDelListAdapter;
import com.alrovio.hb.module.order.adapter.ExpListBean;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseLitsViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流详情列表View；
 */
public class ExpressDelListView extends BaseLitsViewGroup {

    public ExpressDelListView(Context context) {
        super(context);
    }

    public ExpressDelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpressDelListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ExpressDelListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected BaseQuickAdapter setAdapter() {
        // The adapter starts with no rows; they come from setList.
        return new ExpDelListAdapter(new ArrayList<ExpListBean>());
    }


    @Override
    protected void httpRequestData(int num) {

    }


    public void setList(List<ExpListBean> beans) {
        simpleRequestData(beans, 0, 0);
    }

}
