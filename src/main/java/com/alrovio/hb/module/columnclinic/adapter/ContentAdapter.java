/*
 * Shows one category as a header row followed by one row per subcategory, and each subcategory row
 * nests its own two-column GridAdapter for the next level down. setCateItems swaps the whole
 * category and refreshes every row. Position 0 always gets view type 1 (TopViewHolder) and every
 * other position gets type 2 (ItemViewHolder). onBindViewHolder depends on that pairing when it
 * casts the holder. Taps open GoodListActivity with a GoodsWords whose columnType is 2 and whose
 * category id is the tapped category's. Before any category is set, only the header row exists.
 */
package com.alrovio.hb.module.columnclinic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.hb.R;
import com.alrovio.hb.bean.common.CateItem;
import com.alrovio.hb.bean.common.GoodsWords;
import com.alrovio.hb.dao.ImgDown;
import com.alrovio.hb.module.product.GoodListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The raw adapter type means holders arrive as RecyclerView.ViewHolder and must be cast to the
 * class that matches the position's view type.
 */
public class ContentAdapter extends RecyclerView.Adapter {
    private Context context;
    private CateItem cateItem;

    public ContentAdapter(Context context) {
        this.context = context;
    }

    public void setCateItems(CateItem cateItem) {
        this.cateItem = cateItem;
        // A full refresh is used because both the row count and the content of every row can
        // change with a new category.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_cate_content_top, parent, false);
            return new TopViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_cate_content_item, parent, false);
            return new ItemViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //不是头，则需要往item中填充数据
        if (position > 0) {
            // Row p reads subList index p - 1, so requiring size >= position keeps the index in
            // range; with 3 subcategories, rows 1 to 3 read indices 0 to 2. Otherwise the row is
            // bound as an empty placeholder.
            if (cateItem != null && cateItem.getSubList() != null && cateItem.getSubList().size() >= position) {
                ((ItemViewHolder) holder).setData(cateItem.getCategoryName(), cateItem.getSubList().get(position - 1));
            } else {
                ((ItemViewHolder) holder).setData("", null);
            }
        } else {
            ((TopViewHolder) holder).setData(cateItem);
        }
    }

    @Override
    public int getItemCount() {
        if (cateItem != null && cateItem.getSubList() != null) {
            // One extra row for the header; for example, 4 subcategories give 5 rows.
            return cateItem.getSubList().size() + 1;
        } else {
            // With no category, or a category without a subList, only the header row is shown.
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // These values must match the branch in onCreateViewHolder, which inflates the header
        // layout only for type 1.
        if (position == 0) return 1;
        else return 2;
    }

    //子栏目
    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RecyclerView rvContent;
        /**
         * This same list instance is handed to the GridAdapter, so setData refills it in place and
         * the grid never needs a new adapter.
         */
        private List<CateItem> cateItems = new ArrayList<>();
        private GridAdapter adapter;
        private TextView tvName;
        private TextView tvNum;
        private String cateName;
        private CateItem cateItem;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvNum = itemView.findViewById(R.id.tv_num);
            rvContent = itemView.findViewById(R.id.rv_content);
            // The grid is built once per holder, with two columns in a vertical layout;
            // GridAdapter's left and right margin split relies on the two-column count.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
            layoutManager.setReverseLayout(false);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            rvContent.setLayoutManager(layoutManager);
            adapter = new GridAdapter(context, cateItems);
            rvContent.setAdapter(adapter);
            // Only the count text responds to taps; the rest of the row does not.
            tvNum.setOnClickListener(this);
        }

        public void setData(String cateName, CateItem cateItem) {
            this.cateName = cateName;
            this.cateItem = cateItem;
            // Clearing first stops a recycled holder from keeping the previous subcategory's
            // children when the new one has none or is null.
            cateItems.clear();
            if (cateItem == null) {
                tvName.setText("______");
                tvNum.setText("共0种");
            } else {
                tvName.setText(cateItem.getCategoryName());
                tvNum.setText("共" + cateItem.getCount() + "种");
                if (cateItem.getSubList() != null) {
                    cateItems.addAll(cateItem.getSubList());
                }
            }
            // The nested grid is notified after the shared list has been refilled, so it redraws
            // with the new children.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onClick(View v) {
            if (this.cateItem != null) {
                GoodsWords goodsWords = new GoodsWords();
                goodsWords.columnType = 2;
                goodsWords.clinicCategoryId = this.cateItem.getId();
                goodsWords.cateName = this.cateItem.getCategoryName();
                // The screen title is the parent category name passed into setData, while
                // goodsWords carries this subcategory's own id and name.
                GoodListActivity.start(context, this.cateName, goodsWords);
            }
        }
    }

    //栏目展示
    class TopViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Header row holding the category icon and the total count, which opens the goods list for
         * the whole category.
         */
        private TextView tvNum;
        private ImageView ivImg;
        private CateItem cateItem;

        public TopViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvNum.setOnClickListener(this);
        }

        public void setData(CateItem cateItem) {
            this.cateItem = cateItem;
            if (cateItem != null) {
                // With no category set, the count text is not reset, so a recycled header keeps
                // its previous text; only the image falls back to the default drawable.
                ImgDown.load(ivImg, cateItem.getIcon());
                tvNum.setText("全部：" + cateItem.getCount() + "种");
            } else {
                ivImg.setImageResource(R.drawable.icon_default_goods);
            }
        }

        @Override
        public void onClick(View v) {
            if (this.cateItem != null) {
                GoodsWords goodsWords = new GoodsWords();
                goodsWords.columnType = 2;
                goodsWords.clinicCategoryId = this.cateItem.getId();
                goodsWords.cateName = this.cateItem.getCategoryName();
                // Unlike the subcategory rows, the title here is the category's own name.
                GoodListActivity.start(context, this.cateItem.getCategoryName(), goodsWords);
            }
        }
    }
}
