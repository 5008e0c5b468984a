/*
 * Binds Goods rows to layout re_more_list: convert hands each row to tyListSet, which registers
 * child clicks and fills the name, manufacturer, specification and expiry texts. It then decides
 * how the price area looks, loads the image through ImgDown and passes the labels to
 * GoodsTabsView. The struck-through retail price shows only when prices are enabled, a retail
 * price is present, and it exceeds a selling price parsed above 0.009.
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

public class MoreListAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> {
    public MoreListAdapter(List<Goods> data){
        super(R.layout.re_more_list,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Goods item) {
        tyListSet(holder,item);
    }

    private void tyListSet(BaseViewHolder baseViewHolder, Goods goods) {
        // Taps on reg_add and reg_lyout go to the adapter's child-click listener, so the host
        // tells them apart by view id.
        baseViewHolder.addOnClickListener(R.id.reg_add,R.id.reg_lyout);
        baseViewHolder.setText(R.id.reg_name,goods.getName());
        baseViewHolder.setText(R.id.reg_cj,goods.getManufacturerName());
        baseViewHolder.setText(R.id.reg_gg, "规格: " + goods.getSpecification());
        baseViewHolder.setText(R.id.reg_xq,
                "效期: " + (TextUtils.isEmpty(goods.getExpirationDate()) ? "-" : goods.getExpirationDate()));
        double sprice = 0;
        // A null or malformed selling price leaves sprice at 0, which fails the 0.009 test below
        // and hides the retail price.
        try {
            sprice = Double.parseDouble(goods.getSellingPrice());
        }catch (Exception e){
            // unparsable selling price is treated as 0
        }
        // For example, selling "12.50" with retail 15.00 shows 15.00 struck through, while retail
        // 12.00 hides it.
        if (goods.isPriceEnable() && goods.getRetailPrice() != null && sprice > 0.009 && goods.getRetailPrice() > sprice){
            baseViewHolder.setText(R.id.reg_yprice, BankTools.showRmbMoney(goods.getRetailPrice().doubleValue()));
            TextView oldPrice = baseViewHolder.getView(R.id.reg_yprice);
            oldPrice.getPaint().setStrikeThruText(true);
            baseViewHolder.setGone(R.id.reg_yprice,true);
        }else {
            baseViewHolder.setGone(R.id.reg_yprice,false);
        }
        if(goods.isPriceEnable()){
            baseViewHolder.setText(R.id.reg_prcie, BankTools.showRmbMoney(goods.getSellingPrice()));
        }else{
            // When prices are disabled, the retail price is hidden again even if the first check
            // showed it.
            baseViewHolder.setText(R.id.reg_prcie,"审核中");
            baseViewHolder.setGone(R.id.reg_yprice,false);
        }
        ImgDown.load((ImageView) baseViewHolder.getView(R.id.reg_img),goods.getImg());

        GoodsTabsView goodsTabsView = baseViewHolder.getView(R.id.reg_tabs);
        goodsTabsView.setTabs(goods.getLabel());

    }
}
