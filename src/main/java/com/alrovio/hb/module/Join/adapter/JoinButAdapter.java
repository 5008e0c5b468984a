/*
 * Binds each Goods entry to one promotion row: image, name, maker, spec and expiry text, a buy
 * icon chosen by stock, and a formatted selling price. The buy icon and the whole card are
 * registered as child-click targets, which JoinButView turns into callbacks.
 */
package com.alrovio.hb.module.Join.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.goods.Goods;
import com.alrovio.hb.dao.ImgDown;
import com.alrovio.hb.tools.BankTools;
import com.alrovio.hb.tools.TimeTools;

import java.util.List;

public class JoinButAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {


    public JoinButAdapter(List<Goods> goodsList) {
        super(R.layout.item_goods_promotion, goodsList);
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods item) {
        setItemList(helper, item);
    }

    //设置列表项数据
    private void setItemList(BaseViewHolder helper, Goods item) {
        ImgDown.loadGlide((ImageView) helper.getView(R.id.iv_img), item.getImg());
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_company, item.getManufacturerName());
        helper.setText(R.id.tv_model, "规格：" + item.getSpecification());
        //有效期
        TextView tvTime = (TextView) helper.getView(R.id.tv_time);

        tvTime.setText("效期：" + (TextUtils.isEmpty(item.getExpirationDate()) ? "-" : item.getExpirationDate()));
        // These two ids are the ones JoinButView's child-click listener switches on. A view id not
        // registered here never reaches that listener.
        helper.addOnClickListener(R.id.iv_btn_buy);
        helper.addOnClickListener(R.id.cv_lyout);

        //处理效期
        if (TimeTools.isGoodsSoon(item.getExpirationDate())) {
            helper.setTextColor(R.id.tv_time, mContext.getResources().getColor(R.color.C1));
        } else {
            helper.setTextColor(R.id.tv_time, mContext.getResources().getColor(R.color.C4));
        }
        ImageView ivBtnBuy = (ImageView) helper.getView(R.id.iv_btn_buy);
        // A stock of zero or less gets the unavailable icon, but the buy view still receives
        // clicks either way.
        if (item.getStockNum() > 0) {
            ivBtnBuy.setImageResource(R.drawable.icon_list_goods_add);
        } else {
            ivBtnBuy.setImageResource(R.drawable.icon_list_goods_add_un);
        }
        helper.setText(R.id.tv_price, BankTools.showRmbMoney(item.getSellingPrice()));
        View tvPriceCust = helper.getView(R.id.tv_price_cust);
        // Both extra price views are hidden for every row, so only the selling price is visible.
        tvPriceCust.setVisibility(View.GONE);
        View tvPriceJm = helper.getView(R.id.tv_price_jm);
        tvPriceJm.setVisibility(View.GONE);
    }
}
