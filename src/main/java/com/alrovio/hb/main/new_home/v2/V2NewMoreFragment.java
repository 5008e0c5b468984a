/*
 * Shows a MoreListView of goods for one HomeNav passed in through the fragment arguments.
 * newInstance stores the nav under the key "HomeNav", and onCreate reads it back. initView finds
 * the list, initListener wires clicks on the item's children, and initData hands the nav to the
 * list. initListener and initData both dereference more_list_view, so they only work after
 * initView has assigned it.
 */
package com.alrovio.hb.main.new_home.v2;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.common.HomeNav;
import com.alrovio.hb.bean.goods.Goods;
import com.alrovio.hb.main.new_home.currency.GoodsAddPop;
import com.alrovio.hb.main.new_home.view.more.MoreListView;
import com.alrovio.hb.module.goods.GoodsDetailActivity;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseXFragment;

public class V2NewMoreFragment extends BaseXFragment {
    private MoreListView more_list_view;

    protected int getLayoutId() {
        return R.layout.frgament_more_new;
    }

    /**
     * The nav goes into the arguments Bundle rather than a field, so the framework restores it
     * when it recreates the fragment.
     */
    public static V2NewMoreFragment newInstance(HomeNav homeNav) {
        Bundle args = new Bundle();
        args.putSerializable("HomeNav", homeNav);
        V2NewMoreFragment fragment = new V2NewMoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private HomeNav nav;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // With no arguments, nav stays null and that null is passed on to more_list_view.setData.
        if (arguments != null) {
            nav = (HomeNav) arguments.getSerializable("HomeNav");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        more_list_view = (MoreListView) findViewById(R.id.more_list_view);
    }

    @Override
    protected void initListener() {
        super.initListener();
        more_list_view.getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's own data list, and the cast assumes every entry
                // in that list is a Goods.
                Goods goods = (Goods) more_list_view.getAdapter().getData().get(position);
                switch (view.getId()) {
                    case R.id.reg_add:
                        // The add control opens a GoodsAddPop built from the tapped goods.
                        GoodsAddPop addPop = new GoodsAddPop(getContext(), GoodsAddPop.setData(goods));
                        addPop.show();
                        break;
                    case R.id.reg_lyout:
                        // An id of 0 is treated as "no goods found": a toast is shown and the
                        // detail screen is not opened.
                        if (goods.getId() == 0) {
                            CmToast.showLong(getContext(), "未查询到商品信息");
                            return;
                        }
                        GoodsDetailActivity.start(getContext(), goods.getId());
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        more_list_view.setData(nav);
    }
}
