/*
 * Builds a home screen. It fetches index data through CommonApi, fills the banner, flash-sale,
 * coupon, selection and brand blocks, and turns the otherPosition entries into tabs over a
 * ViewPager2 of But_fragment pages. Pull-to-refresh and a tap on the no-data view both rerun
 * getHome, which finishes the refresh and hides the loading view whether the request succeeds or
 * fails. The banner reports its colors through onCallback into the shared color field, which the
 * app bar scroll listener uses as the start color when fading the title bar. The adapter made in
 * initCreate must exist before initView hands it to the pager.
 */
package com.alrovio.hb.main.new_home.used;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.enjoy.xbase.dialog.DialogUI;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.main.new_home.bean.NewHomeItem;
import com.alrovio.hb.main.new_home.bean.OtherPosition;
import com.alrovio.hb.main.new_home.butflgmt.But_fragment;
import com.alrovio.hb.main.new_home.view.HomeBannerView;
import com.alrovio.hb.main.new_home.view.HomeBrandView;
import com.alrovio.hb.main.new_home.view.HomeCouponsView;
import com.alrovio.hb.main.new_home.view.HomeMsView;
import com.alrovio.hb.main.new_home.view.HomeShortcutView;
import com.alrovio.hb.main.new_home.view.HomeWeekView;
import com.alrovio.hb.module.hunt.HuntActivity;
import com.alrovio.hb.module.msg.MsgActivity;
import com.alrovio.hb.module.qr.CaptureActivity;
import com.alrovio.hb.tools.xx_tool.ColorTool;
import com.alrovio.hb.tools.xx_tool.ListUtils;
import com.alrovio.hb.tools.xx_tool.NoDoubleClickListener;
import com.alrovio.hb.tools.xx_tool.OnAppListener;
import com.alrovio.hb.tools.xx_tool.TabView;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseXFragment;
import com.alrovio.hb.views.MsgBadge;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnViewChangeListener so the banner view can push color updates to onCallback.
 */
public class UsedHomeFragment extends BaseXFragment implements OnAppListener.OnViewChangeListener {

    private LinearLayout home_lyout;
    private LinearLayout ll_btn_search;
    private HomeBannerView home_banner_view;
    private View home_nodata;
    private HomeShortcutView home_short_view;
    private HomeMsView home_ms_view;
    private HomeCouponsView home_coup_view;
    private HomeWeekView home_week_view;
    private HomeBrandView home_brand_view;

    private ImageView btn_msg;
    private ImageView btn_qr;
    private View home_top_view;
    private LinearLayout home_title;
    private AppBarLayout main_appbar;
    private CoordinatorLayout main_coord;
    private SmartRefreshLayout smartRefreshLayout;
    private FragmentStateAdapter adapter;
    private ViewPager2 view_but_pager;
    private TabLayout view_but_tab;

    /**
     * Backs the pager adapter. setTab replaces this list as a whole, and the adapter reads the
     * field on every call, so it always sees the latest list.
     */
    private List<Fragment> fragmentList;
    private MsgBadge msgBadge;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_used_home;
    }

    @Override
    protected void initCreate(View view) {
        super.initCreate(view);
        ImmersionBar.with(getActivity()).statusBarDarkFont(true).init();
        fragmentList = new ArrayList<>();
        // The adapter is an anonymous subclass that reads fragmentList at call time rather than a
        // captured copy, so reassigning the field in setTab is enough to change the pages.
        adapter = new FragmentStateAdapter(getChildFragmentManager(), getLifecycle()) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getItemCount() {
                return fragmentList.size();
            }

            // A page's id is its fragment's, so the fragments of a refresh replace the old pages
            // rather than being taken for the ones already made at the same positions.
            @Override
            public long getItemId(int position) {
                return fragmentList.get(position).hashCode();
            }

            @Override
            public boolean containsItem(long itemId) {
                // FragmentStateAdapter calls this to decide whether a page's fragment and saved
                // state still belong to an item. A fragment missing from the new list is therefore
                // dropped. The check scans the list, so its cost grows with the number of tabs.
                for (Fragment fragment : fragmentList) {
                    if (fragment.hashCode() == itemId) {
                        return true;
                    }
                }
                return false;
            }

        };
    }

    @Override
    protected void initView() {
        super.initView();
        home_banner_view = findViewById(R.id.home_banner_view);
        home_banner_view.setOnViewChangeListener(this);
        home_short_view = findViewById(R.id.home_short_view);
        home_ms_view = findViewById(R.id.home_ms_view);
        home_coup_view = findViewById(R.id.home_coup_view);
        home_week_view = findViewById(R.id.home_week_view);
        home_brand_view = findViewById(R.id.home_brand_view);

        home_lyout = findViewById(R.id.home_lyout);
        home_nodata = findViewById(R.id.home_nodata);

        ll_btn_search = findViewById(R.id.ll_btn_search);
        btn_msg = findViewById(R.id.btn_msg);
        btn_qr = findViewById(R.id.btn_qr);
        home_top_view = findViewById(R.id.home_top_view);
        home_title = findViewById(R.id.home_title);
        main_appbar = findViewById(R.id.main_appbar);
        main_coord = findViewById(R.id.main_coord);

        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        // Only pull-to-refresh is used here; paging further down is turned off.
        smartRefreshLayout.setEnableLoadMore(false);

        view_but_pager = findViewById(R.id.view_but_pager);
        view_but_tab = findViewById(R.id.view_but_tab);
        // The adapter comes from initCreate; if it had not run yet, the pager would get null here.
        view_but_pager.setAdapter(adapter);

        msgBadge = new MsgBadge(getContext(), btn_msg);



        // Both the content and the no-data view stay hidden until the first response decides which
        // one to show.
        home_lyout.setVisibility(View.GONE);
        home_nodata.setVisibility(View.GONE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getHome();
            }
        });
        main_appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout reports offsets from 0 down to minus its scroll range, so the
                // absolute value is the distance scrolled.
                double abs = Math.abs(verticalOffset);


                // fade the title bar in over the 100..1100 px scroll range
                if (abs > 100 && abs < 1100) {
                    // The fraction runs from 0 to 1 across the range. For example, abs = 600 gives
                    // (600 - 100) / 1000 = 0.5, passed with the banner color and C1 to
                    // ColorTool.getCurrentColor. The trailing "f" still parses, because
                    // Float.parseFloat accepts a float suffix.
                    home_title.setBackgroundColor(ColorTool.getCurrentColor(Float.parseFloat((abs - 100) / 1000 + "f") ,color,getResources().getColor(R.color.C1)));

                }

                // Offsets of 1100 or more match neither branch, so the title keeps the last color
                // it was given.
                if (abs < 100) {

                    home_title.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
            }
        });
        btn_qr.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The camera permission is requested on every tap. A grant opens the scanner, and
                // any denial shows the settings prompt.
                XXPermissions.with(requireContext())
                        .permission(Permission.CAMERA)
                        .request(new OnPermissionCallback() {

                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                CaptureActivity.start(getContext());
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                showPermissionDenied();
                            }
                        });
            }
        });
        btn_msg.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                MsgActivity.start(getContext());
            }
        });
        ll_btn_search.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                HuntActivity.start(getContext());
            }
        });
        home_nodata.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showLoadingView();
                getHome();
            }
        });

        // Tab and pager stay in step both ways. Selecting a tab moves the pager, and a page change
        // selects its tab. When that tab is already selected, TabLayout routes the call to the
        // empty onTabReselected, which ends the loop.
        view_but_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs without a custom view are skipped. This includes the first tab, which
                // TabLayout selects as it is added in setTab, before its custom view exists.
                if (tab.getCustomView() != null) {
                    TabView tabView = new TabView(tab.getCustomView());
                    tabView.setSelectedOrBold(true, true);
                    tabView.setTextSize(15);
                    view_but_pager.setCurrentItem(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    TabView tabView = new TabView(tab.getCustomView());
                    tabView.setSelectedOrBold(false, false);
                    tabView.setTextSize(14);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        view_but_pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if(view_but_tab.getTabAt(position)!=null){
                    view_but_tab.getTabAt(position).select();
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        showLoadingView();
        getHome();
    }


    /**
     * Starts fully transparent. It is replaced by the banner's color on each action-101 callback
     * and then used as the start color of the title fade.
     */
    private int color = Color.parseColor("#00000000");

    @Override
    public void onCallback(int action, Object... objects) {
        // Only action 101 is handled. Its objects are a float fraction at index 0 and two int
        // colors at 1 and 2; the second is kept as the title's start color.
        if (action == 101) {
            color = (int) objects[1];
            home_top_view.setBackgroundColor(ColorTool.getCurrentColor((float) objects[0], (int) objects[1], (int) objects[2]));
        }
    }

    private void getHome() {

        // The request callbacks hide the loading view and end the refresh in both outcomes, so the
        // spinner never stays up after a response or failure.
        CommonApi.newBuildIndexApi().submit(new RequestBack<ResponseData<NewHomeItem>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<NewHomeItem> data) {
                hideLoadingView();
                smartRefreshLayout.finishRefresh();
                // A code other than CODE_SUCCESS shows the no-data view instead of filling the
                // blocks.
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    home_lyout.setVisibility(View.VISIBLE);
                    home_nodata.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(data.getContent().alert)) {
                        // The alert dialog is posted 300 ms later rather than shown at once. Both
                        // of its buttons only dismiss it.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                // Skipped when the fragment has left its activity by then.
                                if (getActivity() == null) {
                                    return;
                                }
                                DialogUI.createHint(getActivity(), "温馨提示", data.getContent().alert, "取消", "确定", new DialogUI.OnClickBack() {
                                    @Override
                                    public void onLeft(DialogInterface dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onRight(DialogInterface dialog) {
                                        dialog.dismiss();
                                    }
                                });
                            }
                        }, 300);

                    }
                    home_banner_view.setAdvDatas(data.getContent().banner);

                    // The flash-sale block is filled only when it has a non-empty list; otherwise
                    // it is hidden.
                    if (data.getContent().IndexFlashSale != null && !ListUtils.isEmpty(data.getContent().IndexFlashSale.list)) {
                        home_ms_view.setData(data.getContent().IndexFlashSale);
                    } else {
                        home_ms_view.setVisibility(View.GONE);
                    }

                    // Empty coupon or brand lists and a null selection leave those views as they
                    // were, so a refresh keeps earlier data for them.
                    if (!ListUtils.isEmpty(data.getContent().appCoupon)) {
                        home_coup_view.setData(data.getContent().appCoupon);
                    }   if (data.getContent().selection != null) {
                        home_week_view.setData(data.getContent().selection);
                    }

                    if (!ListUtils.isEmpty(data.getContent().brand)) {
                        home_brand_view.setData(data.getContent().brand);
                    }

                    // Tabs are rebuilt only when otherPosition has entries; an empty list keeps
                    // the current tabs and pages.
                    if (data.getContent().otherPosition != null && !ListUtils.isEmpty(data.getContent().otherPosition)) {
                        setTab(data.getContent().otherPosition);
                    }
                } else {
                    home_nodata.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void onFailed(ERR err) {
                hideLoadingView();
                smartRefreshLayout.finishRefresh();
                // A failed request shows the no-data view, so a tap on it retries, and a long
                // toast asks the user to check the network.
                home_nodata.setVisibility(View.VISIBLE);
                CmToast.showLong(getContext(), "查询失败,请检查网络是否通畅");
            }


        });
    }

    private void setTab(List<OtherPosition> data) {
        // Creates one But_fragment per entry, tagged with that entry's position, and keeps tab
        // names in the same order, so tab i and page i match.
        fragmentList = new ArrayList<>();
        List<String> tabList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            But_fragment mBut_fragment = new But_fragment();
            mBut_fragment.setTag(data.get(i).position);
            fragmentList.add(mBut_fragment);
            tabList.add(data.get(i).name);
        }
        // Old tabs are cleared before the new ones are added, so the tab count equals data.size().
        view_but_tab.removeAllTabs();
        for (int i = 0; i < tabList.size(); i++) {
            TabLayout.Tab mNewTab = view_but_tab.newTab();
            mNewTab.setTag(i);
            mNewTab.setText(tabList.get(i));
            view_but_tab.addTab(mNewTab);
        }
        // The custom views are attached only after all tabs exist. Each tab starts at 14, and tab
        // 0 is styled bold and selected at 15 here, because its selection callback ran while it
        // had no custom view.
        for (int i = 0; i < tabList.size(); i++) {
            TabLayout.Tab tabAt = view_but_tab.getTabAt(i);
            tabAt.setCustomView(R.layout.tab_item_text);
            TabView tabView = new TabView(tabAt.getCustomView());
            tabView.setText(tabList.get(i));
            tabView.setTextSize(14);
            if (i == 0) {
                tabView.setSelectedOrBold(true, true);
                tabView.setTextSize(15);
            }
        }
        // The new fragments give new item ids through getItemId, so the pager rebuilds its pages
        // instead of reusing the old ones at the same positions.
        adapter.notifyDataSetChanged();
    }

    private void showPermissionDenied() {

        DialogUI.createHint(getActivity(), "缺少相机权限，不能正常使用扫码，请前往设置", "同意", new DialogUI.OnClickBack() {
            @Override
            public void onLeft(DialogInterface dialog) {
                dialog.dismiss();
            }

            // The right button opens this app's details page in system settings, where the camera
            // permission can be granted; the left button only dismisses the dialog.
            @Override
            public void onRight(DialogInterface dialog) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });
    }
}
