/*
 * Shows family-health goods plus a carousel, both taken from the sub-topics of one HomeUnit.
 * setData scans each sub-topic and routes its items by position string: the goods list goes to
 * setGoodsData and the carousel list to setAdvData. Rows are inflated with the cached context and
 * bound by position through RecommendViewHolder. A tap sends the bound item to skipGoods.
 */
package com.alrovio.hb.main.home.activity;

import android.content.Context;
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

//家庭保健
public class FamilyGoodFragment extends BaseActivitFrament{

    private Context context;

    public static FamilyGoodFragment newInstance() {
        Bundle args = new Bundle();
        FamilyGoodFragment fragment = new FamilyGoodFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setData(HomeUnit index) {
        // A sub-topic with any other position is ignored. If neither key occurs, neither setter
        // runs, so whatever the base class held before stays. If a key appears twice, the later
        // sub-topic is passed after the earlier one.
        if (index != null && index.getSubTopic() != null) {
            for (HomeUnit h : index.getSubTopic()) {
                if ("familyHealthItems".equals(h.getPosition())) {
                    setGoodsData(h.getItems());
                } else if ("familyHealthCarousel".equals(h.getPosition())) {
                    setAdvData(h.getItems());
                }
            }
        } else {
            // A null unit or a null sub-topic list resets both the goods and the carousel to empty
            // lists.
            setGoodsData(new ArrayList<>());
            setAdvData(new ArrayList<>());
        }
    }

    @Override
    protected void init() {
        // context stays null until init runs, and createViewHolder inflates with it.
        context = getContext();
        setTitleImageView("家庭保健", "");
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_activit_centent_jtbj, parent, false);
        return new RecommendViewHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecommendViewHolder recommendViewHolder = (RecommendViewHolder)holder;
        recommendViewHolder.setPosition(position);
    }

    /**
     * The specification goes into tvNorm, which is bound to the tv_model view.
     */
    class RecommendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView ivImg;
        private TextView tvName;
        private TextView tvNorm;
        private TextView tvPrice;
        private HomeItem goods;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvNorm = itemView.findViewById(R.id.tv_model);
            itemView.setOnClickListener(this);
        }

        public void setPosition(int position) {
            goods = (HomeItem) getGoods(position);

            ImgDown.loadGoods(ivImg, goods.getImg());
            tvName.setText(goods.getName());
            tvNorm.setText(goods.getSpecification());
            tvPrice.setText(BankTools.showRmbMoney(goods.getSellingPrice()));
        }

        @Override
        public void onClick(View v) {
            skipGoods(goods);
        }
    }

    /**
     * Returns 2 to the base class, as HeatGoodFragment does.
     */
    @Override
    protected int getGoodShopType() {
        return 2;
    }

    @Override
    public void onClickMore() {

    }

    @Override
    public void onClickBottomAdv() {

    }
}
