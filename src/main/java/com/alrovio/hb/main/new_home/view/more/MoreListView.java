/*
 * Shows a two-column staggered grid of goods for one home navigation entry. setData stores the
 * entry, sets the layout manager and item spacing, and then calls refreshLoading. httpRequestData
 * loads the goods whose ids the stored entry lists and passes the result to the base class. It
 * reports an empty state on a failure or on a code other than success.
 */
package com.alrovio.hb.main.new_home.view.more;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.CateBean;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.HomeNav;
import com.alrovio.hb.bean.goods.Goods;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.main.new_home.adapter.HomeButAdapter;
import com.alrovio.hb.main.new_home.v2.V2ItemSpace;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseLitsViewGroup;
import com.alrovio.hb.views.MyStaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class MoreListView extends BaseLitsViewGroup {

    public MoreListView(Context context) {
        super(context);
    }

    public MoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MoreListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The grid starts with an empty adapter and is filled later through simpleRequestData.
     */
    @Override
    protected BaseQuickAdapter setAdapter() {
        return new HomeButAdapter(new ArrayList<>());
    }

    /**
     * These three flags configure the base list: refresh is off, load-more is on, and the error
     * state is off.
     */
    @Override
    protected boolean isRefresh() {
        return false;
    }

    @Override
    protected boolean isLoadMore() {
        return true;
    }

    @Override
    protected boolean isErr() {
        return false;
    }

    /**
     * Set by setData; httpRequestData reads its goods_ids, so setData must run before any request.
     */
    private HomeNav nav;


    /**
     * The pager argument is not used; every call asks for the same goods_ids list.
     */
    @Override
    protected void httpRequestData(int pager) {
        CommonApi.buildGoodsList2Api(nav.goods_ids, true, null).submit(new RequestBack<ResponseData<List<Goods>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<List<Goods>> result) {
                hideLoading();
                // Only a code equal to CommonApi.CODE_SUCCESS counts as data. Any other code shows
                // the server message as a toast and marks the list empty.
                if (result.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    setIsEmpty(false);
                    simpleRequestData(result.getContent(), 1, 1);
                } else {
                    setIsEmpty(true);
                    CmToast.showLong(getContext(), result.getMessage());
                }
            }

            @Override
            public void onFailed(ERR e) {
                hideLoading();
                setIsEmpty(true);
            }
        });
    }

    /**
     * nav is assigned before refreshLoading so that the load it triggers uses this entry.
     */
    public void setData(HomeNav nav) {
        this.nav = nav;
        setNewLayoutManager(new MyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        setItemSpace(new V2ItemSpace());
        refreshLoading();
    }

    /**
     * Inflates a header layout and fills the HomeMoreTopView inside it with the given categories.
     */
    private View getTopView(List<CateBean> count) {
        View view = inflate(getContext(), R.layout.view_top_more, null);
        HomeMoreTopView top = view.findViewById(R.id.more_list_top);
        top.setDiamandDatas(count);
        return view;
    }
}
