/*
 * Binds SaleList rows of the home flash-sale list: picture, sale price formatted as RMB, the
 * original price shown as given and struck through, then name and specification.
 */
package com.alrovio.hb.main.new_home.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.hb.R;
import com.alrovio.hb.dao.ImgDown;
import com.alrovio.hb.main.new_home.bean.SaleList;
import com.alrovio.hb.tools.BankTools;

import java.util.List;

/**
 *
 * 首页秒杀列表
 *
 */
public class HomeMsAdapter extends BaseQuickAdapter<SaleList, BaseViewHolder> {

    public HomeMsAdapter(List<SaleList> data) {
        super(R.layout.item_skill_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SaleList item) {
        // A null or empty picture shows the bundled default goods drawable and skips the network
        // load.
        if (TextUtils.isEmpty(item.picture)) {
            baseViewHolder.setImageResource(R.id.iv_img, R.drawable.icon_default_goods);
        } else {
            ImgDown.loadGoods((ImageView) baseViewHolder.getView(R.id.iv_img), item.picture);
        }
        baseViewHolder.setText(R.id.tv_price, BankTools.showRmbMoney(item.price));
        // originalPrice is set as given rather than passed through showRmbMoney like price. The
        // strike-through flag set next applies on every bind.
        baseViewHolder.setText(R.id.tv_price_0, item.originalPrice);
        ((TextView)(baseViewHolder.getView(R.id.tv_price_0))).getPaint().setStrikeThruText(true);
        baseViewHolder.setText(R.id.tv_name, item.name);
        baseViewHolder.setText(R.id.tv_model, item.specification);
    }
}
