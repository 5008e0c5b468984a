/*
 * Shows banners in a two-column grid that stays hidden until setData supplies data. iniCreate
 * builds the list and adapter, iniView attaches them and hides the view, and iniClick routes taps
 * to SkipTools.newSkipAdv. bannerList is the list the click handler indexes, so it must stay
 * aligned with the adapter's data.
 */
package com.alrovio.hb.main.new_home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrovio.hb.R;
import com.alrovio.hb.main.new_home.adapter.HomeAdcAdapter;
import com.alrovio.hb.main.new_home.bean.HomeBanner;
import com.alrovio.hb.tools.SkipTools;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseHzViewGroup;

import java.util.ArrayList;
import java.util.List;

public class HomeAdvView extends BaseHzViewGroup {

    private RecyclerView view_adv_re;

    private HomeAdcAdapter adapter;
    private List<HomeBanner> bannerList;

    public HomeAdvView(Context context) {
        super(context);
    }

    public HomeAdvView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeAdvView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeAdvView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void iniCreate(Context context) {
        super.iniCreate(context);
        bannerList = new ArrayList<>();
        // iniView attaches this adapter, so it must exist before iniView runs.
        adapter = new HomeAdcAdapter(bannerList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_adv;
    }

    @Override
    public void iniView() {
        super.iniView();
        view_adv_re = findViewById(R.id.view_adv_re);
        view_adv_re.setAdapter(adapter);
        view_adv_re.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // With nested scrolling off, the grid moves with the outer scrolling container instead of
        // scrolling on its own.
        view_adv_re.setNestedScrollingEnabled(false);
        // Hidden until setData is called, so an empty grid takes no space.
        setVisibility(GONE);
    }

    @Override
    public void iniClick() {
        super.iniClick();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SkipTools.newSkipAdv(getContext(), bannerList.get(position));
            }
        });
    }

    public void setData(List<HomeBanner> adsList) {
        // The field is switched to the caller's list, and the same list goes to the adapter. Tap
        // positions then index the list that was drawn.
        bannerList = adsList;
        adapter.setNewData(adsList);
        setVisibility(VISIBLE);
    }

    public RecyclerView getRe() {
        return view_adv_re;
    }
}
