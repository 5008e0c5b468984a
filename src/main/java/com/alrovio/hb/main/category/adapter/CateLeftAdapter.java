/*
 * Binds one top-level category row: its name, coloured according to whether the item's isCheck
 * flag is set.
 */
package com.alrovio.hb.main.category.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.CateBean;

import java.util.List;

public class CateLeftAdapter extends BaseQuickAdapter<CateBean, BaseViewHolder> {
    public CateLeftAdapter(List<CateBean> list) {
        super(R.layout.item_cate_title,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CateBean item) {
        helper.setText(R.id.tv_name, item.name);
        // Both branches set the text and background colours, so a recycled row never keeps the
        // previous item's colours. A checked row uses C7 as its text colour, and an unchecked row
        // uses C7 as its background.
        if (item.isCheck){
            helper.setTextColor(R.id.tv_name,mContext.getColor(R.color.C7));
            helper.setBackgroundColor(R.id.tv_name,mContext.getColor(R.color.C1));
        }else {
            helper.setTextColor(R.id.tv_name,mContext.getColor(R.color.C4));
            helper.setBackgroundColor(R.id.tv_name,mContext.getColor(R.color.C7));
        }
    }
}
