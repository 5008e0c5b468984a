/*
 * Binds AssetsItem entries through BaseQuickAdapter, which inflates item_about_assets for each row
 * and calls convert. The row shows value in tv_val and the name in tv_name, with no tap handling.
 */
package com.alrovio.hb.main.about.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.hb.R;
import com.alrovio.hb.main.about.other.AssetsItem;

import java.util.List;

public class MyAssetsAdapter extends BaseQuickAdapter<AssetsItem, BaseViewHolder> {

    public MyAssetsAdapter(List<AssetsItem> data) {
        super(R.layout.item_about_assets, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AssetsItem item) {
        holder.setText(R.id.tv_val,item.value);
        holder.setText(R.id.tv_name,item.menuName);
    }
}
