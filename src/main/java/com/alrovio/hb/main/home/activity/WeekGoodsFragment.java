/*
 * Shows a weekly picks section in a three-column grid, with two tabs for western and Chinese
 * medicine goods. setData sorts the sub-topics of a HomeUnit into two lists by their position
 * string. updateUI copies the list for the selected type into goods, which the adapter reads. A
 * tab whose list is empty is hidden, and the whole view is hidden when both lists are empty.
 * Tapping an item or its add button opens that goods' detail page.
 */
package com.alrovio.hb.main.home.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.hb.R;
import com.alrovio.hb.bean.common.HomeItem;
import com.alrovio.hb.bean.common.HomeUnit;
import com.alrovio.hb.dao.ImgDown;
import com.alrovio.hb.main.new_home.prom.NewPromActivity;
import com.alrovio.hb.module.goods.GoodsDetailActivity;
import com.alrovio.hb.tools.BankTools;

import java.util.ArrayList;
import java.util.List;

public class WeekGoodsFragment extends Fragment {
    private View rootView;
    private RecyclerView rcvGoods;
    private WeekGoodAdapter goodsApater;//商品列表
    private RadioGroup radioGroup;
    private RadioButton rb1;
    private RadioButton rb2;

    /**
     * The list the adapter reads; updateUI rebuilds it from xygoods or zygoods on every data or
     * tab change.
     */
    private List<HomeItem> goods = new ArrayList<>();
    private List<HomeItem> xygoods = new ArrayList<>();//西药商品
    private List<HomeItem> zygoods = new ArrayList<>();//中药商品
    private int type;//标记选哪一个 1西药 2中药



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built only once; setData calls made before this point only fill the two source lists.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_weekgoods, container, false);
            initView();
            initGoodsView();
        }
        return rootView;
    }

    private void initView() {
        rcvGoods = rootView.findViewById(R.id.rc_goods);
        radioGroup = rootView.findViewById(R.id.rg_type);
        rb1 = rootView.findViewById(R.id.rb_type_1);
        rb2 = rootView.findViewById(R.id.rb_type_2);
    }

    private void initGoodsView() {
        GridLayoutManager linearlayoutManager = new GridLayoutManager(getContext(), 3);
        linearlayoutManager.setReverseLayout(false);
        linearlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearlayoutManager.setAutoMeasureEnabled(true);
        rcvGoods.setLayoutManager(linearlayoutManager);
        rcvGoods.setNestedScrollingEnabled(false);
        goodsApater = new WeekGoodAdapter();
        rcvGoods.setAdapter(goodsApater);

        // Checking rb_type_2 selects type 2; any other id, including -1 when the group is cleared,
        // falls back to type 1.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_type_2) {
                    type = 2;
                } else {
                    type = 1;
                }
                updateUI();
            }
        });

        rootView.findViewById(R.id.tv_btn_scan).setOnClickListener(v->
                NewPromActivity.start(getContext()));

        // Set after the listener is attached so the first draw shows western goods; before this
        // point type is 0, which updateUI treats like Chinese.
        type = 1;
        updateUI();
    }

    /**
     * Sub-topics with any other position are ignored. A null unit or null sub-topic list leaves
     * both lists empty, which hides the view once it is drawn.
     */
    public void setData(HomeUnit unit) {
        xygoods.clear();
        zygoods.clear();
        if (unit != null && unit.getSubTopic() != null) {
            for (HomeUnit unit1: unit.getSubTopic()) {
                if ("westSelection".equals(unit1.getPosition())) {
                    xygoods.addAll(unit1.getItems());
                } else if ("chineseSelection".equals(unit1.getPosition())) {
                    zygoods.addAll(unit1.getItems());
                }
            }
        }
        updateUI();
    }

    private void updateUI() {
        goods.clear();
        if (type == 1) goods.addAll(xygoods);
        else goods.addAll(zygoods);

        // Null until onCreateView has built the views, so setData before then only prepares goods
        // and touches no views.
        if (goodsApater != null) {
            if (xygoods.size() == 0 && zygoods.size() == 0) {
                rootView.setVisibility(View.GONE);
            } else {
                rootView.setVisibility(View.VISIBLE);
                rb1.setVisibility(xygoods.size() == 0 ? View.GONE : View.VISIBLE);
                rb2.setVisibility(zygoods.size() == 0 ? View.GONE : View.VISIBLE);

                // If the checked tab has just been hidden, the other tab is checked instead.
                // RadioGroup then fires the change listener, which sets type and runs updateUI
                // again with the visible list. Example: Chinese is selected and zygoods becomes
                // empty, so rb1 is checked and type becomes 1.
                if (rb1.getVisibility() == View.GONE && rb1.isChecked()) {
                    rb2.setChecked(true);
                }
                if (rb2.getVisibility() == View.GONE && rb2.isChecked()) {
                    rb1.setChecked(true);
                }
            }

            goodsApater.notifyDataSetChanged();
        }
    }

    public class WeekGoodAdapter extends RecyclerView.Adapter<BaseViewHolder> {

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_activit_centent_1, viewGroup, false);
            return new BaseViewHolder(v);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
            baseViewHolder.setLoaction(i);
        }

        @Override
        public int getItemCount() {
            // Every goods of the selected type is shown, with no row limit.
            return goods.size();
        }
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView ivImg;
        private TextView tvName, tvModel, tvPrice0, tvPrice;
        HomeItem homeItem;

        public BaseViewHolder(View v) {
            super(v);
            ivImg = v.findViewById(R.id.iv_img);
            tvName = v.findViewById(R.id.tv_name);
            tvModel = v.findViewById(R.id.tv_model);
            tvPrice0 = v.findViewById(R.id.tv_price_0);
            tvPrice = v.findViewById(R.id.tv_price);
            // Strikes through the retail price so it reads as the old price beside the selling
            // price.
            tvPrice0.getPaint().setFlags(tvPrice0.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            v.setOnClickListener(this);
            // The add button has the same handler as the item, so it also opens the detail page.
            v.findViewById(R.id.iv_add).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            GoodsDetailActivity.start(getContext(), homeItem.getId());
        }

        /**
         * Keeps the bound item in homeItem so onClick opens the goods this holder shows now;
         * RecyclerView rebinds a reused holder, which replaces it.
         */
        public void setLoaction(final int position) {
            homeItem = goods.get(position);
            ImgDown.load(ivImg, homeItem.getImg(), R.drawable.icon_default_goods, R.drawable.icon_default_goods);
            tvName.setText(homeItem.getName());
            tvModel.setText(homeItem.getSpecification());
            tvPrice0.setText(BankTools.showRmbMoney(homeItem.getRetailPrice()));
            tvPrice.setText(BankTools.showRmbMoney(homeItem.getSellingPrice()));
        }
    }
}
