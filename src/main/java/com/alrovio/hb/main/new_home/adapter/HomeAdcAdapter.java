/*
 * Binds HomeBanner items into image cells. Each image is sized to half the window width, less a
 * 30dp margin, with a height of 0.42 times that width, before item.img is loaded into it.
 */
package com.alrovio.hb.main.new_home.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.hb.R;
import com.alrovio.hb.dao.ImgDown;
import com.alrovio.hb.main.new_home.bean.HomeBanner;
import com.alrovio.hb.tools.DisplayUtil;

import java.util.List;

public class HomeAdcAdapter extends BaseQuickAdapter<HomeBanner, BaseViewHolder> {
    public HomeAdcAdapter(List<HomeBanner> data) {
        super(R.layout.re_adv_img, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBanner item) {
        ImageView img = helper.getView(R.id.adv_img);
        // mContext must be an Activity for this cast to work. Example on a 1080px window at
        // density 3 (30dp = 90px): width is (1080 − 90) / 2 = 495px and height is (int)(495 ×
        // 0.42) = 207px.
        int wid = (DisplayUtil.getWindowsWidth((Activity) mContext) - DisplayUtil.dip2px(mContext, 30)) / 2;
        int height = (int) (wid * 0.42);
        ViewGroup.LayoutParams lp = img.getLayoutParams();
        lp.width = wid;
        lp.height = height;
        img.setLayoutParams(lp);
        ImgDown.load_chang((ImageView) helper.getView(R.id.adv_img), item.img);
    }


}
