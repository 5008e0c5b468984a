/*
 * Shows an image-picker grid of UpImgsBean cells using the re_prop_img layout. A cell with no path
 * shows the add control. A cell with a path shows its loaded image in re_prop_img_lyout. Taps on
 * add, clear and the image layout go to the adapter's child-click listener.
 */
package com.alrovio.hb.module.order.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.hb.R;
import com.alrovio.hb.dao.ImgDown;

import java.util.List;

/**
 * 图片选择
 */
public class UpImgsAdapter extends BaseQuickAdapter<UpImgsBean, BaseViewHolder> {

    public UpImgsAdapter(List<UpImgsBean> data) {
        super(R.layout.re_prop_img, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UpImgsBean item) {
        helper.addOnClickListener(R.id.re_prop_add, R.id.re_prop_clear, R.id.re_prop_img_lyout);
        // TextUtils.isEmpty treats both null and "" as empty, so either value makes the cell an
        // add slot.
        if (TextUtils.isEmpty(item.imgPath)) {
            helper.setGone(R.id.re_prop_add, true);
            helper.setGone(R.id.re_prop_img_lyout, false);
        } else {
            helper.setGone(R.id.re_prop_add, false);
            helper.setGone(R.id.re_prop_img_lyout, true);
            // The image is loaded only in the filled branch, so empty slots trigger no load.
            ImgDown.load((ImageView) helper.getView(R.id.re_prop_img), item.imgPath);
        }

    }
}
