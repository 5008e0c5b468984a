/*
 * Binds HomeItem cells with image, name, specification and price. When priceEnable is false, a
 * review-pending text replaces the formatted selling price.
 */
package com.alrovio.hb.main.new_home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.common.HomeItem;
import com.alrovio.hb.dao.ImgDown;
import com.alrovio.hb.tools.BankTools;

import java.util.List;

public class HomeButRxAdapter extends BaseQuickAdapter<HomeItem, BaseViewHolder> {
    public HomeButRxAdapter(List<HomeItem> data) {
        super(R.layout.item_view_home_bt_rx, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeItem item) {
        ImgDown.load((ImageView) holder.getView(R.id.home_but_img), item.img);
        holder.setText(R.id.home_but_name, item.name);
        holder.setText(R.id.home_but_gg, item.specification);
        // home_but_view is shown only for adapter positions 0 and 1 and hidden for every other
        // position. Both branches set it, so a recycled holder never keeps the previous row's
        // state.
        if (holder.getAdapterPosition() == 0 || holder.getAdapterPosition() == 1) {
            holder.setGone(R.id.home_but_view, true);
        } else {
            holder.setGone(R.id.home_but_view, false);
        }
        // Both branches write the price, so a rebound cell never keeps the previous item's text.
        if (item.priceEnable) {
            holder.setText(R.id.home_but_price, BankTools.showRmbMoney(item.sellingPrice));
        } else {
            holder.setText(R.id.home_but_price, "审核中");
        }
    }
}
