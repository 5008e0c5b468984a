/*
 * Lists shipments as header rows, one ExpBean each, using the re_exp_title_item layout. Each row
 * shows the carrier name and tracking number. The row's layout, list size and position decide
 * which decorations are shown. A copy control puts that row's tracking number on the clipboard.
 */
package com.alrovio.hb.module.order.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.tools.Tools;
import com.alrovio.hb.tools.xx_tool.NoDoubleClickListener;

import java.util.List;

/**
 * 物流
 */
public class ExpDelAdapter extends BaseQuickAdapter<ExpBean, BaseViewHolder> {

    public ExpDelAdapter( List<ExpBean> data) {
        super(R.layout.re_exp_title_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpBean item) {
        helper.setText(R.id.exp_name,item.ShipperName);
        helper.setText(R.id.exp_number,item.LogisticCode);

        // exp_jian is shown only when the list holds more than one shipment; setGone(id, false)
        // sets the view to GONE.
        if (mData.size()==1){
            helper.setGone(R.id.exp_jian,false);
        }else {
            helper.setGone(R.id.exp_jian,true);
        }
        // Only the row at adapter position 0 shows re_top, so just the first header carries the
        // top section.
        helper.setGone(R.id.re_top,helper.getAdapterPosition()==0);
        // The click handler captures this row's item, so a recycled view always copies the
        // tracking number it was last bound to.
        helper.getView(R.id.exp_fz).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Tools.copy(mContext,item.LogisticCode);
                CmToast.showLong(mContext,"复制成功");
            }
        });

    }


}
