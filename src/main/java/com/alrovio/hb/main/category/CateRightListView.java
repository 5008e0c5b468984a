/*
 * Right-hand grid of the category screen, showing the sub-categories of the selected top-level
 * category. setCateData stores a list and calls refresh. httpRequestData passes that stored list
 * to simpleRequestData instead of paging a request, and CateRightAdapter draws each cell.
 */
package com.alrovio.hb.main.category;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.CateBean;
import com.alrovio.hb.main.category.adapter.CateRightAdapter;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseLitsViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CateRightListView extends BaseLitsViewGroup {
    /**
     * Sub-categories last passed to setCateData, or null before the first call. It is a direct
     * reference to the caller's list.
     */
    private List<CateBean> cateBeanList;

    public CateRightListView(Context context) {
        super(context);
    }

    public CateRightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CateRightListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CateRightListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected RecyclerView.LayoutManager setLayoutManager() {
        // Overrides the layout manager so the grid shows three cells per row.
        return new GridLayoutManager(getContext(),3);
    }

    @Override
    protected BaseQuickAdapter setAdapter() {
        return new CateRightAdapter(new ArrayList<>());
    }

    @Override
    protected void httpRequestData(int page) {
        // The page number is ignored; every call hands over the whole stored list, with both
        // numeric arguments 0.
        simpleRequestData(cateBeanList,0,0);
    }

    public void setCateData(List<CateBean> cateBeanList) {
        // Any list, null included, replaces the previous one unchanged before refresh.
        this.cateBeanList=cateBeanList;
        refresh();
    }

    @Override
    protected int setEmptyView() {
        return R.layout.xnull_empty_view;
    }
}
