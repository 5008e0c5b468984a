/*
 * Binds each string to a popup row, hiding the divider line on the first row only and coloring a
 * row C1 when its string equals the selected text and C3 otherwise.
 */
package com.alrovio.hb.module.order.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.hb.R;

import java.util.List;

public class ButListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * The selected string; convert calls equals on it for every row, so it must be set before the
     * first bind.
     */
    private String text;

    public ButListAdapter(List<String> data) {
        super(R.layout.re_pop_blist, data);
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.re_blist_text, item);
        // In this adapter library, setGone(id, false) makes the view GONE, so only position 0
        // loses its divider.
        if (helper.getLayoutPosition() == 0) {
            helper.setGone(R.id.re_blist_line, false);
        } else {
            helper.setGone(R.id.re_blist_line, true);
        }

        if (text.equals(item)) {
            helper.setTextColor(R.id.re_blist_text, mContext.getColor(R.color.C1));
        } else {
            helper.setTextColor(R.id.re_blist_text, mContext.getColor(R.color.C3));
        }
    }
}
