/*
 * Builds a promotion screen from one request: banner, coupon strip, entry area and a row of
 * titles, each title paired with a NewPromFragment page in a ViewPager2. Tapping a title and
 * swiping a page both go through seletTime, which leaves only the chosen title's isCheck set, and
 * then centre that title in the strip. Pull-to-refresh reruns the same request and rebuilds every
 * page. A failed request closes the screen.
 */
package com.alrovio.hb.main.new_home.prom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.main.new_home.bean.PromItem;
import com.alrovio.hb.main.new_home.bean.PromTitleBean;
import com.alrovio.hb.main.new_home.prom.list.NewPromFragment;
import com.alrovio.hb.main.new_home.view.HomeAdvView;
import com.alrovio.hb.main.new_home.view.HomeBannerView;
import com.alrovio.hb.main.new_home.view.HomeCouponsView;
import com.alrovio.hb.tools.ViewPager2Adapter;
import com.alrovio.hb.tools.xx_tool.ListUtils;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseXActivity;
import com.alrovio.hb.views.CenterLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class NewPromActivity extends BaseXActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, NewPromActivity.class));
    }

    private AppBarLayout prom_appbar;
    private SmartRefreshLayout prom_refresh;
    private HomeBannerView prom_banner_view;
    private ViewPager2 prom_pager;
    private HomeCouponsView prom_coup_view;
    private HomeAdvView prom_adv_view;
    private RecyclerView prom_title_re;
    private NPTitleAdapter titleAdapter;
    private ViewPager2Adapter pager2Adapter;
    private CenterLayoutManager centerLayoutManager;

    private ArrayList<Fragment> fragmentList;
    /**
     * Starts as the list given to the adapter. After a successful load it points at the response
     * list, which setNewData also hands to the adapter, so flags changed through this field are
     * the ones the strip draws.
     */
    private List<PromTitleBean> titleList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prom;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        isTopVisible(true);
        setTitleText("促销专区");
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        // The adapter is created here so initView can attach it to the RecyclerView.
        titleAdapter = new NPTitleAdapter(titleList);
    }

    @Override
    protected void initView() {
        super.initView();
        prom_banner_view = ((HomeBannerView) findViewById(R.id.prom_banner_view));
        prom_coup_view = ((HomeCouponsView) findViewById(R.id.prom_coup_view));
        prom_adv_view = ((HomeAdvView) findViewById(R.id.prom_adv_view));


        prom_appbar = (AppBarLayout) findViewById(R.id.prom_appbar);

        prom_refresh = findViewById(R.id.prom_refresh);
        // Only pull-to-refresh is used at this level; paging happens inside each page's list.
        prom_refresh.setEnableLoadMore(false);

        prom_title_re = findViewById(R.id.prom_title_re);
        prom_title_re.setAdapter(titleAdapter);
        centerLayoutManager = new CenterLayoutManager(this, RecyclerView.HORIZONTAL, false);
        prom_title_re.setLayoutManager(centerLayoutManager);
        prom_pager = findViewById(R.id.prom_pager);

        // Allow the app bar to be dragged directly, not only via the scrolling content
        prom_appbar.post(new Runnable() {
            @Override
            public void run() {
                // Deferred with post so the behaviour is read after layout. The cast expects the
                // layout to give the app bar an AppBarLayout.Behavior.
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) prom_appbar.getLayoutParams();
                AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
                behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                    @Override
                    public boolean canDrag(AppBarLayout appBarLayout) {
                        return true;
                    }
                });
            }
        });
    }


    @Override
    protected void initListener() {
        super.initListener();
        prom_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getHttp();
            }
        });
        titleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks the title, switches the page and centres the title. When the page actually
                // changes, setCurrentItem also fires onPageSelected, which repeats the same mark
                // and scroll for the same position.
                seletTime(position);
                prom_pager.setCurrentItem(position);
                centerLayoutManager.smoothScrollToPosition(prom_title_re, new RecyclerView.State(), position);
            }
        });

        prom_pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                seletTime(position);
                centerLayoutManager.smoothScrollToPosition(prom_title_re, new RecyclerView.State(), position);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The full loading view is used only for the first load; later loads go through the
        // refresh header.
        showLoadingView();
        getHttp();
    }

    private void getHttp() {
        CommonApi.buildadPromotionByApp().submit(new RequestBack<ResponseData<PromItem>>() {
            @Override
            public void onSuccess(ResponseData<PromItem> data) {
                // Both indicators are dismissed before the code check, so a non-success code
                // leaves the screen unchanged and shows no message.
                hideLoadingView();
                prom_refresh.finishRefresh();
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    // Each section is replaced only when its list has entries. An empty list keeps
                    // whatever a previous load showed.
                    if (!ListUtils.isEmpty(data.getContent().promotionalBanner)) {
                        prom_banner_view.setAdvDatas(data.getContent().promotionalBanner);
                    }
                    if (!ListUtils.isEmpty(data.getContent().promotionalCoupon)) {
                        prom_coup_view.setData(data.getContent().promotionalCoupon);
                    }
                    if (data.getContent().promotionalEntry != null) {
                        if (!ListUtils.isEmpty(data.getContent().promotionalEntry)) {
                            prom_adv_view.setData(data.getContent().promotionalEntry);
                        }
                    }
                    if (!ListUtils.isEmpty(data.getContent().promotionalInfo)) {
                        // The first title is preselected to match page 0, which the freshly set
                        // pager shows.
                        titleList = data.getContent().promotionalInfo;
                        titleList.get(0).isCheck = true;
                        // Old fragments are dropped and a new ViewPager2Adapter is set, so a
                        // refresh rebuilds every page and each page loads its list again.
                        fragmentList.clear();
                        // One fragment per title in the same order, so a position from a title
                        // click or a page change indexes both lists alike.
                        for (int i = 0; i < titleList.size(); i++) {
                            fragmentList.add(NewPromFragment.newInstance(titleList.get(i)));
                        }
                        pager2Adapter = new ViewPager2Adapter(NewPromActivity.this, fragmentList);
                        prom_pager.setAdapter(pager2Adapter);
                        titleAdapter.setNewData(titleList);
                    }
                }
            }

            @Override
            public void onFailed(ERR err) {
                // Any failure, including one during a pull-to-refresh, shows a toast and finishes
                // the activity.
                prom_refresh.finishRefresh();
                CmToast.showLong(NewPromActivity.this, "查询失败");
                hideLoadingView();
                finish();
            }

            @Override
            public void onStart() {

            }
        });
    }

    private void seletTime(int position) {
        // Every flag is cleared first, then the one at position is set. The whole strip is then
        // redrawn so the old highlight disappears.
        for (int i = 0; i < titleList.size(); i++) {
            titleList.get(i).isCheck = false;
        }
        titleList.get(position).isCheck = true;
        titleAdapter.notifyDataSetChanged();
    }
}
