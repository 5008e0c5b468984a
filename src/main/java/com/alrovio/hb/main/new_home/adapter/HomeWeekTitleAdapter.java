/*
 * Binds each SelectionItem to a row of layout re_week_titme, showing its name as the button text
 * and switching the text colour and background between two styles according to the item's isClick
 * flag.
 */
package com.alrovio.hb.main.new_home.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.hb.R;
import com.alrovio.hb.main.new_home.bean.SelectionItem;

import java.util.List;

/**
 * 首页本周推荐时间点
 * */
public class HomeWeekTitleAdapter extends BaseQuickAdapter<SelectionItem, BaseViewHolder> {
    public HomeWeekTitleAdapter(List<SelectionItem> data){
        super(R.layout.re_week_titme,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SelectionItem item) {
        holder.setText(R.id.tv_btn_xy,item.name);
        TextView tv = holder.getView(R.id.tv_btn_xy);
        // Both branches set the colour and the background, so a recycled view never keeps the
        // other item's style.
        if (item.isClick){
            tv.setTextColor(mContext.getColor(R.color.C7));
            tv.setBackgroundResource(R.drawable.bg_btn_21);
        }else {
            tv.setTextColor(mContext.getColor(R.color.C4));
            tv.setBackgroundResource(R.drawable.bg_card_c4_line_3dp);
        }

    }
}
