/*
 * Builds the home screen as one RecyclerView with ten fixed header sections above a paged list of
 * recommended goods, all inside a SmartRefreshLayout. Header views are created once in initView.
 * setHomeData receives the home payload and the owning NewBaseFragment from outside, fills the
 * headers, then starts two requests: one for a page of recommendations and one for an
 * advertisement popup. Pull-to-refresh resets page to 1 and asks that NewBaseFragment to reload,
 * while load-more advances page and fetches the next page. The listeners and getButHttp share page
 * and loadMorePending, so a failed load-more can step page back.
 */
package com.alrovio.hb.main.new_home;

import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.apkfuns.logutils.LogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.HomeItem;
import com.alrovio.hb.bean.goods.Goods;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.main.new_home.bean.NewHomeItem;
import com.alrovio.hb.main.new_home.bean.PageList;
import com.alrovio.hb.main.new_home.view.HomeAdvView;
import com.alrovio.hb.main.new_home.view.HomeBannerView;
import com.alrovio.hb.main.new_home.view.HomeBrandView;
import com.alrovio.hb.main.new_home.view.HomeCouponsView;
import com.alrovio.hb.main.new_home.view.HomeFCView;
import com.alrovio.hb.main.new_home.view.HomeListTopView;
import com.alrovio.hb.main.new_home.view.HomeListView;
import com.alrovio.hb.main.new_home.view.HomeMsView;
import com.alrovio.hb.main.new_home.view.HomeRecoView;
import com.alrovio.hb.main.new_home.view.HomeShortcutView;
import com.alrovio.hb.main.new_home.view.HomeSnapUpView;
import com.alrovio.hb.main.new_home.view.HomeWeekView;
import com.alrovio.hb.manage.VersionManager;
import com.alrovio.hb.tools.DisplayUtil;
import com.alrovio.hb.tools.xx_tool.ListUtils;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseXFragment;
import com.alrovio.hb.ui.activits.DiaLogActivtiy;

public class NewHomeFragment extends BaseXFragment {
    /**
     * Attaches an empty argument Bundle; nothing in this class reads it.
     */
    public static NewHomeFragment newInstance() {

        Bundle args = new Bundle();
        NewHomeFragment fragment = new NewHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private SmartRefreshLayout home_new_refresh;
    private HomeListView home_but_view;
    private HomeFCView home_fc_view;
    /**
     * True while home_fc_view is slid aside by a scroll, so each gesture starts one slide-out and
     * each stop one slide-back rather than one animation per state change.
     */
    boolean isYidong;

    /**
     * 1-based page of recommended goods; after a successful response it is replaced by the
     * server's pageNumber.
     */
    private int page = 1;

    /**
     * True when the next getButHttp call comes from load-more and has already advanced page.
     */
    private boolean loadMorePending;

    private HomeBannerView home_banner_view;
    private HomeShortcutView home_short_view;
    private HomeMsView home_ms_view;
    private HomeCouponsView home_coup_view;
    private HomeWeekView home_week_view;
    private HomeAdvView home_adv_view;

    private HomeBrandView home_brand_view;
    private HomeRecoView home_reco_view;

    private HomeListTopView home_ltop_view;
    private HomeSnapUpView home_snap_up_view;

    @Override
    protected int getLayoutId() {
        return R.layout.frgament_home_new;
    }

    @Override
    protected void initCreate(View rootView) {
        super.initCreate(rootView);
        // The update dialog activity opens only when VersionManager reports it should show after
        // the check; a failed check is ignored.
        VersionManager.getInstance().checkVersion(1, new VersionManager.CallBack() {
            @Override
            public void onBack(VersionManager.AppVersion version) {
                if (VersionManager.getInstance().needShow()) {
                    DiaLogActivtiy.start(requireContext());
                }
            }

            @Override
            public void onFail(String errMsg) {

            }
        });
    }

    @Override
    protected void initView() {
        super.initView();

        home_new_refresh = findViewById(R.id.home_new_refresh);
        // Auto load-more fires near the end of the list, but not while the content is shorter than
        // the screen, so a short first page does not pull in page 2 at once.
        home_new_refresh.setEnableAutoLoadMore(true);
        home_new_refresh.setEnableLoadMoreWhenContentNotFull(false);

        home_but_view = findViewById(R.id.home_but_view);
        home_fc_view = findViewById(R.id.home_fc_view);

        // Headers are attached only after home_but_view is found, because setHomeView adds them to
        // its adapter.
        setHomeView();

    }

    @Override
    protected void initListener() {
        super.initListener();

        home_new_refresh.setOnRefreshListener(refreshLayout -> {
            // baseFragment is set only by setHomeData, so a pull before the first setHomeData
            // resets page but requests nothing.
            page = 1;
            if (baseFragment != null) {
                baseFragment.getHome();
            }
        });
        home_new_refresh.setOnLoadMoreListener(refreshLayout -> {
            // page is advanced before the request and flagged, so getButHttp can undo the step on
            // failure; e.g. page 2 becomes 3, and a failed call sets it back to 2.
            page += 1;
            loadMorePending = true;
            getButHttp();
        });

        home_but_view.getRe().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // When the floating view is hidden, no slide animation is started.
                if (home_fc_view.getVisibility() == View.GONE) return;

                switch (newState) {
                    //正在滚动 拖动会变成 SCROLL_STATE_DRAGGING =1  也会进到滑动中
                    case RecyclerView.SCROLL_STATE_SETTLING:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // SETTLING and DRAGGING can both arrive during one gesture, and the flag
                        // lets only the first of them animate.
                        if (!isYidong) {
                            float vtemp1 = home_fc_view.getScrollX();
                            // The slide-out runs from the view's scrollX to 100 dp further,
                            // converted to pixels for the device density.
                            float vtemp2 = home_fc_view.getScrollX() + DisplayUtil.dip2px(requireContext(), 100);

                            setYidong(vtemp1, vtemp2);
                            isYidong = true;
                        }

                        break;
                    //滚动停止
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // On idle the same 100 dp range is run in reverse, but only if a slide-out
                        // happened first.
                        if (isYidong) {
                            float vtemp1 = home_fc_view.getScrollX() + DisplayUtil.dip2px(requireContext(), 100);
                            float vtemp2 = home_fc_view.getScrollX();
                            LogUtils.e(vtemp1 + "," + vtemp2);
                            setYidong(vtemp1, vtemp2);
                            isYidong = false;
                        }
                        break;
                }
            }
        });
    }

    /**
     * Animates home_fc_view's translationX from i1 to i2 over 360 ms; a running animation is not
     * cancelled, and the new one always starts from i1.
     */
    public void setYidong(float i1, float i2) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(home_fc_view, "TranslationX", i1, i2);
        objectAnimator.setDuration(360);
        objectAnimator.start();
    }

    //设置组件
    private void setHomeView() {
        // Header views are created only when null, so a repeated call reuses the same instances;
        // they are added at indexes 0 to 9, with the snap-up view at 2 above the flash-sale view
        // at 3.
        if (home_banner_view == null) {
            home_banner_view = new HomeBannerView(requireContext());//banner
        }
        if (home_short_view == null) {
            home_short_view = new HomeShortcutView(requireContext());//快捷入口
        }
        if (home_ms_view == null) {
            home_ms_view = new HomeMsView(requireContext());// 秒杀
        }
        if (home_coup_view == null) {
            home_coup_view = new HomeCouponsView(requireContext());//优惠券
        }
        if (home_week_view == null) {
            home_week_view = new HomeWeekView(requireContext());//每周专享
        }
        if (home_adv_view == null) {
            home_adv_view = new HomeAdvView(requireContext());//广告位
        }
        if (home_brand_view == null) {
            home_brand_view = new HomeBrandView(requireContext());//品牌涂
        }
        if (home_reco_view == null) {
            home_reco_view = new HomeRecoView(requireContext());//推荐
        }
        if (home_ltop_view == null) {
            home_ltop_view = new HomeListTopView(requireContext());//列表顶部
        }
        if (home_snap_up_view == null) {
            home_snap_up_view = new HomeSnapUpView(requireContext());//抢购
        }

        home_but_view.getAdapter().addHeaderView(home_banner_view, 0);
        home_but_view.getAdapter().addHeaderView(home_short_view, 1);
        home_but_view.getAdapter().addHeaderView(home_snap_up_view, 2);
        home_but_view.getAdapter().addHeaderView(home_ms_view, 3);
        home_but_view.getAdapter().addHeaderView(home_coup_view, 4);
        home_but_view.getAdapter().addHeaderView(home_week_view, 5);
        home_but_view.getAdapter().addHeaderView(home_adv_view, 6);
        home_but_view.getAdapter().addHeaderView(home_brand_view, 7);
        home_but_view.getAdapter().addHeaderView(home_reco_view, 8);
        home_but_view.getAdapter().addHeaderView(home_ltop_view, 9);
    }

    private NewBaseFragment baseFragment;

    public void setHomeData(NewBaseFragment baseFragment, NewHomeItem newHomeItem) {
        // Returns before doing anything until setHomeView has built the headers, and in that case
        // baseFragment is not stored either.
        if (home_banner_view == null) return;
        this.baseFragment = baseFragment;
        // A section whose data is empty or missing keeps its earlier content; only the flash-sale
        // and snap-up sections change visibility here.
        if (!ListUtils.isEmpty(newHomeItem.banner)) {
            home_banner_view.setAdvDatas(newHomeItem.banner);
        }
        if (!ListUtils.isEmpty(newHomeItem.appEntry)) {
            home_short_view.setData(newHomeItem.appEntry, newHomeItem.getAppEntryNum());
        }
        if (newHomeItem.IndexFlashSale != null &&
                !ListUtils.isEmpty(newHomeItem.IndexFlashSale.list)) {
            home_ms_view.setData(newHomeItem.IndexFlashSale);
        } else {
            home_ms_view.setVisibility(View.GONE);
        }
        if (!ListUtils.isEmpty(newHomeItem.appCoupon)) {
            home_coup_view.setData(newHomeItem.appCoupon);
        }
        if (newHomeItem.selection != null) {
            home_week_view.setData(newHomeItem.selection);
        }
        if (!ListUtils.isEmpty(newHomeItem.hotEntry)) {
            home_adv_view.setData(newHomeItem.hotEntry);
        }
        if (!ListUtils.isEmpty(newHomeItem.brand)) {
            home_brand_view.setData(newHomeItem.brand);
        }
        if (!ListUtils.isEmpty(newHomeItem.customize)) {
            home_reco_view.setData(newHomeItem.customize);
        }
        if (!ListUtils.isEmpty(newHomeItem.appIndexUnderBanner)) {
            home_snap_up_view.setSnapUpData(newHomeItem.appIndexUnderBanner);
            home_snap_up_view.setVisibility(View.VISIBLE);
        } else {
            home_snap_up_view.setVisibility(View.GONE);
        }
        // Both requests run on every call, so every call can show the advertisement popup again;
        // after a pull-to-refresh page is already 1, so the list starts from the first page.
        getButHttp();
        getHomeAdv();
    }


    public void getButHttp() {
        // The flag is read and cleared at once, so only this request counts as load-more, and a
        // later call from setHomeData never rolls page back.
        final boolean isLoadMore = loadMorePending;
        loadMorePending = false;
        CommonApi.newBuildIndexButApi("indexRecommendFor", page)
                .submit(new RequestBack<ResponseData<PageList<Goods>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseData<PageList<Goods>> responseData) {
                        // Only the load-more spinner is stopped, on success and on error alike;
                        // the refresh spinner is closed by hideLoeading.
                        hideButLoeading();
                        if (responseData.getCode().equals(CommonApi.CODE_SUCCESS)) {
                            // The server's page number overrides the local counter from here on.
                            page = responseData.getContent().pageNumber;
                            // Page 1 or lower replaces the list and shows the list-top header only
                            // when there are goods; any later page is appended.
                            if (page <= 1) {
                                if (ListUtils.isEmpty(responseData.getContent().list)) {
                                    home_ltop_view.setVisibility(View.GONE);
                                } else {
                                    home_ltop_view.setVisibility(View.VISIBLE);
                                }

                                home_but_view.setList(responseData.getContent().list);
                            } else {
                                home_but_view.addList(responseData.getContent().list);
                            }

                            // Load-more stays enabled while pages remain; e.g. pageNumber 3 with
                            // totalPage 3 disables it.
                            home_new_refresh.setEnableLoadMore(page < responseData.getContent().totalPage);
                        } else {
                            // Only a load-more steps page back; a first-page request keeps its
                            // page.
                            if (isLoadMore) {
                                page -= 1;
                            }
                            // The fragment may be detached when the response arrives, and
                            // requireContext would throw then, so the toast is skipped.
                            if (getContext() != null) {
                                CmToast.showLong(requireContext(), responseData.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailed(ERR err) {
                        hideButLoeading();
                        if (isLoadMore) {
                            page -= 1;
                        }
                        if (getContext() != null) {
                            CmToast.showLong(requireContext(), "查询失败,请检查网络是否通畅");
                        }
                    }
                });
    }

    private void getHomeAdv() {
        // Only the first returned item is used. Its image is preloaded through Glide with RESOURCE
        // disk caching, and the popup is created only once the image is ready, so it can open with
        // the picture already cached. A failed image load or a failed request shows nothing.
        // Returning false from both listener methods leaves Glide's normal handling in place.
        CommonApi.BuildIndexButApi().submit(new RequestBack<ResponseData<PageList<HomeItem>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<PageList<HomeItem>> responseData) {
                if (getContext() != null && !ListUtils.isEmpty(responseData.getContent().list)) {
                    HomeItem item = responseData.getContent().list.get(0);

                    Glide.with(requireContext())
                            .load(item.img)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // The image can finish loading after the fragment detaches, so
                                    // the context is checked again before showing the popup.
                                    if (getContext() != null) {
                                        new HomeAdvertisementPop(requireContext(), item).show();
                                    }
                                    return false;
                                }
                            }).preload();
                }
            }

            @Override
            public void onFailed(ERR err) {

            }
        });
    }

    public void hideLoeading() {
        // The null guard covers calls made before initView has found the refresh layout; this
        // method ends both the refresh and the load-more spinners.
        if (home_new_refresh == null) return;
        home_new_refresh.finishLoadMore();
        home_new_refresh.finishRefresh();
    }

    public void hideButLoeading() {
        // Ends only the load-more spinner, so an active pull-to-refresh keeps spinning.
        if (home_new_refresh == null) return;
        home_new_refresh.finishLoadMore();
    }

}
