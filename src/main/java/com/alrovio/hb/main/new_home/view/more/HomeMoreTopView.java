/*
 * Shows a list of categories as a swipeable grid of pages, and tapping a cell opens that
 * category's list screen. setDiamandDatas copies the incoming list and hands it to initViewPager.
 * initViewPager splits the list into pages of 2 rows by 5 columns, builds one RecyclerView per
 * page, and puts the pages in a ViewPager. A MagicIndicator with a line indicator is bound to that
 * ViewPager. The view lookups in iniView and the list created in iniCreate must both exist before
 * setDiamandDatas is called.
 */
package com.alrovio.hb.main.new_home.view.more;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.CateBean;
import com.alrovio.hb.bean.common.GoodsWords;
import com.alrovio.hb.main.category.cate_list.CateListActivity;
import com.alrovio.hb.main.new_home.adapter.MoreTopAdapter;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseHzViewGroup;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.DummyPagerTitleView;

public class HomeMoreTopView extends BaseHzViewGroup {

    private ViewPager viewPager;
    private MagicIndicator magicIndicator;

    /**
     * Holds the most recent category list passed to setDiamandDatas; it is cleared and refilled on
     * every call, never replaced.
     */
    private List<CateBean> diamand;

    public HomeMoreTopView(Context context) {
        super(context);
    }

    public HomeMoreTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeMoreTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeMoreTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void iniCreate(Context context) {
        super.iniCreate(context);
        diamand = new ArrayList<>();
    }

    @Override
    public void iniView() {
        super.iniView();
        viewPager = findViewById(R.id.view_pager);
        magicIndicator = findViewById(R.id.tab_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_more_yop;
    }

    /**
     * A non-null list rebuilds the pages. A null list only hides the indicator and empties the
     * stored list, leaving the existing pages in place.
     */
    public void setDiamandDatas(List<CateBean> datas) {
        if (datas != null) {
            diamand.clear();
            diamand.addAll(datas);
            initViewPager(diamand, 2, 5);
            // With 2x5 pages, 10 or fewer items fit on one page, so the indicator is hidden; 11
            // items need a second page and show it.
            if (datas.size() < 11) {
                magicIndicator.setVisibility(GONE);
            } else {
                magicIndicator.setVisibility(VISIBLE);
            }
        } else {
            magicIndicator.setVisibility(GONE);
            diamand.clear();
        }
    }

    /**
     * Example: 23 items with row 2 and column 5 give pageSize 10 and 3 pages, holding items 0-9,
     * 10-19 and 20-22.
     */
    private void initViewPager(List<CateBean> datas, int row, int column) {
        int pageSize = row * column;
        // Integer ceiling division: 23/10 = 2, plus 1 for the remainder of 3, gives 3 pages; an
        // empty list gives 0 pages.
        int pageNum = datas.size() / pageSize + (datas.size() % pageSize > 0 ? 1 : 0);
        List<RecyclerView> list = new ArrayList<>();
        for (int i = 0; i < pageNum; i++) {
            RecyclerView recyclerView = new RecyclerView(getContext());
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), column));
            int pageIndex = i * pageSize;
            // The last page's end index is capped at the list size, so subList never runs past the
            // end.
            int size = (i + 1) * pageSize > datas.size() ? datas.size() : (i + 1) * pageSize;
            // The page gets its own copy of the slice, so a later clear or refill of diamand does
            // not change what the adapter shows.
            ArrayList<CateBean> menuItems = new ArrayList<>(datas.subList(pageIndex, size));
            MoreTopAdapter adapter = new MoreTopAdapter(menuItems);
            adapter.setNewData(menuItems);
            recyclerView.setAdapter(adapter);
            list.add(recyclerView);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // position is relative to this page, so it indexes this page's own slice
                    // rather than the full list.
                    CateBean item = menuItems.get(position);
                    GoodsWords gwd = new GoodsWords();
                    gwd.cateParentId = item.id;
                    gwd.cateName = item.name;
                    gwd.cateLevel = item.level;
                    CateListActivity.start(getContext(), gwd.cateName, gwd);
                }
            });
        }
        MenuViewPagerAdapter viewPagerAdapter = new MenuViewPagerAdapter(list);
        final int finalPageNum = pageNum;
        viewPager.setAdapter(viewPagerAdapter);
        int height = UIUtil.dip2px(getContext(), 80);
        // Any list with more than one row's worth of items (more than 5) gets height for 2 rows,
        // 160dp; otherwise it gets one 80dp row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, datas.size() > column ? height * row : height);
        viewPager.setLayoutParams(params);
        // Keeping pageNum - 1 pages offscreen keeps every page alive while swiping, e.g. 3 pages
        // keep 2 offscreen.
        viewPager.setOffscreenPageLimit(pageNum - 1);
        CommonNavigator mainTabCommonNavigator = new CommonNavigator(getContext());
        mainTabCommonNavigator.setAdjustMode(true);
        mainTabCommonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return finalPageNum;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                IPagerTitleView iPagerTitleView = new DummyPagerTitleView(context);
                return iPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                // Splits a 60dp width across the pages with integer division: 3 pages give 20dp
                // and 7 give 8dp. Math.max guards against dividing by zero when there are no
                // pages.
                indicator.setLineWidth(UIUtil.dip2px(context, 60 / Math.max(finalPageNum, 1)));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(3.0f));
                indicator.setColors(ContextCompat.getColor(context, R.color.C1));
                return indicator;
            }
        });
        magicIndicator.setNavigator(mainTabCommonNavigator);
        // Links the indicator to page scrolls so the line follows the current page.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }
}
