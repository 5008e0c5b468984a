/*
 * Fills one product row from a Goods item: name, spec, thumbnail, holder or maker, expiry, label
 * tabs, stock state, the exchange or gift block, coupon price, selling price and a struck-out
 * retail price. Taps on the add button and on the row are registered as child clicks for the
 * hosting fragment. Each branch sets visibility both ways because rows are recycled and would
 * otherwise keep the previous item's state.
 */
package com.alrovio.hb.main.new_home.prom.list;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.goods.Goods;
import com.alrovio.hb.dao.ImgDown;
import com.alrovio.hb.tools.BankTools;
import com.alrovio.hb.tools.xx_tool.ListUtils;
import com.alrovio.hb.views.TabsView;

import java.util.List;

public class NPListAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {
    public NPListAdapter(List<Goods> list) {
        super(R.layout.item_goods_list, list);

    }

    @Override
    protected void convert(BaseViewHolder helper, Goods item) {
        helper.addOnClickListener(R.id.iv_btn_add, R.id.item_lyout);
        // With setGone, true shows the view and false sets it GONE.
        helper.setGone(R.id.v_span, false);
        helper.setGone(R.id.iv_video_tag, item.getHasVideo() == 1);
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_model, "规格：" + item.getSpecification());
        // The first image's thumbnail is used. With no images a placeholder is loaded instead.
        if (ListUtils.isEmpty(item.getList())) {
            ImgDown.loadEmpty(helper.getView(R.id.iv_icon));
        } else {
            ImgDown.loadGoods(helper.getView(R.id.iv_icon), item.getList().get(0).getThumbnail());
        }
        // The holder is shown unless it is empty or "-", in which case the manufacturer name is
        // used.
        if (!TextUtils.isEmpty(item.getMarketingAuthorizationHolder()) && !item.getMarketingAuthorizationHolder().equals("-"))
            helper.setText(R.id.tv_company, item.getMarketingAuthorizationHolder());
        else
            helper.setText(R.id.tv_company, item.getManufacturerName());
        // An empty expiry hides the view. The text is still set so the recycled view holds no
        // stale date.
        if (TextUtils.isEmpty(item.getExpirationDate())) {
            helper.setGone(R.id.tv_time, false);
            helper.setText(R.id.tv_time, "效期：-");
        } else {
            helper.setGone(R.id.tv_time, true);
            helper.setText(R.id.tv_time, "效期：" + item.getExpirationDate());
        }
        // The same label list drives the tabs, the exchange or gift block and the ll_tag
        // visibility below.
        List<String> vs_value_list = item.getLabel();
        TabsView cart_tabs = helper.getView(R.id.cart_tabs);
        cart_tabs.setTabs(vs_value_list);


        // Out-of-stock rows show the stock tag and the greyed add icon. The fragment also ignores
        // add taps when stock is 0.
        if (item.getStockNum() > 0) {
            helper.setGone(R.id.tv_stock_tag, false);
            helper.setImageResource(R.id.iv_btn_add, R.drawable.icon_list_goods_add);
        } else {
            helper.setGone(R.id.tv_stock_tag, true);
            helper.setImageResource(R.id.iv_btn_add, R.drawable.icon_list_goods_add_un);
        }


        // Labels "17" and "4" mark exchange-purchase and buy-with-gift promotions
        if (vs_value_list.contains("17") || vs_value_list.contains("4")) {
            // When both labels are present, "17" wins.
            if (vs_value_list.contains("17")) {
                helper.setText(R.id.tv_price_hg_bt, "换购");
            } else {
                helper.setText(R.id.tv_price_hg_bt, "买赠");
            }
            helper.setGone(R.id.tv_hg_msg, !TextUtils.isEmpty(item.getGiftDesc()));
            helper.setText(R.id.tv_hg_msg, item.getGiftDesc());

            helper.setGone(R.id.hg_tag_lyout, true);

            helper.setText(R.id.tv_price_hg, BankTools.showMoney(item.getGiftPrice()));
            TextView tv_price_hg_bt = helper.getView(R.id.tv_price_hg_bt);
            // A gift price above zero is shown, with the label shrunk to 9sp to make room.
            // Otherwise the label stands alone at 12sp.
            if (item.getGiftPrice() > 0) {
                tv_price_hg_bt.setTextSize(9f);
                helper.setGone(R.id.tv_price_hg, true);
            } else {
                tv_price_hg_bt.setTextSize(12f);
                helper.setGone(R.id.tv_price_hg, false);
            }
        } else {
            helper.setGone(R.id.hg_tag_lyout, false);
        }

        // ll_tag is shown when there is a coupon price or at least one label. For example, with no
        // coupon and an empty label list it is hidden. ll_coupon appears only with a coupon price
        // above zero.
        if (item.getCouponPrice() != null && item.getCouponPrice() > 0) {
            helper.setGone(R.id.ll_tag, true);
            helper.setGone(R.id.ll_coupon, true);
            helper.setText(R.id.tv_price_coupon, BankTools.showRmbMoney(item.getCouponPrice().doubleValue()));
        } else {
            if (vs_value_list.size() > 0) {
                helper.setGone(R.id.ll_tag, true);
            } else {
                helper.setGone(R.id.ll_tag, false);
            }
            helper.setGone(R.id.ll_coupon, false);
        }

        // When the price is not enabled, fixed text replaces the amount.
        if (item.isPriceEnable()) {
            helper.setText(R.id.tv_price, BankTools.showRmbMoney(item.getSellingPrice()));
        } else {
            helper.setText(R.id.tv_price, "审核中");
        }
        // The selling price is a string. A missing or unparseable value leaves 0.0, which fails
        // the 0.009 test below, so no retail price is shown.
        double price_value = 0.0;
        try {
            price_value = Double.parseDouble(item.getSellingPrice());
        } catch (Exception e) {
        }
        // Show the crossed-out retail price only when it is above a valid selling price
        if (item.isPriceEnable() && item.getRetailPrice() != null && price_value > 0.009 && item.getRetailPrice() > price_value) {
            TextView tv_price_cost = helper.getView(R.id.tv_price_cost);
            // The strike flag is set on every bind. In the else branch the view is hidden, so the
            // flag has no visible effect there.
            tv_price_cost.getPaint().setStrikeThruText(true);

            helper.setText(R.id.tv_price_cost, BankTools.showRmbMoney(item.getRetailPrice().doubleValue()));
            helper.setGone(R.id.tv_price_cost, true);
        } else {
            helper.setGone(R.id.tv_price_cost, false);
        }
    }
}
