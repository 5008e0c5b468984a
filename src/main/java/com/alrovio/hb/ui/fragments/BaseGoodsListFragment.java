package com.alrovio.hb.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alrovio.hb.R;
import com.alrovio.hb.tools.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods list of an order screen (order detail, order confirm). Collapsed it shows a row of the
 * goods pictures, expanded one full row per goods. Subclasses fill the pictures and rows from their
 * own goods type and handle the clicks.
 * setData, setShow and updateUi may be called before the view exists (right after the fragment
 * transaction is committed); the state is kept and applied when the view is made.
 */
public abstract class BaseGoodsListFragment extends Fragment {

    private View rootView;
    private View hsvImgs;
    private LinearLayout llImgs;
    private LinearLayout llGoods;

    private final List<Object> datas = new ArrayList<>();
    private boolean show = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_base_goods_list, container, false);
            hsvImgs = rootView.findViewById(R.id.hsv_imgs);
            llImgs = rootView.findViewById(R.id.ll_imgs);
            llGoods = rootView.findViewById(R.id.ll_goods);
            updateUi();
        }
        return rootView;
    }

    /**
     * Replaces the goods and redraws. A null list empties it.
     */
    public void setData(List<?> data) {
        datas.clear();
        if (data != null) {
            datas.addAll(data);
        }
        updateUi();
    }

    /**
     * true shows the full rows, false only the row of pictures.
     */
    public void setShow(boolean show) {
        this.show = show;
        updateShow();
    }

    /**
     * Binds every goods again, e.g. after the subclass got data its rows depend on.
     */
    public void updateUi() {
        if (rootView == null || getContext() == null) {
            return;
        }
        llImgs.removeAllViews();
        llGoods.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int imgSize = DisplayUtil.dip2px(getContext(), 60);
        int imgMargin = DisplayUtil.dip2px(getContext(), 4);
        for (final Object item : datas) {
            ImageView ivImg = new ImageView(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgSize, imgSize);
            lp.setMargins(imgMargin, 0, imgMargin, 0);
            ivImg.setLayoutParams(lp);
            ivImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bindImg(ivImg, item);
            ivImg.setOnClickListener(v -> onItemClick(item));
            llImgs.addView(ivImg);

            View itemView = inflater.inflate(R.layout.item_base_goods_list, llGoods, false);
            GoodsViewHolder holder = new GoodsViewHolder(itemView);
            bindViewHolder(holder, item);
            itemView.setOnClickListener(v -> onItemClick(item));
            holder.ivBtnAdd.setOnClickListener(v -> onItemClickAdd(item));
            llGoods.addView(itemView);
        }
        updateShow();
    }

    private void updateShow() {
        if (rootView == null) {
            return;
        }
        hsvImgs.setVisibility(show ? View.GONE : View.VISIBLE);
        llGoods.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Picture of one goods in the collapsed row.
     */
    public abstract void bindImg(ImageView imageView, Object item);

    /**
     * Full row of one goods. The add button and the gift line start hidden.
     */
    public abstract void bindViewHolder(GoodsViewHolder viewHolder, Object item);

    /**
     * Tap on a row or a picture.
     */
    public void onItemClick(Object item) {
    }

    /**
     * Tap on a row's add button.
     */
    public void onItemClickAdd(Object item) {
    }

    public static class GoodsViewHolder {
        public ImageView ivIcon;
        public ImageView ivBtnAdd;
        public TextView tvName;
        public TextView tvCompany;
        public TextView tvModel;
        public TextView tvDate;
        public TextView tvMoney;
        public TextView tvNum;
        public TextView tvOutNum;
        public View vZpTop;
        public View vZpUnit;
        public TextView tvZpName;
        public TextView tvZpNum;
        public TextView tvZpPrice;

        public GoodsViewHolder(View itemView) {
            ivIcon = itemView.findViewById(R.id.iv_icon);
            ivBtnAdd = itemView.findViewById(R.id.iv_btn_add);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCompany = itemView.findViewById(R.id.tv_company);
            tvModel = itemView.findViewById(R.id.tv_model);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvMoney = itemView.findViewById(R.id.tv_money);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvOutNum = itemView.findViewById(R.id.tv_out_num);
            vZpTop = itemView.findViewById(R.id.v_zp_top);
            vZpUnit = itemView.findViewById(R.id.v_zp_unit);
            tvZpName = itemView.findViewById(R.id.tv_zp_name);
            tvZpNum = itemView.findViewById(R.id.tv_zp_num);
            tvZpPrice = itemView.findViewById(R.id.tv_zp_price);
        }
    }
}
