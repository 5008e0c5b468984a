/*
 * Buy-with-gift section card. It shows the unit's items as a two-column grid of at most six
 * products, each with image, name, specification, formatted price and a fixed tag, and a tap opens
 * the product. It never fills the banner. The "more" button opens the promotions screen.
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
import com.alrovio.hb.main.new_home.prom.NewPromActivity;
import com.alrovio.hb.tools.BankTools;

import java.util.ArrayList;

public class BuyGiftFragment extends BaseActivitFrament {

    private Context context;

    public static BuyGiftFragment newInstance() {
        Bundle args = new Bundle();
        BuyGiftFragment fragment = new BuyGiftFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The unit's own items are used directly. A null unit or a null item list gives an empty grid,
     * and with no banners either, the base class then hides the card.
     */
    public void setData(HomeUnit unit) {
        if (unit != null && unit.getItems() != null) {
            setGoodsData(unit.getItems());
        } else {
            setGoodsData(new ArrayList<>());
        }
    }

    @Override
    public void onClickMore() {
        NewPromActivity.start(getContext());
    }

    @Override
    public void onClickBottomAdv() {

    }

    @Override
    protected void init() {
        // Captured here because init runs inside initView, before any row is inflated with this
        // context.
        context = getContext();
        setTitleImageView("买赠换购", "更多买赠");
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_activit_centent_mzhg, parent, false);
        RecyclerView.ViewHolder viewHolder = new BuyGiftFragment.RecommendViewHolder(view);
        return viewHolder;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((RecommendViewHolder) holder).setPosition(position);
    }

    @Override
    public int getItemCount() {
        // Caps the rows at six, which is three rows of two columns. Example: 9 items show 6, and 4
        // items show 4.
        int size = goods.size();
        return size <= 6 ? size : 6;
    }

    @Override
    protected int getGoodShopType() {
        return 2;
    }

    class RecommendViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView ivImg;
        private TextView tvName;
        private TextView tvNorms;
        private TextView tvTag;
        private TextView tvPrice;
        private HomeItem good;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvName = itemView.findViewById(R.id.tv_name);
            tvNorms = itemView.findViewById(R.id.tv_model);
            tvTag = itemView.findViewById(R.id.tv_tag);
            tvPrice = itemView.findViewById(R.id.tv_price);
            // The tag text is the same for every row, so it is set once when the holder is created
            // rather than on each bind.
            tvTag.setText("买赠");
        }

        public void setPosition(int position) {
            // Stored for onClick, so a tap opens the product last bound to this row.
            good = (HomeItem) getGoods(position);
            ImgDown.loadGoods(ivImg, good.getImg());
            tvName.setText(good.getName());
            tvNorms.setText(good.getSpecification());
            tvPrice.setText(BankTools.showRmbMoney(good.getSellingPrice()));
        }

        @Override
        public void onClick(View v) {
            skipGoods(good);
        }
    }
}
