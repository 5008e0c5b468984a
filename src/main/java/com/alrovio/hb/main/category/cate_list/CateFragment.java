/*
 * One page of the category goods pager. It receives a GoodsWords through its arguments and hands
 * it to a CateListView that lists the goods. The value is read in initCreate and used in initView,
 * so that order is required; without arguments, words stays null and null is passed on. A child
 * click on a goods row either opens the goods detail screen or shows a GoodsAddPop built from that
 * goods item.
 */
package com.alrovio.hb.main.category.cate_list;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.common.GoodsWords;
import com.alrovio.hb.bean.goods.Goods;
import com.alrovio.hb.main.new_home.currency.GoodsAddPop;
import com.alrovio.hb.module.goods.GoodsDetailActivity;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseXFragment;

public class CateFragment extends BaseXFragment {

    private GoodsWords words;
    private CateListView cate_list_view;

    public static CateFragment newInstance(GoodsWords words) {

        Bundle args = new Bundle();
        // The value is stored as Serializable under the key that initCreate reads back, so the two
        // keys must match.
        args.putSerializable("GoodsWords",words);
        CateFragment fragment = new CateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initCreate(View view) {
        super.initCreate(view);
        Bundle bundle=getArguments();
        if (null==bundle) return;
        words= (GoodsWords) bundle.getSerializable("GoodsWords");
    }

    @Override
    protected void initView() {
        super.initView();
        cate_list_view=findViewById(R.id.cate_list_view);
        cate_list_view.setUpData(words);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cate_list;
    }

    @Override
    protected void initListener() {
        super.initListener();
        cate_list_view.getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position indexes the adapter's current data, and the item is cast to
                // Goods.
                Goods goods=  (Goods) cate_list_view.getAdapter().getData().get(position);
                switch (view.getId()){
                    // These two ids are the ones CateListAdapter registers with
                    // addOnClickListener; any other child id does nothing.
                    case R.id.reg_lyout:
                        // An id of 0 is treated as having no goods record, so a toast is shown
                        // instead of opening the detail screen.
                        if (goods.getId()==0){
                            CmToast.showLong(getContext(),"未查询到商品信息");
                            return;
                        }
                        GoodsDetailActivity.start(getContext(),goods.getId());
                        break;
                    case R.id.reg_add:
                       GoodsAddPop pop=new GoodsAddPop(getContext(),GoodsAddPop.setData(goods));
                       pop.show();
                        break;
                }
            }
        });
    }
}
