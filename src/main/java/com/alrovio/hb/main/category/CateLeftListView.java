/*
 * Left-hand column of the category screen, a list whose rows come from a list handed in by the
 * caller rather than fetched page by page. setNotfData stores that list, marks its first entry as
 * checked and calls refresh. httpRequestData passes the stored list to simpleRequestData, and
 * CateLeftAdapter draws each row according to its check flag.
 */
package com.alrovio.hb.main.category;

import android.content.Context;
import android.util.AttributeSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.CateBean;
import com.alrovio.hb.main.category.adapter.CateLeftAdapter;
import com.alrovio.hb.tools.xx_tool.ListUtils;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseLitsViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CateLeftListView extends BaseLitsViewGroup {
    /**
     * Top-level categories last given to setNotfData, or null before the first call. The reference
     * is kept as passed, so setting isCheck changes the caller's own objects.
     */
    private List<CateBean> beanList;

    public CateLeftListView(Context context) {
        super(context);
    }

    public CateLeftListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CateLeftListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CateLeftListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected BaseQuickAdapter setAdapter() {
        return new CateLeftAdapter(new ArrayList<>());
    }

    @Override
    protected void httpRequestData(int page) {
        // The page argument is ignored: every call passes the same stored list, with both numeric
        // arguments 0.
        simpleRequestData(beanList, 0, 0);
    }

    public void setNotfData(List<CateBean> beanList) {
        this.beanList = beanList;
        // The emptiness check keeps get(0) from failing on a null or empty list. The first
        // category starts selected so that it matches the sub-list NewCateFragment shows first.
        if (!ListUtils.isEmpty(beanList)) {
            beanList.get(0).isCheck = true;
        }

        refresh();
    }

    @Override
    protected int setEmptyView() {
        return R.layout.xnull_empty_view;
    }
}
