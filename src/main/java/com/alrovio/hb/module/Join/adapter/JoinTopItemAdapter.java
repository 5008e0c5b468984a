/*
 * Binds one HomeItem per card in the horizontal strip that JoinTopAdapter builds. It fills in
 * defaults for missing text, shows a struck-through retail price only when it exceeds the selling
 * price, and colours the expiry text according to TimeTools.
 */
package com.alrovio.hb.module.Join.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.common.HomeItem;
import com.alrovio.hb.dao.ImgDown;
import com.alrovio.hb.tools.BankTools;
import com.alrovio.hb.tools.TimeTools;

import java.util.List;

public class JoinTopItemAdapter extends BaseQuickAdapter<HomeItem, BaseViewHolder> {

    public JoinTopItemAdapter(List<HomeItem> itemList) {
        super(R.layout.re_item_join_top_item, itemList);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeItem item) {
        ImgDown.loadGlide((ImageView) helper.getView(R.id.join_top_item_img), item.getImg());
        // An empty selling price is formatted as "0" rather than passed through empty.
        helper.setText(R.id.join_top_item_price, BankTools.showRmbMoney(TextUtils.isEmpty(item.getSellingPrice()) ? "0" : item.getSellingPrice()));
        helper.setText(R.id.join_top_item_title, item.getName());
        helper.setText(R.id.join_top_item_company, TextUtils.isEmpty(item.getManufacturerName()) ? "暂无" : item.getManufacturerName());
        helper.setText(R.id.join_top_item_spec, "规格: " + (!TextUtils.isEmpty(item.getSpecification()) ? item.getSpecification() : "暂无"));
        helper.setText(R.id.join_top_item_term, "效期: " + (TextUtils.isEmpty(item.getExpirationDate()) ? "-" : item.getExpirationDate()));

        TextView textView = (TextView) helper.getView(R.id.join_top_item_yprice);
        if (!TextUtils.isEmpty(item.getRetailPrice()) && !TextUtils.isEmpty(item.getSellingPrice())) {
            // Both prices must be non-empty and parse as numbers; a non-numeric string throws
            // NumberFormatException. With retail "12.50" and selling "9.90" the retail price is
            // shown struck through. With retail "9.90" and selling "9.90", or with retail "0", it
            // is hidden.
            if (Double.parseDouble(item.getRetailPrice()) > 0.009 && Double.parseDouble(item.getRetailPrice()) > Double.parseDouble(item.getSellingPrice())) {
                textView.getPaint().setStrikeThruText(true);
                textView.setText(BankTools.showRmbMoney(item.getRetailPrice()));
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        } else {
            textView.setVisibility(View.GONE);
        }

        // Only the card at the last adapter position shows the right-hand view; every other card
        // hides it.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            helper.setGone(R.id.join_top_item_right, true);
        } else {
            helper.setGone(R.id.join_top_item_right, false);
        }
        //处理效期
        if (TimeTools.isGoodsSoon(item.getExpirationDate())) {
            helper.setTextColor(R.id.join_top_item_term, mContext.getResources().getColor(R.color.C1));
        } else {
            helper.setTextColor(R.id.join_top_item_term, mContext.getResources().getColor(R.color.C4));
        }

    }
}
