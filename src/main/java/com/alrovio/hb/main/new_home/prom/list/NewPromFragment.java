/*
 * Forms one pager page. It receives its PromTitleBean through fragment arguments and hands the
 * bean's pageType to a NewPromListView, which loads that type's goods. It then routes the list
 * adapter's child clicks: a row tap opens goods detail, and the add button opens the purchase
 * dialog only for items in stock.
 */
package com.alrovio.hb.main.new_home.prom.list;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.goods.Goods;
import com.alrovio.hb.dialog.NewBuyGoodsDialog;
import com.alrovio.hb.main.new_home.bean.PromTitleBean;
import com.alrovio.hb.module.goods.GoodsDetailActivity;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseXFragment;

public class NewPromFragment extends BaseXFragment {
    /**
     * The bean travels as a Serializable in the arguments, so it is restored with the fragment
     * when the system recreates it.
     */
    public static NewPromFragment newInstance(PromTitleBean titleBean) {
        Bundle args = new Bundle();
        NewPromFragment fragment = new NewPromFragment();
        // The key must match the one read in initCreate.
        args.putSerializable("PromTitleBean", titleBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_prom;
    }

    private PromTitleBean titleBean;

    private NewPromListView prom_list_view;

    @Override
    protected void initCreate(View rootView) {
        super.initCreate(rootView);
        Bundle bundle = getArguments();
        if (bundle != null) {
            titleBean = (PromTitleBean) bundle.getSerializable("PromTitleBean");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        prom_list_view = ((NewPromListView) findViewById(R.id.prom_list_view));
        // setData stores the type and starts the first page request.
        prom_list_view.setData(titleBean.pageType);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // These child clicks come from the ids that NPListAdapter registers with
        // addOnClickListener.
        prom_list_view.getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the adapter's current data, so goods is the item in the tapped
                // row.
                Goods goods = ((Goods) prom_list_view.getAdapter().getData().get(position));
                switch (view.getId()) {
                    case R.id.item_lyout:
                        GoodsDetailActivity.start(getContext(), goods.getId());
                        break;
                    case R.id.iv_btn_add:
                        // Add taps on out-of-stock items do nothing, matching the greyed icon the
                        // adapter shows.
                        if (goods.getStockNum() > 0) {
                            new NewBuyGoodsDialog(getActivity(), goods).show();
                        }
                        break;
                }
            }
        });
    }
}
