/*
 * Shows seasonal best-sellers and a carousel drawn from one HomeUnit's sub-topics. setData sends
 * the "hotSeasonItems" sub-topic to setGoodsData and the "hotSeasonCarousel" one to setAdvData.
 * bindViewHolder passes a position to RecommendViewHolder, which reads the item via getGoods and
 * shows its image, name, specification and selling price. Tapping a row hands the item to
 * skipGoods.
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

public class HeatGoodFragment extends BaseActivitFrament{

    public static HeatGoodFragment newInstance() {
        Bundle args = new Bundle();
        HeatGoodFragment fragment = new HeatGoodFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setData(HomeUnit index) {
        // Other positions are skipped. When no sub-topic matches a key, the matching setter is not
        // called at all, and earlier data is left in place.
        if (index != null && index.getSubTopic() != null) {
            for (HomeUnit h : index.getSubTopic()) {
                if ("hotSeasonItems".equals(h.getPosition())) {
                    setGoodsData(h.getItems());
                } else if ("hotSeasonCarousel".equals(h.getPosition())) {
                    setAdvData(h.getItems());
                }
            }
        } else {
            // Both lists are reset to empty when the unit or its sub-topic list is null.
            setGoodsData(new ArrayList<>());
            setAdvData(new ArrayList<>());
        }
    }

    @Override
    protected void init() {
        setTitleImageView("当季热销", "");
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Inflates with getContext at creation time; this fragment caches no context.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_activit_centent_djrx, parent, false);
        return new RecommendViewHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecommendViewHolder recommendViewHolder = (RecommendViewHolder)holder;
        recommendViewHolder.setPosition(position);
    }

    /**
     * goods is replaced on every bind, so a click always acts on the item this recycled row
     * currently shows.
     */
    class RecommendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView ivImg;
        private TextView tvName;
        private TextView tvModel;
        private TextView tvPrice;
        private HomeItem goods;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvModel = itemView.findViewById(R.id.tv_model);
            itemView.setOnClickListener(this);
        }

        public void setPosition(int position) {
            goods = (HomeItem) getGoods(position);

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
     * Returns 2, the same value FamilyGoodFragment gives the base class.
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
