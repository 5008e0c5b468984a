/*
 * Binds each HomeUnit to one row of layout item_list_bind2 for a BaseQuickAdapter list: the image
 * goes into bind_img, the name into bind_name and the title into bind_num.
 */
package com.alrovio.hb.main.new_home.brand;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.common.HomeUnit;
import com.alrovio.hb.dao.ImgDown;

import java.util.List;

public class BrandListAdapter extends BaseQuickAdapter<HomeUnit, BaseViewHolder> {
    public BrandListAdapter(List<HomeUnit> homeItems) {
        super(R.layout.item_list_bind2,homeItems);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeUnit unit) {
        ImgDown.load((ImageView) holder.getView(R.id.bind_img),unit.getImg());
        holder.setText(R.id.bind_name,unit.getName());
        holder.setText(R.id.bind_num,unit.getTitle());
    }

}
