/*
 * Chinese herbal pieces section card. A unit's sub-topics supply the product grid and the banner,
 * and the products show in two columns with image, name, specification and formatted price.
 * Tapping a product opens it through the base class's skipGoods. The title has no "more" text, so
 * that button stays hidden.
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

public class ChineGoodFragment extends BaseActivitFrament {
    private Context context;

    public static ChineGoodFragment newInstance() {
        Bundle args = new Bundle();
        ChineGoodFragment fragment = new ChineGoodFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * chineseMedicineItems fills the grid and chineseMedicineCarousel fills the banner; other
     * positions are ignored. A missing sub-topic leaves its list as it was, and a null unit or
     * sub-topic list clears both.
     */
    public void setData(HomeUnit unit) {
        if (unit != null && unit.getSubTopic() != null) {
            for (HomeUnit unit1 : unit.getSubTopic()) {
                if ("chineseMedicineItems".equals(unit1.getPosition())) {
                    setGoodsData(unit1.getItems());
                } else if ("chineseMedicineCarousel".equals(unit1.getPosition())) {
                    setAdvData(unit1.getItems());
                }
            }
        } else {
            setGoodsData(new ArrayList<>());
            setAdvData(new ArrayList<>());
        }
    }

    @Override
    protected void init() {
        // Captured here because init runs inside initView, before any row is inflated with this
        // context.
        context = getContext();
        // The empty "more" text hides the button, so onClickMore is never triggered from it.
        setTitleImageView("中药饮片", "");
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_activit_centent_zyyp, parent, false);
        RecyclerView.ViewHolder viewHolder = new RecommendViewHolder(view);
        return viewHolder;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ChineGoodFragment.RecommendViewHolder) holder).setPosition(position);
    }

    /**
     * Two columns. getItemCount is not overridden here, so every item in the list is shown.
     */
    @Override
    protected int getGoodShopType() {
        return 2;
    }

    class RecommendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView ivImg;
        private TextView tvName;
        private TextView tvPrice;
        private TextView tvNorm;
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
            // Kept for onClick, so a tap opens the product last bound to this row.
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

    @Override
    public void onClickMore() {

    }

    @Override
    public void onClickBottomAdv() {

    }
}
