/*
 * Shows a goods list for one HomeNav passed in as a serializable argument and handles taps on its
 * rows. onCreate restores nav from the arguments, initData hands it to MoreListView, and the
 * adapter's child-click listener opens either the add-goods popup or the goods detail screen for
 * the tapped Goods. more_list_view is found in initView and must be set before the listener and
 * data steps use it.
 */
package com.alrovio.hb.main.new_home;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.common.HomeNav;
import com.alrovio.hb.bean.goods.Goods;
import com.alrovio.hb.main.new_home.currency.GoodsAddPop;
import com.alrovio.hb.main.new_home.view.more.MoreListView;
import com.alrovio.hb.module.goods.GoodsDetailActivity;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseXFragment;

public class NewMoreFrgament extends BaseXFragment {
    private HomeNav nav;

    public static NewMoreFrgament newInstance(HomeNav nav) {

        Bundle args = new Bundle();
        args.putSerializable("HomeNav", nav);
        NewMoreFrgament fragment = new NewMoreFrgament();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frgament_more_new;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments nav stays null, and null is what setData receives.
        if (bundle != null) {
            nav = (HomeNav) bundle.getSerializable("HomeNav");
        }
    }

    private MoreListView more_list_view;

    @Override
    protected void initView() {
        super.initView();
        more_list_view = findViewById(R.id.more_list_view);
    }

    @Override
    protected void initListener() {
        super.initListener();
        more_list_view.getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's data list directly, and each item is cast to
                // Goods.
                Goods m = (Goods) more_list_view.getAdapter().getData().get(position);
                switch (view.getId()) {
                    case R.id.reg_add:
                        new GoodsAddPop(getContext(), GoodsAddPop.setData(m)).show();
                        break;
                    case R.id.reg_lyout:
                        // An id of 0 means there is no goods record to open, so the user gets a
                        // toast instead of the detail screen.
                        if (m.getId() == 0) {
                            CmToast.showLong(getContext(), "未查询到商品信息");
                            return;
                        }

                        GoodsDetailActivity.start(getContext(), m.getId());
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
