/*
 * One tappable category cell whose highlight and selection go through a CateListener that keeps a
 * single chosen id.
 */
package com.alrovio.hb.module.product.screen.cate;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.hb.R;
import com.alrovio.hb.bean.common.CateItem;

public class CateGridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView tvContent;
    private CateListener cateListener;

    public CateItem item;

    public CateGridViewHolder(View view, CateListener listener) {
        super(view);
        this.cateListener = listener;
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvContent.setOnClickListener(this);
    }

    public void setData(CateItem item) {
        this.item = item;
        tvContent.setText(item.getCategoryName());
        // When this cell's id is the chosen one it reports itself again, so the listener's stored
        // holder points at the cell now showing that item and a later tap clears the right
        // highlight.
        if (cateListener.isSelect(this.item.getId())) {
            setSelect(true);
            cateListener.onSelect(this, item.getId(), item.getCategoryName());
        } else {
            setSelect(false);
        }
    }

    public void setSelect(boolean select) {
        if (select) {
            itemView.setBackgroundResource(R.drawable.bg_screen_item_normal_check);
        } else {
            itemView.setBackgroundResource(R.drawable.bg_screen_item_normal);
        }
    }

    @Override
    public void onClick(View v) {
        // Highlights itself at once; the listener then clears the previously chosen cell.
        setSelect(true);
        cateListener.onSelect(this, item.getId(), item.getCategoryName());
    }
}
