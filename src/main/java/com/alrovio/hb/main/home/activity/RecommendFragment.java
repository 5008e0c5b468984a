/*
 * Shows recommended goods from a HomeUnit's item list. setData passes the items to setGoodsData,
 * or an empty list when the unit or its items are null. Unlike its sibling fragments,
 * bindViewHolder fetches the item itself and hands the HomeItem to the holder's setData. The
 * holder keeps it for clicks and fills in the image, name, selling price and specification, and a
 * tap sends that item to skipGoods.
 */
package com.alrovio.hb.main.home.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.hb.R;
import com.alrovio.hb.bean.common.HomeItem;
import com.alrovio.hb.bean.common.HomeUnit;
import com.alrovio.hb.dao.ImgDown;
import com.alrovio.hb.tools.BankTools;

import java.util.ArrayList;

public class RecommendFragment extends BaseActivitFrament{

    public static RecommendFragment newInstance() {
        Bundle args = new Bundle();
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setData(HomeUnit index) {
        if (index != null && index.getItems() != null) {
            setGoodsData(index.getItems());
        } else {
            setGoodsData(new ArrayList<>());
        }
    }

    @Override
    protected void init() {
        setTitleImageView("为你推荐", "");
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_activit_centent_recommend, parent, false);
        return new RecommendViewHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecommendViewHolder recommendViewHolder = (RecommendViewHolder)holder;
        // The cast to HomeItem happens here, so the holder never sees positions. Rebinding a
        // recycled holder replaces goods.
        recommendViewHolder.setData((HomeItem) getGoods(position));
    }

    class RecommendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView ivImg;
        private TextView tvName;
        private TextView tvPrice;
        private TextView tvModel;
        private HomeItem goods;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvModel = itemView.findViewById(R.id.tv_model);
            itemView.setOnClickListener(this);
        }

        /**
         * this.goods is needed because the parameter shadows the field. The stored reference is
         * what onClick later passes to skipGoods.
         */
        public void setData(HomeItem goods) {
            this.goods = goods;
            ImgDown.loadGoods(ivImg, goods.getImg());
            tvName.setText(goods.getName());
            tvPrice.setText(BankTools.showRmbMoney(goods.getSellingPrice()));
            tvModel.setText(goods.getSpecification());
        }

        @Override
        public void onClick(View v) {
            skipGoods(goods);
        }
    }

    /**
     * Returns 3 to the base class, a value no other fragment here uses.
     */
    @Override
    protected int getGoodShopType() {
        return 3;
    }

    @Override
    public void onClickMore() {

    }

    @Override
    public void onClickBottomAdv() {

    }
}
