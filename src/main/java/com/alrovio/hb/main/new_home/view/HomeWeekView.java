/*
 * Shows a titled section of tabs above a horizontal goods strip, where choosing a tab swaps the
 * goods shown. setData adopts the SelectionBean's tab list, marks the first tab selected and shows
 * its goods. A tab tap clears every isClick flag, marks the tapped tab and loads its list, and a
 * goods tap opens detail for the item at that position in goodsList. goodsList is reassigned on
 * every switch so it matches what the goods adapter shows. data holds the bean whose targetType
 * and url the more button uses.
 */
package com.alrovio.hb.main.new_home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.common.HomeItem;
import com.alrovio.hb.main.new_home.adapter.HomeWeekAdapter;
import com.alrovio.hb.main.new_home.adapter.HomeWeekTitleAdapter;
import com.alrovio.hb.main.new_home.bean.SelectionBean;
import com.alrovio.hb.main.new_home.bean.SelectionItem;
import com.alrovio.hb.module.goods.GoodsDetailActivity;
import com.alrovio.hb.tools.SkipTools;
import com.alrovio.hb.tools.xx_tool.ListUtils;
import com.alrovio.hb.tools.xx_tool.NoDoubleClickListener;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseHzViewGroup;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class HomeWeekView extends BaseHzViewGroup {
    public HomeWeekView(Context context) {
        super(context);
    }

    public HomeWeekView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeWeekView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeWeekView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private HomeWeekTitleAdapter titleAdapter;
    private HomeWeekAdapter goodsApater;
    private List<SelectionItem> titleList;
    private List<HomeItem> goodsList;
    private RecyclerView rc_Goods, rc_Title;
    private TextView tv_title;

    private LinearLayout tv_btn_more;

    @Override
    public void iniCreate(@NotNull Context context) {
        super.iniCreate(context);
        titleList = new ArrayList<>();
        // The adapters start on empty lists so iniView can attach them before any data arrives;
        // setData later swaps in real lists with setNewData.
        titleAdapter = new HomeWeekTitleAdapter(titleList);

        goodsList = new ArrayList<>();
        goodsApater = new HomeWeekAdapter(goodsList);
        setVisibility(GONE);
    }

    @Override
    public void iniView() {
        super.iniView();
        tv_title = findViewById(R.id.tv_title);
        tv_btn_more = findViewById(R.id.tv_btn_more);
        rc_Title = findViewById(R.id.rc_Title);
        rc_Goods = findViewById(R.id.rc_goods);

        rc_Goods.setAdapter(goodsApater);

        // One span with horizontal orientation gives a single row that scrolls sideways.
        rc_Goods.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        rc_Goods.setNestedScrollingEnabled(false);

        rc_Title.setAdapter(titleAdapter);
        rc_Title.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        rc_Title.setNestedScrollingEnabled(false);
        setVisibility(GONE);
    }

    @Override
    public void iniClick() {
        super.iniClick();
        tv_btn_more.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The section is hidden until setData assigns data, so this tap handler runs only
                // after data has been set.
                SkipTools.skipNotif(getContext(), data.targetType, data.url);
            }
        });

        titleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Example: with tabs X, Y and Z and X selected, tapping position 2 leaves the
                // flags false, false, true, redraws the tabs and shows Z's goods.
                for (int i = 0; i < titleList.size(); i++) {
                    titleList.get(i).isClick = false;
                }
                titleList.get(position).isClick = true;
                titleAdapter.notifyDataSetChanged();
                // Reassigning the field, rather than copying into it, keeps the goods click
                // handler indexing the same list the adapter was given.
                goodsList = titleList.get(position).list;
                goodsApater.setNewData(goodsList);

            }
        });

        goodsApater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsDetailActivity.start(getContext(), goodsList.get(position).id);
            }
        });

    }

    private SelectionBean data;

    /**
     * Adopts data.data as the tab list and selects the first tab. A selection without tabs is
     * skipped, as the callers skip an empty brand list, so the section keeps what it showed.
     */
    public void setData(SelectionBean data) {
        if (ListUtils.isEmpty(data.data)) {
            return;
        }
        this.data = data;
        // The bean's own tab objects are kept, so the isClick flags set here and on tab taps are
        // written into data.data.
        this.titleList = data.data;

        this.tv_title.setText(data.name);

        this.titleList.get(0).isClick = true;
        this.goodsList = titleList.get(0).list;
        titleAdapter.setNewData(titleList);
        goodsApater.setNewData(goodsList);
        setVisibility(VISIBLE);
    }

    public RecyclerView getReTop() {
        return rc_Title;
    }

    public RecyclerView getRe() {
        return rc_Goods;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_week_goods;
    }
}
