/*
 * Shows the lowest-level category cells in a two-column grid, each with its name and a "共N种"
 * count, and opens the goods list for that category on tap. The list is held by reference.
 * ContentAdapter's ItemViewHolder owns the list, clears and refills it, and then calls
 * notifyDataSetChanged. Margins alternate with position parity, so a gap is left only between the
 * two columns and none at the outer edges.
 */
package com.alrovio.hb.module.columnclinic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.enjoy.xbase.tools.DensityUtil;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.common.CateItem;
import com.alrovio.hb.bean.common.GoodsWords;
import com.alrovio.hb.module.product.GoodListActivity;

import java.util.List;

public class GridAdapter extends RecyclerView.Adapter<GridAdapter.ContentViewHolder> {
    private Context context;
    private List<CateItem> cateItems;
    /**
     * A 4dp value converted to pixels once in the constructor and reused on every bind.
     */
    private int margin;

    public GridAdapter(Context context, List<CateItem> cateItems) {
        this.context = context;
        this.cateItems = cateItems;
        this.margin = DensityUtil.dp2px(context, 4);
    }

    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cate_content_item_sub, parent, false);
        return new ContentViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
        // In a two-column grid with single-span cells, even positions fall in the left column and
        // take a right margin, and odd positions take a left margin. Cells 2 and 3, for example,
        // end up 2 × 4dp = 8dp apart.
        if (position % 2 == 0) {
            holder.setData(cateItems.get(position), 0, margin);
        } else {
            holder.setData(cateItems.get(position), margin, 0);
        }
    }

    @Override
    public int getItemCount() {
        return cateItems.size();
    }

    //二级栏目
    class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private Context context;
        private View itemView;
        private TextView tvName;
        private TextView tvNum;
        private CateItem cateItem;

        public ContentViewHolder(Context context, View itemView) {
            super(itemView);
            // The whole cell is clickable here, unlike the parent row, where only the count text
            // is.
            itemView.setOnClickListener(this);
            this.context = context;
            this.itemView = itemView;
            tvName = itemView.findViewById(R.id.tv_name);
            tvNum = itemView.findViewById(R.id.tv_num);
        }

        public void setData(CateItem cateItem, int leftMargin, int rightMargin) {
            this.cateItem = cateItem;
            tvName.setText(cateItem.getCategoryName());
            tvNum.setText("共" + cateItem.getCount() + "种");
            // The cast holds because the view is laid out inside this adapter's RecyclerView. Both
            // margins are written on every bind, because a recycled holder may move between even
            // and odd positions.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            layoutParams.leftMargin = leftMargin;
            layoutParams.rightMargin = rightMargin;
            itemView.setLayoutParams(layoutParams);
        }

        @Override
        public void onClick(View v) {
            if (this.cateItem != null) {
                GoodsWords goodsWords = new GoodsWords();
                goodsWords.columnType = 2;
                goodsWords.clinicCategoryId = this.cateItem.getId();
                goodsWords.cateName = this.cateItem.getCategoryName();
                // The title passed is this cell's own category name, and goodsWords carries the
                // same id and name with columnType 2.
                GoodListActivity.start(context, this.cateItem.getCategoryName(), goodsWords);
            }
        }
    }
}
