/*
 * Draws a shipment's tracking events as a vertical timeline, one ExpListBean per row, using the
 * re_exp_item layout. Each row shows the event text and time. The row's position in getData()
 * picks the icon, text colour and which connector views are visible.
 */
package com.alrovio.hb.module.order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.hb.R;

import java.util.List;

/**
 * 物流
 */
public class ExpDelListAdapter extends BaseQuickAdapter<ExpListBean, BaseViewHolder> {


    public ExpDelListAdapter( List<ExpListBean> data) {
        super(R.layout.re_exp_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpListBean item) {
        helper.setText(R.id.re_logi_title,item.context);
        helper.setText(R.id.re_logi_time,item.ftime);
        // The first row is styled as the latest point: re_top and the connecting line are shown,
        // with icon_logi_1 and colour C1 on both texts.
        if (helper.getLayoutPosition()==0){
            helper.setGone(R.id.re_top,true);
            helper.setGone(R.id.re_logi_line,true);
            helper.setImageResource(R.id.re_logi_img,R.drawable.icon_logi_1);
            helper.setTextColor(R.id.re_logi_title, mContext.getColor(R.color.C1));
            helper.setTextColor(R.id.re_logi_time, mContext.getColor(R.color.C1));
        }
        else if (helper.getLayoutPosition()==getData().size()-1){
            helper.setGone(R.id.re_top,false);
            helper.setGone(R.id.re_logi_line,false);
            helper.setImageResource(R.id.re_logi_img,R.drawable.icon_logi_2);
            helper.setTextColor(R.id.re_logi_title, mContext.getColor(R.color.C4));
            helper.setTextColor(R.id.re_logi_time, mContext.getColor(R.color.C4));
        }else {
            // Middle rows keep the line but hide re_top, and use icon_logi_2 with colour C4 like
            // the last row.
            helper.setGone(R.id.re_top,false);
            helper.setGone(R.id.re_logi_line,true);
            helper.setImageResource(R.id.re_logi_img,R.drawable.icon_logi_2);
            helper.setTextColor(R.id.re_logi_title, mContext.getColor(R.color.C4));
            helper.setTextColor(R.id.re_logi_time, mContext.getColor(R.color.C4));
        }
    }


}
