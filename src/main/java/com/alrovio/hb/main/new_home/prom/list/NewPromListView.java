/*
 * Shows a paged goods list for one promotion type. BaseLitsViewGroup owns the list and calls
 * httpRequestData with a page number; results come back through simpleRequestData, or through
 * hideLoading and setIsEmpty on a bad response or failure. setData must store pageType before any
 * request, since every request sends it.
 */
package com.alrovio.hb.main.new_home.prom.list;

import android.content.Context;
import android.util.AttributeSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.goods.Goods;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.main.new_home.bean.PageList;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseLitsViewGroup;

import java.util.ArrayList;

public class NewPromListView extends BaseLitsViewGroup {
    public NewPromListView(Context context) {
        super(context);
    }

    public NewPromListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewPromListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NewPromListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    protected BaseQuickAdapter setAdapter() {
        return new NPListAdapter(new ArrayList<Goods>());
    }

    private String pageType;

    @Override
    protected void httpRequestData(int pageNumber) {
        // Requests pages of 9 items for the stored pageType at the page number the base class
        // supplies.
        CommonApi.buildPromotionAreaApi1(pageNumber, pageType, 9).submit(new RequestBack<ResponseData<PageList<Goods>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<PageList<Goods>> data) {

                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    // Hands over the page's goods with the server's page number and total page
                    // count.
                    simpleRequestData(data.getContent().list, data.getContent().pageNumber, data.getContent().totalPage);
                } else {
                    // A non-success code ends loading and shows the empty state, without a
                    // message.
                    hideLoading();
                    setIsEmpty(true);
                }
            }

            @Override
            public void onFailed(ERR err) {
                // A failure also shows the empty state, plus a toast with the error's message.
                hideLoading();
                setIsEmpty(true);
                CmToast.showLong(getContext(), err.msg);
            }
        });
    }

    public void setData(String pageType) {
        this.pageType = pageType;
        // Setting pageType before refreshLoading ensures the first request carries the type.
        refreshLoading();
    }

    @Override
    protected boolean isLoadMore() {
        // Load-more is on for this list, while the activity's refresh layout has it off.
        return true;
    }
}
