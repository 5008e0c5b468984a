/*
 * Brand section card. It takes a home unit whose sub-topics carry the brand logos and the brand
 * banners, and it shows up to three rows of four logos. Tapping a logo opens a goods list filtered
 * by that brand, and the "more" button opens the brand listing screen.
 */
package com.alrovio.hb.main.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.hb.R;
import com.alrovio.hb.bean.common.GoodsWords;
import com.alrovio.hb.bean.common.HomeItem;
import com.alrovio.hb.bean.common.HomeUnit;
import com.alrovio.hb.dao.ImgDown;
import com.alrovio.hb.main.new_home.brand.NewBrandActivity;
import com.alrovio.hb.module.product.GoodListActivity;

import java.util.ArrayList;

public class BrandFragment extends BaseActivitFrament {
    private Context context;

    public static BrandFragment newInstance() {
        Bundle args = new Bundle();
        BrandFragment fragment = new BrandFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sub-topics are routed by their position string: brandAdvert fills the logo grid and
     * brandZone fills the banner. If one of these sub-topics is absent, its list keeps what it
     * already held. A null unit or null sub-topic list clears both lists.
     */
    public void setData(HomeUnit unit) {
        if (unit != null && unit.getSubTopic() != null) {
            for (HomeUnit unit1 : unit.getSubTopic()) {
                if ("brandAdvert".equals(unit1.getPosition())) {
                    setGoodsData(unit1.getItems());
                } else if ("brandZone".equals(unit1.getPosition())) {
                    setAdvData(unit1.getItems());
                }
            }
        } else {
            setGoodsData(new ArrayList<>());
            setAdvData(new ArrayList<>());
        }
    }

    @Override
    public void onClickMore() {
        NewBrandActivity.start(getContext());
    }

    @Override
    protected void init() {
        // Captured here because init runs inside initView, before any row is created with this
        // context.
        context = getContext();
        setTitleImageView("品牌推荐", "查看更多品牌");
    }

    @Override
    public int getItemCount() {
        // Caps the grid at three rows. With four columns, 20 brands show as 12, and 7 brands show
        // as 7.
        int item = super.getItemCount();
        if (item > 3 * getGoodShopType()) {
            item = 3 * getGoodShopType();
        }
        return item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_activit_centent_brand, parent, false);
        RecyclerView.ViewHolder viewHolder = new BrandFragment.RecommendViewHolder(view);
        return viewHolder;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((BrandFragment.RecommendViewHolder) holder).setPosition(position);
    }

    @Override
    public void onClickBottomAdv() {

    }

    @Override
    protected int getGoodShopType() {
        return 4;
    }

    class RecommendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView ivBrand;
        private HomeItem homeItem;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            ivBrand = itemView.findViewById(R.id.iv_brand);
            itemView.setOnClickListener(this);
        }

        public void setPosition(int position) {
            // The item is kept so that onClick opens the brand last bound to this row.
            homeItem = (HomeItem) getGoods(position);
            ImgDown.load(ivBrand, homeItem.getImg());
        }

        @Override
        public void onClick(View v) {
            GoodsWords words = new GoodsWords();
            // The brand id becomes a string filter, and the list screen is titled with the brand's
            // name.
            words.brandId = homeItem.getId() + "";
            GoodListActivity.start(getContext(), homeItem.getName(), words);
        }
    }
}
