/*
 * Binds one sub-category grid cell: its name, its item count and, when an icon address is present,
 * a loaded image.
 */
package com.alrovio.hb.main.category.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.CateBean;
import com.alrovio.hb.dao.ImgDown;

import java.util.List;

public class CateRightAdapter extends BaseQuickAdapter<CateBean, BaseViewHolder> {
    public CateRightAdapter(List<CateBean> list) {
        super(R.layout.item_cate_content_item,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CateBean item) {
        helper.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_num, "("+item.count+"种"+")");
        // setGone(id, false) hides the image. Both branches set visibility, so a recycled cell
        // never keeps an earlier item's picture state.
        if (TextUtils.isEmpty(item.icon)){
            helper.setGone(R.id.iv_pic,false);
        }else {
            helper.setGone(R.id.iv_pic,true);
            ImgDown.load((ImageView) helper.getView(R.id.iv_pic), item.icon);
        }
    }
}
