/*
 * Renders coupon rows with denomination, condition title, a separator and a claim button. The
 * separator is hidden on the last row. The button's colours, background and text switch on
 * item.receive.
 */
package com.alrovio.hb.main.new_home.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.common.HomeItem;

import java.util.List;

public class HomeCoupAdapter extends BaseQuickAdapter<HomeItem, BaseViewHolder> {
    public HomeCoupAdapter(List<HomeItem> data) {
        super(R.layout.item_home_view_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeItem item) {
        // Concatenation turns the denomination into a String, so the CharSequence overload of
        // setText is used.
        holder.setText(R.id.tv_num, item.denomination + "");
        holder.setText(R.id.tv_conditions, item.title);
        // A layout position of getItemCount() − 1 marks the last row. With three coupons, the row
        // at position 2 hides tv_line.
        if (holder.getLayoutPosition() == getItemCount() - 1) {
            holder.setGone(R.id.tv_line, false);
        } else {
            holder.setGone(R.id.tv_line, true);
        }
        // receive == 1 is the claimed state: grab icon hidden, muted number colour, grey button
        // and the already-claimed text. Any other value shows the grab icon and the tap-to-claim
        // styling. Each branch resets every property, which recycled rows need.
        if (item.receive == 1) {
            holder.setGone(R.id.iv_get_coupon_grab, false);
            holder.setTextColor(R.id.tv_num, Color.parseColor("#CBE6E8"));
            holder.setTextColor(R.id.tv_commit, Color.parseColor("#FFFFFF"));
            holder.setBackgroundRes(R.id.tv_commit, R.drawable.shape_bg_d9dbdb_10dp);
            holder.setText(R.id.tv_commit, "已领取");
        } else {
            holder.setGone(R.id.iv_get_coupon_grab, true);
            holder.setTextColor(R.id.tv_num, Color.parseColor("#08A2AB"));
            holder.setTextColor(R.id.tv_commit, Color.parseColor("#F1F8FB"));
            holder.setBackgroundRes(R.id.tv_commit, R.drawable.shape_bg_06a1aa5_10dp);
            holder.setText(R.id.tv_commit, "点击领取");
        }
    }
}
