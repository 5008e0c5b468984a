/*
 * Two-column grid of goods on the home screen, backed by a goods list and HomeButAdapter.
 * iniCreate builds the list and adapter, iniView attaches the adapter to the RecyclerView and sets
 * up layout and rounded-corner decoration, and iniClick routes child clicks to the add popup or
 * the detail screen. Callers feed data through addList or setList and reach the adapter and
 * RecyclerView through the getters.
 */
package com.alrovio.hb.main.new_home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.goods.Goods;
import com.alrovio.hb.main.new_home.adapter.HomeButAdapter;
import com.alrovio.hb.main.new_home.currency.GoodsAddPop;
import com.alrovio.hb.module.goods.GoodsDetailActivity;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseHzViewGroup;
import com.alrovio.hb.views.CornerRadiusItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class HomeListView extends BaseHzViewGroup {

    private RecyclerView hbut_re;

    private List<Goods> goodsList;
    private HomeButAdapter adapter;

    public HomeListView(Context context) {
        super(context);
    }

    public HomeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void iniCreate(Context context) {
        super.iniCreate(context);

        // The adapter starts on this same list, so addList can append to it and needs only a
        // notify.
        goodsList = new ArrayList<>();
        adapter = new HomeButAdapter(goodsList);

    }

    public void iniView(){
        super.iniView();
        hbut_re = findViewById(R.id.hbut_re);
        hbut_re.setAdapter(adapter);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),2);
        hbut_re.setLayoutManager(gridLayoutManager);

        // Nested scrolling is off so an enclosing scroll container does the scrolling instead of
        // this grid.
        hbut_re.setNestedScrollingEnabled(false);

        // Keeping up to 200 off-screen item views lets scrolled-back items reappear without being
        // rebound.
        hbut_re.setItemViewCacheSize(200);
        hbut_re.setHasFixedSize(true);

        CornerRadiusItemDecoration instance = new CornerRadiusItemDecoration(hbut_re);
        instance.setCornerRadius(SizeUtils.dp2px(10));
        hbut_re.addItemDecoration(instance);

    }

    public void iniClick() {
        super.iniClick();

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes goodsList, which setList points at the caller's list, so the
                // lookup follows whichever list was set last.
                Goods bean = goodsList.get(position);
                switch (view.getId()){
                    case R.id.reg_add:
                        new GoodsAddPop(getContext(), GoodsAddPop.setData(bean)).show();
                        break;
                     case R.id.reg_lyout:
                         // An id of 0 is treated as no goods record, so a toast is shown instead
                         // of opening the detail screen.
                         if (bean.getId()==0){
                             CmToast.showLong(getContext(), "未查询到商品信息");
                             return;
                         }
                        GoodsDetailActivity.start(getContext(),bean.getId());
                }
            }
        });

    }
    
    public void addList(List<Goods> beanList){
        goodsList.addAll(beanList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces the list reference rather than copying, so later addList calls append to the
     * caller's list.
     */
    public void setList(List<Goods> beanList){
        this.goodsList = beanList;
        adapter.setNewData(goodsList);
    }

    public HomeButAdapter getAdapter(){
        return adapter;
    }
    
    public RecyclerView getRe(){
        return hbut_re;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_but;
    }
}
