/*
 * Shows newly listed goods and a carousel taken from the sub-topics of one HomeUnit; each row has
 * an image, name, specification, selling price and a struck-through retail price. setData routes
 * sub-topics by position string to setGoodsData and setAdvData. createViewHolder inflates with the
 * context cached in init. bindViewHolder passes a position to RecommendViewHolder, which fills the
 * row from getGoods, and a tap opens the bound item through skipGoods.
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

//新品上架
public class NewGoodFragment extends BaseActivitFrament{

    private Context context;

    public static NewGoodFragment newInstance() {
        Bundle args = new Bundle();
        NewGoodFragment fragment = new NewGoodFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setData(HomeUnit index) {
        // Only the "newArrivalsItems" and "newArrivalsCarousel" positions are used. An absent key
        // leaves the earlier list as it was, and a repeated key is applied again in order.
        if (index != null && index.getSubTopic() != null) {
            for (HomeUnit h : index.getSubTopic()) {
                if ("newArrivalsItems".equals(h.getPosition())) {
                    setGoodsData(h.getItems());
                } else if ("newArrivalsCarousel".equals(h.getPosition())) {
                    setAdvData(h.getItems());
                }
            }
        } else {
            // A null unit or a null sub-topic list empties both lists.
            setGoodsData(new ArrayList<>());
            setAdvData(new ArrayList<>());
        }
    }

    @Override
    protected void init() {
        // context stays null until init runs, and createViewHolder depends on it.
        context = getContext();
        setTitleImageView("新品上架", "");
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_activit_centent_xpsj, parent, false);
        return new RecommendViewHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecommendViewHolder recommendViewHolder = (RecommendViewHolder)holder;
        recommendViewHolder.setPosition(position);
    }

    class RecommendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView ivImg;
        private TextView tvName;
        private TextView tvModel;
        private TextView tvPrice;
        private TextView tvPriceO;
        private HomeItem goods;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            tvModel = itemView.findViewById(R.id.tv_model);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvPriceO = itemView.findViewById(R.id.tv_price_0);
            // This is set once here rather than on every bind: the flag lives on the view's paint,
            // so it persists when the holder is recycled.
            tvPriceO.getPaint().setStrikeThruText(true); //中划线的设置
            itemView.setOnClickListener(this);
        }

        public void setPosition(int position) {
            goods = (HomeItem) getGoods(position);

            ImgDown.loadGoods(ivImg, goods.getImg());
            tvName.setText(goods.getName());
            tvPrice.setText(BankTools.showRmbMoney(goods.getSellingPrice()));
            // tvPriceO shows the retail price beside the selling price in tvPrice.
            tvPriceO.setText(BankTools.showRmbMoney(goods.getRetailPrice()));
            tvModel.setText(goods.getSpecification());

        }

        @Override
        public void onClick(View v) {
            skipGoods(goods);
        }
    }

    /**
     * Returns 0 to the base class, the same value as the daily-special and coupon fragments.
     */
    @Override
    protected int getGoodShopType() {
        return 0;
    }

    @Override
    public void onClickMore() {

    }

    @Override
    public void onClickBottomAdv() {

    }

}
