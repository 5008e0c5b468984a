/*
 * Connects the eleven widget fields of a goods row holder to the views with matching ids inside a
 * given source view, and clears them again later. The constructor performs every lookup at once
 * and keeps the holder as its target. unbind nulls that target before clearing the fields, so a
 * second call fails at once and the fields are not cleared twice.
 */
package com.alrovio.hb.module.activits.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrovio.hb.R;

public class SeckillFragment$GoodsViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are filled; it stays set until unbind, and null means the bindings are
     * already cleared.
     */
    private SeckillFragment.GoodsViewHolder target;

    public SeckillFragment$GoodsViewHolder_ViewBinding(SeckillFragment.GoodsViewHolder target, View source) {
        this.target = target;

        // Each lookup is required and typed: the quoted text names the field in the error raised
        // when the id is missing or the view has another type.
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvModel = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tvModel'", TextView.class);
        target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
        target.tvRegion = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tvRegion'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvPrice0 = Utils.findRequiredViewAsType(source, R.id.tv_price_0, "field 'tvPrice0'", TextView.class);
        target.tvBtnBuy = Utils.findRequiredViewAsType(source, R.id.tv_btn_buy, "field 'tvBtnBuy'", TextView.class);
    }

    @Override
    public void unbind() {
        SeckillFragment.GoodsViewHolder target = this.target;
        // The null check makes unbind usable only once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field lets the holder drop its references to the row's views after
        // unbinding.
        target.ivImg = null;
        target.tvName = null;
        target.tvModel = null;
        target.tvCompany = null;
        target.tvNum = null;
        target.tvDate = null;
        target.tvStock = null;
        target.tvRegion = null;
        target.tvPrice = null;
        target.tvPrice0 = null;
        target.tvBtnBuy = null;
    }
}
