/*
 * Shows brand images whose width is one quarter of the window width after a 35dp deduction, with a
 * height of 0.7 times that width; brand.img is then loaded through ImgDown.
 */
package com.alrovio.hb.main.new_home.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.hb.R;
import com.alrovio.hb.dao.ImgDown;
import com.alrovio.hb.main.new_home.bean.Brand;
import com.alrovio.hb.tools.DisplayUtil;

import java.util.List;

public class HomeBrandAdapter extends BaseQuickAdapter<Brand, BaseViewHolder> {
    public HomeBrandAdapter(List<Brand> data) {
        super(R.layout.item_view_home_brand, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Brand brand) {
        ImageView img = baseViewHolder.getView(R.id.iv_brand);
        // Example on a 1080px window at density 3 (35dp = 105px): (1080 − 105) / 4 = 243px wide
        // and (int)(243 × 0.7) = 170px high. The Activity cast needs mContext to be an Activity.
        int wid = (DisplayUtil.getWindowsWidth((Activity) mContext) - DisplayUtil.dip2px(mContext, 35)) / 4;
        int height = (int) (wid * 0.7);
        ViewGroup.LayoutParams lp = img.getLayoutParams();
        lp.width = wid;
        lp.height = height;
        img.setLayoutParams(lp);
        ImgDown.load((ImageView) baseViewHolder.getView(R.id.iv_brand), brand.img);
    }
}
