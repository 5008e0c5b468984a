/*
 * Feeds one section's child categories into a grid of CateGridViewHolder cells, showing only the
 * first 12 while the section is closed.
 */
package com.alrovio.hb.module.product.screen.cate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.hb.R;
import com.alrovio.hb.bean.common.CateItem;

public class CateGridAdapter extends RecyclerView.Adapter<CateGridViewHolder> {

    private CateItem cateItem;
    private Context context;

    private CateListener cateListener;

    public CateGridAdapter(Context context, CateListener listener) {
        this.context = context;
        this.cateListener = listener;
    }

    public void setCateItem(CateItem cateItem) {
        this.cateItem = cateItem;
        // Rebinds every cell, since both the child list and the open flag change the count.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CateGridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_screen_content, parent, false);
        CateGridViewHolder holder = new CateGridViewHolder(view, cateListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CateGridViewHolder holder, int position) {
        // Only called for positions below getItemCount, which is 0 with no item or no children, so
        // the sub-list exists here.
        holder.setData(cateItem.getSubList().get(position));
    }

    @Override
    public int getItemCount() {
        if (cateItem == null) {
            return 0;
        }
        // Example: 20 children gives 12 cells while closed and 20 while open; 5 children gives 5
        // either way; null children gives 0.
        int count = 0;
        if (cateItem.getSubList() != null) {
            count = cateItem.getSubList().size();
        }
        if (!cateItem.isOpen()) {// 没展开
            count = count > 12 ? 12 : count;
        }
        return count;
    }
}
