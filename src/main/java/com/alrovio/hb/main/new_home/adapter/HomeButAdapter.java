/*
 * Renders Goods rows with name, manufacturer, specification, expiry date, price, image and label
 * tabs. Taps on the add button and the row layout reach the owner through the adapter's
 * child-click listener. isPriceEnable decides the price area: when enabled, the selling price is
 * shown, plus a struck-through retail price if it is higher; otherwise a review-pending text
 * replaces the price and the retail price is hidden.
 */
package com.alrovio.hb.main.new_home.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.goods.Goods;
import com.alrovio.hb.dao.ImgDown;
import com.alrovio.hb.main.new_home.currency.GoodsTabsView;
import com.alrovio.hb.tools.BankTools;

import java.util.List;

public class HomeButAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {
    public HomeButAdapter(List<Goods> data) {
        super(R.layout.re_home_but, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Goods item) {
        tyListSet(holder, item);
    }

    private void tyListSet(BaseViewHolder holder, Goods item) {
        // Registering both ids is what lets the owning screen's child-click listener receive taps
        // on the add button and on the whole row.
        holder.addOnClickListener(R.id.reg_add, R.id.reg_lyout);
        holder.setText(R.id.reg_name, item.getName());
        holder.setText(R.id.reg_cj, item.getManufacturerName());
        holder.setText(R.id.reg_gg, "规格: " + item.getSpecification());
        // A null or empty expiration date prints "-" after the label.
        holder.setText(R.id.reg_xq, "效期: " + (TextUtils.isEmpty(item.getExpirationDate()) ? "-" : item.getExpirationDate()));
        holder.setText(R.id.reg_prcie, BankTools.showRmbMoney(item.getSellingPrice()));
        // If the selling price is null or not numeric, the swallowed exception leaves selnum at
        // 0.0, which keeps the retail-price view hidden below.
        double selnum = 0.0;
        try {
            selnum = Double.parseDouble(item.getSellingPrice());
        } catch (Exception e) {
        }
        if (item.isPriceEnable()) {
            holder.setText(R.id.reg_prcie, BankTools.showRmbMoney(item.getSellingPrice()));
            // setGone's boolean is the visibility: true shows the view and false sets it GONE. The
            // branch just below decides the final state.
            holder.setGone(R.id.reg_yprice, true);
            // Example: selling "80" with retail 100.0 shows the struck-through 100; selling "0"
            // fails the 0.009 floor and retail 80.0 is not greater, so both hide it.
            if (item.isPriceEnable() && item.getRetailPrice() != null && selnum > 0.009 && item.getRetailPrice() > selnum) {
                ((TextView) holder.getView(R.id.reg_yprice)).getPaint().setStrikeThruText(true);
                holder.setText(R.id.reg_yprice, BankTools.showRmbMoney(item.getRetailPrice().doubleValue()));
                holder.setGone(R.id.reg_yprice, true);
            } else {
                holder.setGone(R.id.reg_yprice, false);
            }
        } else {
            // Replaces the price text set above, so no amount shows while the price is disabled.
            holder.setText(R.id.reg_prcie, "审核中");
            holder.setGone(R.id.reg_yprice, false);
        }
        ImgDown.load((ImageView) holder.getView(R.id.reg_img), item.getImg());
        ((GoodsTabsView) holder.getView(R.id.reg_tabs)).setTabs(item.getGoodsLabel());
    }
}
