/*
 * Hosts a vertical list of Goods rows and keeps its own list, which callers fill through setData
 * or addData. iniCreate must run before iniView and iniClick, since both use the adapter it
 * creates. A tap on a row's card reports code 102 and a tap on its buy icon reports code 103, each
 * with the Goods at that position, to the listener from getListener().
 */
package com.alrovio.hb.module.Join.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.goods.Goods;
import com.alrovio.hb.module.Join.adapter.JoinButAdapter;
import com.alrovio.hb.tools.xx_tool.ListUtils;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseHzViewGroup;

import java.util.ArrayList;
import java.util.List;

public class JoinButView extends BaseHzViewGroup {

    private JoinButAdapter adapter;
    private List<Goods> goodsList;
    private RecyclerView join_but_re;

    public JoinButView(Context context) {
        super(context);
    }

    public JoinButView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JoinButView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public JoinButView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void iniCreate(Context context) {
        super.iniCreate(context);
        goodsList = new ArrayList<>();
        // The adapter is given the same list object that addData and setData later change.
        adapter = new JoinButAdapter(goodsList);
    }

    @Override
    public void iniView() {
        super.iniView();
        join_but_re = (RecyclerView) findViewBy(R.id.join_but_re);
        join_but_re.setAdapter(adapter);
        join_but_re.setLayoutManager(new LinearLayoutManager(getContext()));
        join_but_re.setNestedScrollingEnabled(false);

    }

    @Override
    public void iniClick() {
        super.iniClick();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the two ids registered in JoinButAdapter arrive here; any other child id
                // falls through the switch with no callback.
                switch (view.getId()) {
                    case R.id.cv_lyout:
                        Log.e("萨达十大所大", "\u5565\u5565\u5565\u5565\u5565\u5565\u5565\u5565\u5565\u5565\u5565\u5565\u5565\u5565\u5565\u5565\u5565\u5565\u5565\u5565\u5565\u5565\u5565\u5565");
                        getListener().onCallback(102, goodsList.get(position));
                        break;
                    case R.id.iv_btn_buy:
                        getListener().onCallback(103, goodsList.get(position));
                        break;
                }
            }
        });
    }
    
    /**
     * Appends to the list already shown. Duplicates are not filtered, and no empty view is set
     * here.
     */
    public void addData(List<Goods> goodsListAdd) {
        goodsList.addAll(goodsListAdd);
        adapter.setNewData(goodsList);
    }

    /**
     * Replaces the contents of the view's own list rather than adopting the caller's list, so
     * later changes to the argument do not affect the rows. An empty result installs the empty
     * layout.
     */
    public void setData(List<Goods> goodsListSet) {
        goodsList.clear();
        goodsList.addAll(goodsListSet);
        adapter.setNewData(goodsList);
        if (ListUtils.isEmpty(goodsList)){
            adapter.setEmptyView(R.layout.layout_base_empty);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_join_but;
    }
}
