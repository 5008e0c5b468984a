/*
 * Builds the home screen: a header filled from the index API, a tab strip with one child page per
 * menu entry, and loading and no-data overlays. The first data load and each pull-to-refresh fire
 * getHome and getHomeNavli at the same time. getHome fills the top banner view and switches the
 * overlays, while getHomeNavli refills the shared title and page lists and creates the pager
 * adapter on first use or updates it after that. getHomeOld builds tabs from the index response's
 * nav entries instead. Each callback that touches views checks getActivity first, because answers
 * can arrive after the fragment is gone.
 */
package com.alrovio.hb.main.new_home;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.enjoy.xbase.dialog.DialogUI;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.TabMenuLiBean;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.HomeNav;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.main.new_home.bean.NewHomeItem;
import com.alrovio.hb.main.new_home.v2.V2NewMoreFragment;
import com.alrovio.hb.main.new_home.view.V2HomeBannerTopView;
import com.alrovio.hb.module.coupon.CouponActivity;
import com.alrovio.hb.module.hunt.HuntActivity;
import com.alrovio.hb.module.msg.MsgActivity;
import com.alrovio.hb.tools.xx_tool.ListUtils;
import com.alrovio.hb.tools.xx_tool.NoDoubleClickListener;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseXFragment;
import com.alrovio.hb.utility.Utility;
import com.alrovio.hb.views.MsgBadge;

import java.util.ArrayList;
import java.util.List;

public class NewBaseFragment extends BaseXFragment {
    /**
     * Overlays switched by getHome: after any answer loading is hidden, and no-data shows only on
     * failure or a non-success code.
     */
    private View home_loading, home_nodata;
    
    private NestedScrollView sv_container;

    private LinearLayout btn_msg, ll_btn_search;
    private ViewPager pager;
    private SlidingTabLayout simple_sliding_tab;
    private SmartRefreshLayout smart_refresh;
    private LinearLayout btn_qr;
    private MsgBadge msgBadge;
    private ImageView img_got_coupon, img_hidden_coupon;

    /**
     * Parallel lists: the title at index i names the page at index i. The same fragmentList object
     * goes to the pager adapter and is cleared and refilled on each tab reload.
     */
    private ArrayList<String> stringList;
    private ArrayList<Fragment> fragmentList;
    private InnerPagerAdapter pagerAdapter;
    private NewNewHomeFragment newNewHomeFragment;
    V2HomeBannerTopView mV2HomeBannerTopView;

    public static NewBaseFragment newInstance() {
        Bundle args = new Bundle();

        NewBaseFragment fragment = new NewBaseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frgament_new_base_1;
    }

    @Override
    protected void initCreate(View view) {
        super.initCreate(view);
        // The loaders clear and fill these lists, so they must exist before the first request in
        // initData.
        stringList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        newNewHomeFragment = NewNewHomeFragment.newInstance();
        mV2HomeBannerTopView = new V2HomeBannerTopView(getContext());
    }

    @Override
    protected void initView() {
        super.initView();
        sv_container = findViewById(R.id.sv_container);
        home_loading = findViewById(R.id.home_loading);
        home_nodata = findViewById(R.id.home_nodata);
        btn_msg = findViewById(R.id.btn_msg);
        ll_btn_search = findViewById(R.id.ll_btn_search);
        pager = findViewById(R.id.pager);
        simple_sliding_tab = findViewById(R.id.simple_sliding_tab);
        smart_refresh = findViewById(R.id.smart_refresh);
        btn_qr = findViewById(R.id.btn_qr);
        btn_msg = findViewById(R.id.btn_msg);
        // The badge is tied to the message button here and released in onDestroy.
        msgBadge = new MsgBadge(getContext(), btn_msg);
        img_got_coupon = findViewById(R.id.img_got_coupon);
        img_hidden_coupon = findViewById(R.id.img_hidden_coupon);


        // The layout is used only for pull-to-refresh; there is no paging at the bottom.
        smart_refresh.setEnableLoadMore(false);
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Only getHomeNavli's callbacks call finishRefresh, so the spinner stops when the
                // tab menu answers, whatever getHome does.
                getHome();
                getHomeNavli();

            }
        });


        sv_container.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }

        });

        img_got_coupon.setOnClickListener(view -> {
            CouponActivity.start(getContext());
        });

        img_hidden_coupon.setOnClickListener(view -> {
            // Hides the coupon block only while this view exists; nothing is stored, so a new view
            // shows it again.
            findViewById(R.id.fl_coupon).setVisibility(View.GONE);
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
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
                // Retry from the no-data overlay refetches only the home data, not the tab menu.
                home_loading.setVisibility(View.VISIBLE);
                getHome();
            }
        });


    }





    @Override
    protected void initData() {
        super.initData();
        // Loading stays visible until getHome's callback hides it.
        home_loading.setVisibility(View.VISIBLE);
        getHome();
        getHomeNavli();
    }

    private void getHomeNavli() {
        CommonApi.buildGoodsTabMenuApi().submit(new RequestBack<ResponseData<List<TabMenuLiBean>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<List<TabMenuLiBean>> s) {
                // An answer that comes after the user has left finds the fragment detached, with
                // no child fragment manager: it is dropped.
                if (getActivity() == null) {
                    return;
                }
                // The lists are emptied even when the new content is empty, so an empty menu
                // leaves zero tabs.
                clearList();
                if (!ListUtils.isEmpty(s.getContent())) {
                    for (int i = 0; i < s.getContent().size(); i++) {
                        HomeNav b = new HomeNav();
                        b.name = s.getContent().get(i).name;
                        b.goods_ids = s.getContent().get(i).goods_ids;
                        stringList.add(b.name);
                        fragmentList.add(V2NewMoreFragment.newInstance(b));
                    }
                }
                // A tab count of 0 is taken to mean no adapter yet; if an earlier answer gave no
                // tabs, a new adapter is built again here.
                if (simple_sliding_tab.getTabCount() == 0) {
                    pagerAdapter = new InnerPagerAdapter(getChildFragmentManager(), fragmentList, getArr());
                    pager.setAdapter(pagerAdapter);
                    simple_sliding_tab.setViewPager(pager);
                } else {
                    // getArr returns a new array on each call, so fresh titles are passed in,
                    // while the fragment list is the same object refilled above.
                    pagerAdapter.setTitles(getArr());
                    pagerAdapter.notifyDataSetChanged();
                    simple_sliding_tab.notifyDataSetChanged();
                }
                smart_refresh.finishRefresh();
            }

            @Override
            public void onFailed(ERR err) {
                // On failure the lists and pager keep whatever the last successful answer put
                // there.
                smart_refresh.finishRefresh();
            }
        });
    }

    /**
     * Alternative home loader: tabs come from the index response's nav list as NewMoreFrgament
     * pages, and the banner view is not touched.
     */
    public void getHomeOld(){
        CommonApi.newBuildIndexApi().submit(new RequestBack<ResponseData<NewHomeItem>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<NewHomeItem> data) {

                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    if (!TextUtils.isEmpty(data.getContent().alert)) {
                        // The alert shows 300 ms later, so the runnable checks for an activity
                        // again; both buttons only dismiss it.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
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

                    clearList();
                    if (!ListUtils.isEmpty(data.getContent().nav))
                        for (int i = 0; i < data.getContent().nav.size(); i++) {
                            stringList.add(data.getContent().nav.get(i).name);
                            fragmentList.add(NewMoreFrgament.newInstance(data.getContent().nav.get(i)));
                        }


                    if (simple_sliding_tab.getTabCount() == 0) {
                        pagerAdapter = new InnerPagerAdapter(getChildFragmentManager(), fragmentList, getArr());
                        pager.setAdapter(pagerAdapter);
                        simple_sliding_tab.setViewPager(pager);
                    } else {
                        pagerAdapter.notifyDataSetChanged();
                        simple_sliding_tab.notifyDataSetChanged();
                    }

                    // Pager height fixed at 600 dp in this variant.
                    pager.getLayoutParams().height = Utility.dip2px(getContext(), 600);
                    home_nodata.setVisibility(View.GONE);
                    home_loading.setVisibility(View.GONE);


                } else {
                    home_nodata.setVisibility(View.VISIBLE);
                    home_loading.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailed(ERR err) {
                home_nodata.setVisibility(View.VISIBLE);
                home_loading.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Main home loader: alert dialog, banner header and overlay state all come from one index
     * response.
     */
    public void getHome() {
        CommonApi.newBuildIndexApi().submit(new RequestBack<ResponseData<NewHomeItem>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<NewHomeItem> data) {
                // As in getHomeNavli: a detached fragment has no resources to size the pager with.
                if (getActivity() == null) {
                    return;
                }
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    if (!TextUtils.isEmpty(data.getContent().alert)) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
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
                    // On every success the header container is passed again before the data, so
                    // each refresh rebinds the same layout.
                    mV2HomeBannerTopView.setHomeView((LinearLayout) findViewById(R.id.home_but_view));
                    mV2HomeBannerTopView.setHomeData(NewBaseFragment.this, data.getContent());
                    // Pager height set to the full screen height in pixels, for example 2340 on a
                    // 2340 px high screen.
                    pager.getLayoutParams().height = getResources().getDisplayMetrics().heightPixels;
                    home_nodata.setVisibility(View.GONE);
                    home_loading.setVisibility(View.GONE);


                } else {
                    home_nodata.setVisibility(View.VISIBLE);
                    home_loading.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailed(ERR err) {
                home_nodata.setVisibility(View.VISIBLE);
                home_loading.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when the view was never created, since the badge is only made in initView.
        if (msgBadge != null) {
            msgBadge.unRegister();
        }
    }

    private void clearList() {
        stringList.clear();
        fragmentList.clear();
    }


    /**
     * Always returns a new array, length 0 when there are no titles, so a caller never shares an
     * array with a later call.
     */
    private String[] getArr() {
        if (ListUtils.isEmpty(stringList)) {
            return new String[0];
        } else {
            return stringList.toArray(new String[0]);
        }
    }
}
