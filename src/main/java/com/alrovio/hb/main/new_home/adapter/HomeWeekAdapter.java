/*
 * Binds weekly-activity goods cells: image, name, specification, a struck-through retail price and
 * the selling price. The retail price's visibility and the price text are then decided by
 * priceEnable and by a comparison of the parsed prices.
 */
package com.alrovio.hb.main.new_home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.common.HomeItem;
import com.alrovio.hb.dao.ImgDown;
import com.alrovio.hb.tools.BankTools;

import java.util.List;

public class HomeWeekAdapter extends BaseQuickAdapter<HomeItem, BaseViewHolder> {
    public HomeWeekAdapter(List<HomeItem> data) {
        super(R.layout.item_activit_centent_1, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeItem item) {
        // icon_default_goods is passed for both drawable arguments, so one image covers both the
        // loading and the failure cases.
        ImgDown.load((ImageView) baseViewHolder.getView(R.id.iv_img), item.img, R.drawable.icon_default_goods, R.drawable.icon_default_goods);
        baseViewHolder.setText(R.id.tv_name, item.name);
        baseViewHolder.setText(R.id.tv_model, item.specification);
        // The retail text is written before the visibility checks below decide whether it stays
        // shown.
        baseViewHolder.setText(R.id.tv_price_0, BankTools.showRmbMoney(item.retailPrice));
        ((TextView) baseViewHolder.getView(R.id.tv_price_0)).getPaint().setStrikeThruText(true);
        baseViewHolder.setText(R.id.tv_price, BankTools.showRmbMoney(item.sellingPrice));
        // Both parses share one try, so a failure leaves the later value, or both, at 0.0. That
        // keeps the retail price hidden.
        double selnum = 0.0;
        double ryprice = 0.0;
        try {
            selnum = Double.parseDouble(item.sellingPrice);
            ryprice = Double.parseDouble(item.retailPrice);
        } catch (Exception e) {
        }

        if(item.priceEnable){
            baseViewHolder.setText(R.id.tv_price, BankTools.showRmbMoney(item.sellingPrice));
            // Example: selling "30" with retail "45" shows the struck-through 45. Retail "30" is
            // not greater, so it stays hidden.
            if (item.priceEnable&& item.retailPrice != null && selnum > 0.009
                    && ryprice > selnum) {
                baseViewHolder.setText(R.id.tv_price_0, BankTools.showRmbMoney(item.retailPrice));
                baseViewHolder.setGone(R.id.tv_price_0, true);
            } else {
                baseViewHolder.setGone(R.id.tv_price_0, false);
            }
        }else{
            // Overwrites the selling price set earlier, so a disabled price shows only the
            // review-pending text and no retail price.
            baseViewHolder.setText(R.id.tv_price, "审核中");
            baseViewHolder.setGone(R.id.tv_price_0, false);
        }
    }
}
