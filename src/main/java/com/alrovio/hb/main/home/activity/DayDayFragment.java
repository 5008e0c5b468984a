/*
 * Lists daily-special goods from a HomeUnit; each row shows an image, name, specification, selling
 * price and a struck-through retail price. setData forwards the unit's items to the base class.
 * bindViewHolder hands a position to DaynHolder, which fetches the item with getGoods and fills
 * its views. Tapping a row passes the bound item to skipGoods.
 */
package com.alrovio.hb.main.home.activity;

import android.content.Context;
import android.graphics.Paint;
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

public class DayDayFragment extends BaseActivitFrament{

    private Context context;

    public static DayDayFragment newInstance() {
        Bundle args = new Bundle();
        DayDayFragment fragment = new DayDayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the unit itself is null-checked; when it is present, whatever getItems returns is
     * passed on unchanged.
     */
    public void setData(HomeUnit index) {
        if (index != null) {
            setGoodsData(index.getItems());
        } else {
            setGoodsData(new ArrayList<>());
        }
    }

    @Override
    protected void init() {
        // Caches the context in a field during init, although createViewHolder below calls
        // getContext directly.
        context = getContext();
        setTitleImageView("每日特价", "");
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_home_day, parent, false);
        return new DaynHolder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DaynHolder daynHolder = (DaynHolder)holder;
        daynHolder.setPosition(position);
    }

    /**
     * Returns 0 to the base class, the same value as the coupon and new-arrival fragments.
     */
    @Override
    protected int getGoodShopType() {
        return 0;
    }

    /**
     * goods is overwritten on every bind, so the click handler always uses the item last shown in
     * this view.
     */
    class DaynHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView ivImg;
        private TextView tvName;
        private TextView tvModel;
        private TextView tvPrice;
        private TextView tvPrice0;
        private HomeItem goods;

        public DaynHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            tvModel = itemView.findViewById(R.id.tv_model);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvPrice0 = itemView.findViewById(R.id.tv_price_0);
        }

        public void setPosition(int position) {
            goods = (HomeItem) getGoods(position);

            ImgDown.loadGoods(ivImg, goods.getImg());
            tvName.setText(goods.getName());
            // tvPrice carries the selling price and tvPrice0 the retail price, and
            // BankTools.showRmbMoney formats both.
            tvPrice.setText(BankTools.showRmbMoney(goods.getSellingPrice()));
            tvPrice0.setText(BankTools.showRmbMoney(goods.getRetailPrice()));
            // This runs on every bind because the paint belongs to the recycled view. setFlags
            // adds strike-through to the paint's existing flags.
            tvPrice0.getPaint().setFlags(tvPrice0.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            tvModel.setText(goods.getSpecification());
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
