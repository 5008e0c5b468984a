/*
 * Horizontal row of home shortcuts. iniView builds an empty list and HomeShortAdapter and attaches
 * them, iniClick opens the tapped entry through SkipTools using its target type and url, and
 * setData installs a horizontal layout manager and swaps in new entries. loadCacheData builds a
 * shortcut list from the cache, falling back to defaults.
 */
package com.alrovio.hb.main.new_home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.enjoy.xbase.plug.CacheData;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.common.ShortBean;
import com.alrovio.hb.dao.cache.HomeCahe;
import com.alrovio.hb.main.new_home.adapter.HomeShortAdapter;
import com.alrovio.hb.main.new_home.bean.HomeEntry;
import com.alrovio.hb.tools.SkipTools;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseHzViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷方式
 */
public class HomeShortcutView extends BaseHzViewGroup {

    private RecyclerView rvMenu;
    private HomeShortAdapter adapter;
    private List<HomeEntry> shorts;
    Context context;

    public HomeShortcutView(Context context) {
        super(context);
        this.context=context;
    }

    public HomeShortcutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeShortcutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeShortcutView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void iniView() {
        super.iniView();

        // The list and adapter are created here rather than in iniCreate, so iniClick and setData
        // depend on iniView having run.
        rvMenu = (RecyclerView) findViewBy(R.id.view_rv_menu);

        shorts = new ArrayList<>();
        adapter = new HomeShortAdapter(getContext(), shorts);

        rvMenu.setAdapter(adapter);
        rvMenu.setNestedScrollingEnabled(false);

    }

    @Override
    public void iniClick() {
        super.iniClick();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from shorts, which setData replaces, so positions match the list last
                // passed to the adapter.
                SkipTools.skipNotif(getContext(),shorts.get(position).targetType,shorts.get(position).url);
            }
        });
    }

    public void setData(List<HomeEntry> beans, int count) {
        // A new horizontal LinearLayoutManager is installed on every call, replacing any previous
        // one.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvMenu.setLayoutManager(layoutManager);
        // shorts and the adapter now share the caller's list.
        shorts = beans;
        adapter.setNewData(beans);
    }

    private List<ShortBean> loadCacheData() {
        List<ShortBean> shortBeans = new ArrayList<>();

        CacheData<List<ShortBean>> cacheData = HomeCahe.getShortCut();

        // Cached shortcuts win when present, otherwise the defaults are used; either way the
        // result is a new list the caller may change.
        if (cacheData != null) {
            shortBeans.addAll(cacheData.getData());
        } else {
            shortBeans.addAll(HomeCahe.getDefaultShortCut());
        }

        return shortBeans;
    }

    public RecyclerView getRe(){
        return rvMenu;
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_view_home_shortcut;
    }
}
