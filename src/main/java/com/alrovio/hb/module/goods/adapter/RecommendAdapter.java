/*
 * Lists recommended goods in a RecyclerView with one row layout. setGoods copies the caller's list
 * into the adapter's own list and redraws. Each row shows image, name, specification and prices,
 * and tapping a row opens GoodsDetailActivity for that item's id.
 */
package com.alrovio.hb.module.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.hb.R;
import com.alrovio.hb.bean.common.HomeItem;
import com.alrovio.hb.dao.ImgDown;
import com.alrovio.hb.module.goods.GoodsDetailActivity;
import com.alrovio.hb.tools.BankTools;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends RecyclerView.Adapter {
    /**
     * Owned by the adapter; setGoods copies the items of a caller's list in rather than keeping
     * that list.
     */
    private List<HomeItem> goods = new ArrayList<>();
    private Context context;

    public RecommendAdapter(Context context) {
        this.context = context;
    }


    public void setGoods(List<HomeItem> data) {
        // Clearing first means a null argument empties the list instead of keeping the old rows.
        goods.clear();
        if (data != null) {
            goods.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_detail_recommend_goods,
                parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.bindData(goods.get(position));
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        /**
         * Set on every bind, so a recycled holder's click opens the item it currently shows.
         */
        HomeItem homeItem;
        ImageView ivImg;
        TextView tvName;
        TextView tvModel;
        TextView tvPrice;
        TextView tvPrice0;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImg = (ImageView) itemView.findViewById(R.id.iv_img);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvModel = (TextView) itemView.findViewById(R.id.tv_model);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price_sell);
            tvPrice0 = (TextView) itemView.findViewById(R.id.tv_price_cost);
            // The cost price is drawn struck through once per holder; bindData only changes its
            // text.
            tvPrice0.getPaint().setStrikeThruText(true);
            itemView.setOnClickListener(this);
        }

        public void bindData(HomeItem goods) {
            homeItem = goods;
            ImgDown.loadGoods(ivImg, goods.getImg());
            tvName.setText(goods.getName());
            tvModel.setText(goods.getSpecification());
            // When prices are not enabled, the sell price shows the under-review text and the cost
            // price is blanked. A recycled row therefore never keeps an old price.
            if(goods.priceEnable){
                tvPrice.setText(BankTools.showRmbMoney(goods.getSellingPrice()));
                tvPrice0.setText(BankTools.showRmbMoney( goods.getRetailPrice()));
            }else{
                tvPrice.setText("审核中");
                tvPrice0.setText("");
            }

        }

        @Override
        public void onClick(View v) {
            // Uses the item stored at bind time, not the adapter position.
            GoodsDetailActivity.start(context,homeItem.getId());
        }
    }
}
