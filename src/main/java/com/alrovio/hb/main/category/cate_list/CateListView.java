/*
 * Shows a refreshable, pageable list of goods for the search filter held in words. setUpData
 * stores the filter and calls refreshLoading, after which the base class calls httpRequestData
 * with a page number. That request returns only goods ids plus paging info, and getGoods then
 * fetches full Goods for those ids and hands them, with page and total, to simpleRequestData.
 * Every ending path of both requests calls hideLoading: success, empty page, error code or network
 * failure.
 */
package com.alrovio.hb.main.category.cate_list;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.GoodsWords;
import com.alrovio.hb.bean.common.ListGoodsKey;
import com.alrovio.hb.bean.goods.Goods;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseLitsViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CateListView extends BaseLitsViewGroup {

    public CateListView(Context context) {
        super(context);
    }

    public CateListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CateListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CateListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected boolean isRefresh() {
        return true;
    }

    @Override
    protected boolean isLoadMore() {
        return true;
    }

    @Override
    protected BaseQuickAdapter setAdapter() {
        return new CateListAdapter(new ArrayList<>());
    }

    @Override
    protected void httpRequestData(int page) {
        // First of two requests: it returns only item ids and paging numbers for the current
        // words; the goods details come from getGoods.
        CommonApi.buildGoodsList1Api2(page,words)
                .submit(new RequestBack<ResponseData<ListGoodsKey>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseData<ListGoodsKey> data) {
                        if (CommonApi.CODE_SUCCESS.equals(data.getCode())) {
                            // An empty page skips the second request and only clears the loading
                            // state, so no rows are added.
                            if(data.getContent().getList().size()>0) {
                                getGoods(data.getContent().getList(), data.getContent().pageNumber, data.getContent().totalPage);
                            }else {
                                hideLoading();
                            }
                        } else if ("900008".equals(data.getCode())) {
                            ((Activity)getContext()).finish();
                            // The finish call above casts the context to Activity, so this branch
                            // needs the view to sit directly in an Activity; the toast and
                            // hideLoading still run afterwards.
                            CmToast.showLong(getContext(), data.getMessage());
                            hideLoading();
                        }else {
                            hideLoading();
                            CmToast.showLong(getContext(), data.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(ERR err) {
                        hideLoading();
                        CmToast.showLong(getContext(), "查询失败,请检查网络是否通畅");
                    }
                });
    }

    /**
     * Turns each item's goods id into a string, keeping list order, and requests the full goods
     * for them; page and total pass through unchanged to simpleRequestData.
     */
    public void getGoods(List<ListGoodsKey.Item> list, final int page, final int total) {
        List<String> gs = new ArrayList<>();
        for (ListGoodsKey.Item item : list) {
            gs.add(String.valueOf(item.getGoodsId()));
        }
        CommonApi.buildGoodsList2Api(gs, false,words)
                .submit(new RequestBack<ResponseData<List<Goods>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseData<List<Goods>> data) {
                        hideLoading();
                        if (CommonApi.CODE_SUCCESS.equals(data.getCode())) {
                            simpleRequestData(data.getContent(), page, total);
                        } else {
                            CmToast.showLong(getContext(), data.getMessage());
                        }

                    }

                    @Override
                    public void onFailed(ERR err) {
                        CmToast.showLong(getContext(), "查询失败,请检查网络是否通畅");
                        hideLoading();
                    }
                });
    }

    /**
     * Search filter sent with both requests; it is null until setUpData runs.
     */
    GoodsWords words;

    /**
     * Replacing the filter restarts loading through the base class's refreshLoading, so the list
     * reflects the new filter.
     */
    public void setUpData(GoodsWords goodsWords) {
        this.words = goodsWords;
        refreshLoading();
    }


}
