/*
 * Binds one goods row in a category listing: name, manufacturer, specification, expiry date,
 * price, image and label tabs. It also registers the add button and the row body as child-click
 * targets, which CateFragment handles.
 */
package com.alrovio.hb.main.category.cate_list;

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

public class CateListAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {
    public CateListAdapter(List<Goods> list) {
        super(R.layout.re_cate_list, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods item) {
        tyListSet(helper, item);
    }

    private void tyListSet(BaseViewHolder holder, Goods goodsBean) {
        // These are registered on every bind, so recycled holders still report clicks on the two
        // ids to the adapter's child-click listener.
        holder.addOnClickListener(R.id.reg_add, R.id.reg_lyout);
        holder.setText(R.id.reg_name, goodsBean.getName());

        holder.setText(R.id.reg_cj, goodsBean.getManufacturerName());
        holder.setText(R.id.reg_gg, "规格: " + goodsBean.getSpecification());
        // An empty expiry date is shown as "-".
        holder.setText(R.id.reg_xq, "效期: " + (TextUtils.isEmpty(goodsBean.getExpirationDate()) ? "-" : goodsBean.getExpirationDate()));

        double YSellingPrice = 0;
        // A missing or non-numeric selling price leaves YSellingPrice at 0, which hides the
        // struck-through retail price below.
        try {
            YSellingPrice = Double.parseDouble(goodsBean.getSellingPrice());
        } catch (Exception ignored) {
        }
        // The price is shown only when isPriceEnable is true; otherwise "审核中" replaces it and the
        // retail price is hidden.
        if (goodsBean.isPriceEnable()) {
            holder.setText(R.id.reg_prcie, BankTools.showRmbMoney(goodsBean.getSellingPrice()));
            holder.setGone(R.id.reg_yprice, true);
            if (goodsBean.isPriceEnable() && goodsBean.getRetailPrice() != null && YSellingPrice > 0.009 && goodsBean.getRetailPrice() > YSellingPrice) {

                ((TextView) holder.getView(R.id.reg_yprice)).getPaint().setStrikeThruText(true); //加中划线
                // The retail price appears only when it exists, the parsed selling price is above
                // 0.009, and the retail price is higher than the selling price. For example,
                // selling "12.50" with retail 15.0 shows 15 struck through, while selling "0" or
                // retail 12.0 hides it.
                holder.setText(R.id.reg_yprice, BankTools.showRmbMoney(goodsBean.getRetailPrice()));
                holder.setGone(R.id.reg_yprice, true);
            } else {
                holder.setGone(R.id.reg_yprice, false);
            }
        } else {
            holder.setText(R.id.reg_prcie, "审核中");
            holder.setGone(R.id.reg_yprice, false);
        }

        // The image and tabs are set on every bind, so recycled rows always show the current
        // goods.
        ImgDown.load((ImageView) holder.getView(R.id.reg_img), goodsBean.getImg());
        ((GoodsTabsView) holder.getView(R.id.reg_tabs)).setTabs(goodsBean.getLabel());
    }
}
