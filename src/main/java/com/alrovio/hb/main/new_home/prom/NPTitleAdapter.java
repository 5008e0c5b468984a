/*
 * Binds each promotion title to a cell in the horizontal title strip. A cell gets colour C1 when
 * its isCheck flag is set and C2 otherwise, and every cell's width is a share of the window width.
 */
package com.alrovio.hb.main.new_home.prom;

import android.app.Activity;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.hb.R;
import com.alrovio.hb.main.new_home.bean.PromTitleBean;
import com.alrovio.hb.tools.DisplayUtil;

import java.util.List;

public class NPTitleAdapter extends BaseQuickAdapter<PromTitleBean, BaseViewHolder> {
    public NPTitleAdapter(List<PromTitleBean> list) {
        super(R.layout.re_prom_title, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PromTitleBean item) {
        helper.setText(R.id.repr_title, item.name);
        if (item.isCheck) {
            helper.setTextColor(R.id.repr_title, mContext.getColor(R.color.C1));
        } else {
            helper.setTextColor(R.id.repr_title, mContext.getColor(R.color.C2));
        }

        // Titles share the screen width, with at most 7 visible at once
        int with;
        // The divisor is the item count, capped at 7. Four titles on a 1080-pixel window give
        // cells of 270 pixels each. Ten titles give 1080 / 7 = 154 pixels each, so the extra
        // titles scroll. convert only runs for an existing item, so the count is at least 1 here.
        if (getData().size() <= 7) {
            // The cast needs the adapter's context to be an Activity, which holds when the strip
            // lives inside NewPromActivity.
            with = DisplayUtil.getWindowsWidth((Activity) mContext) / getData().size();
        } else {
            with = DisplayUtil.getWindowsWidth((Activity) mContext) / 7;
        }

        // The width is written back through setLayoutParams so the recycled view re-measures with
        // the new size rather than keeping the last item's size.
        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.repr_title).getLayoutParams();
        layoutParams.width = with;
        helper.getView(R.id.repr_title).setLayoutParams(layoutParams);
    }
}
