/*
 * Renders MenuItem entries into item_about_menu rows through BaseQuickAdapter, which calls convert
 * for each row.
 */
package com.alrovio.hb.main.about.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.hb.R;
import com.alrovio.hb.main.about.other.MenuItem;

import java.util.List;

public class MyMenuAdapter extends BaseQuickAdapter<MenuItem, BaseViewHolder> {

    public MyMenuAdapter(List<MenuItem> data) {
        super(R.layout.item_about_menu, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MenuItem item) {

        // icon already holds a drawable resource id, so it is set directly without a lookup by
        // name.
        holder.setImageResource(R.id.iv_icon,item.icon);
        holder.setText(R.id.tv_name,item.menuName);
    }
}
