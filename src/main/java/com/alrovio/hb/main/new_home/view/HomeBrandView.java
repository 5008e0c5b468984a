/*
 * Four-column brand grid plus a "more" button, hidden until setData supplies brands. iniCreate
 * builds the owned list and adapter, and iniView attaches them and hides the view. iniData wires
 * the clicks: "more" opens NewBrandActivity, and a brand tap opens GoodListActivity titled with
 * the brand name and filtered by its id. Every click reads itemList, the same list the adapter
 * draws.
 */
package com.alrovio.hb.main.new_home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.common.GoodsWords;
import com.alrovio.hb.main.new_home.adapter.HomeBrandAdapter;
import com.alrovio.hb.main.new_home.bean.Brand;
import com.alrovio.hb.main.new_home.brand.NewBrandActivity;
import com.alrovio.hb.module.product.GoodListActivity;
import com.alrovio.hb.tools.xx_tool.NoDoubleClickListener;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseHzViewGroup;

import java.util.ArrayList;
import java.util.List;

public class HomeBrandView extends BaseHzViewGroup {

    private RecyclerView brand_re;
    private LinearLayout tv_btn_more;

    private HomeBrandAdapter adapter;
    /**
     * Created once in iniCreate and never replaced. setData refills it in place, so the adapter
     * and click handler always read the same list.
     */
    private List<Brand> itemList;

    public HomeBrandView(Context context) {
        super(context);
    }

    public HomeBrandView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeBrandView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeBrandView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void iniCreate(Context context) {
        super.iniCreate(context);
        itemList = new ArrayList<>();
        adapter = new HomeBrandAdapter(itemList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_brand;
    }

    @Override
    public void iniView() {
        super.iniView();

        // The adapter is created in iniCreate, so it must exist before this attaches it.
        brand_re = findViewBy(R.id.brand_re);
        tv_btn_more = findViewBy(R.id.tv_btn_more);
        brand_re.setAdapter(adapter);
        // Four brands per row.
        brand_re.setLayoutManager(new GridLayoutManager(getContext(), 4));
        brand_re.setNestedScrollingEnabled(false);
        // Hidden until setData is called, so an empty section takes no space.
        setVisibility(GONE);
    }

    @Override
    public void iniData() {
        super.iniData();
        // The listeners are set in iniData, so clicks do nothing until iniData has run.
        tv_btn_more.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                NewBrandActivity.start(getContext());
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsWords goodsWords = new GoodsWords();
                // brandId is a String, so the id is converted by concatenation. An id of 37
                // becomes "37".
                goodsWords.brandId = itemList.get(position).id + "";
                // The brand name is passed along as well as the id filter.
                GoodListActivity.start(getContext(), itemList.get(position).name, goodsWords);
            }
        });
    }

    /**
     * Copies into the owned list, so the adapter and the click handler share one backing list and
     * positions match, then shows the view. A null argument throws in addAll.
     */
    public void setData(List<Brand> itemList) {
        this.itemList.clear();
        this.itemList.addAll(itemList);
        adapter.setNewData(this.itemList);
        setVisibility(VISIBLE);
    }

    public RecyclerView getRe() {
        return brand_re;
    }
}
