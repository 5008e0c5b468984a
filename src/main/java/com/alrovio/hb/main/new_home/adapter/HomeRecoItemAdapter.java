/*
 * Binds the goods cells of a recommendation grid: image, name, specification, label tabs, and
 * either the selling price or a review-pending text. A struck-through retail price appears only
 * when the price is enabled and the parsed retail price is higher than a nonzero selling price.
 */
package com.alrovio.hb.main.new_home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.common.HomeItem;
import com.alrovio.hb.dao.ImgDown;
import com.alrovio.hb.main.new_home.currency.GoodsTabsView;
import com.alrovio.hb.tools.BankTools;

import java.util.List;

/**
 * 首页推荐商品列表适配器
 */
public class HomeRecoItemAdapter extends BaseQuickAdapter<HomeItem, BaseViewHolder> {
    public HomeRecoItemAdapter(List<HomeItem> data) {
        super(R.layout.re_reco_items, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeItem item) {
        ImgDown.load((ImageView) helper.getView(R.id.re_rco_img), item.getImg());
        helper.setText(R.id.re_rco_name, item.getName());
        helper.setText(R.id.re_rco_model, item.getSpecification());
        // Both branches set the price text, so recycled cells never show a stale amount.
        if (item.priceEnable) {
            helper.setText(R.id.re_rco_price, BankTools.showRmbMoney(item.getSellingPrice()));
        } else {
            helper.setText(R.id.re_rco_price, "审核中");
        }
        // Both parses share one try. If the selling price fails, ryprice stays 0.0 as well. If
        // only the retail price fails, selnum keeps its value: selling "50" with retail "abc"
        // gives 50 and 0, which hides the retail price.
        double selnum = 0.0;
        double ryprice = 0.0;
        try {
            selnum = Double.parseDouble(item.getSellingPrice());
            ryprice = Double.parseDouble(item.getRetailPrice());
        } catch (Exception e) {
        }
        // Example: selling "50" with retail "68" shows the retail price because 68 > 50. Selling
        // "0.005" fails the 0.009 floor, and equal prices fail the strict comparison.
        if (item.isPriceEnable() && item.getRetailPrice() != null && selnum > 0.009
                && ryprice > selnum) {
            helper.setText(R.id.re_rco_price_0, BankTools.showRmbMoney(item.getRetailPrice()));
            helper.setGone(R.id.re_rco_price_0, true);
        } else {
            helper.setGone(R.id.re_rco_price_0, false);
        }
        ((TextView) helper.getView(R.id.re_rco_price_0)).getPaint().setStrikeThruText(true);
        ((GoodsTabsView) helper.getView(R.id.re_tabs)).setTabs(item.getGoodsLabel());
    }
}
