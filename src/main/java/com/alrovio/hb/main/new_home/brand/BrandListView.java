/*
 * Shows HomeUnit brands in a three-column grid through BrandListAdapter. It never fetches data
 * itself: its request hook is empty, and callers push the list in through setList.
 */
package com.alrovio.hb.main.new_home.brand;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrovio.hb.bean.common.HomeUnit;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseLitsViewGroup;

import java.util.ArrayList;
import java.util.List;

public class BrandListView extends BaseLitsViewGroup {
    public BrandListView(Context context) {
        super(context);
    }

    public BrandListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BrandListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BrandListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    protected RecyclerView.LayoutManager setLayoutManager() {
        return new GridLayoutManager(getContext(),3);
    }

    @Override
    protected BaseQuickAdapter setAdapter() {
        return new BrandListAdapter(new ArrayList<>());
    }

    @Override
    protected boolean isErr() {
        return false;
    }

    @Override
    protected void httpRequestData(int adapterType) {

    }

    /**
     * Hands the units to the base class's simpleRequestData. It then turns off nested scrolling on
     * the RecyclerView, so the grid takes no part in nested scrolling with a scrolling parent.
     */
    public void setList(List<HomeUnit>unitList){
        simpleRequestData(unitList,0,0);
        getRecy().setNestedScrollingEnabled(false);

    }


}
