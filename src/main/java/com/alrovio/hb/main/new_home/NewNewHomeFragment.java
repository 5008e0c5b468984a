/*
 * Builds and fills a home screen: a caller passes a LinearLayout to setHomeView, which creates the
 * section views and inserts them once; setHomeData then fills them from a NewHomeItem and starts
 * the pop-up advert and tj requests. setHomeView or setHomeHeaderView must run before setHomeData,
 * or setHomeData returns without doing anything. A SmartRefreshLayout pages a goods list through
 * getButHttp, and the page field is shared by the load-more listener and the request callbacks.
 * While that list scrolls, home_fc_view slides sideways and comes back when scrolling stops.
 */
package com.alrovio.hb.main.new_home;

import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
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
import com.alrovio.hb.main.new_home.bean.NewHomeBut;
import com.alrovio.hb.main.new_home.bean.NewHomeItem;
import com.alrovio.hb.main.new_home.bean.PageList;
import com.alrovio.hb.main.new_home.view.HomeAdvView;
import com.alrovio.hb.main.new_home.view.HomeBannerView;
import com.alrovio.hb.main.new_home.view.HomeBrandView;
import com.alrovio.hb.main.new_home.view.HomeCouponsView;
import com.alrovio.hb.main.new_home.view.HomeFCView;
import com.alrovio.hb.main.new_home.view.HomeIndicatorVpView;
import com.alrovio.hb.main.new_home.view.HomeListTopView;
import com.alrovio.hb.main.new_home.view.HomeListView;
import com.alrovio.hb.main.new_home.view.HomeMsView;
import com.alrovio.hb.main.new_home.view.HomeRecoView;
import com.alrovio.hb.main.new_home.view.HomeShortcutView;
import com.alrovio.hb.main.new_home.view.HomeSnapUpView;
import com.alrovio.hb.main.new_home.view.HomeTjView;
import com.alrovio.hb.main.new_home.view.HomeWeekView;
import com.alrovio.hb.manage.VersionManager;
import com.alrovio.hb.tools.DisplayUtil;
import com.alrovio.hb.tools.xx_tool.ListUtils;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseXFragment;
import com.alrovio.hb.ui.activits.DiaLogActivtiy;

import java.util.List;

public class NewNewHomeFragment extends BaseXFragment {
    private SmartRefreshLayout home_new_refresh;
    /**
     * Page number of the goods list; load-more raises it, and each successful response overwrites
     * it with the server's pageNumber.
     */
    private int page = 1;
    /**
     * Set by setHomeData; stays null until then, so the refresh listener does nothing before the
     * first data arrives.
     */
    private NewBaseFragment baseFragment;
    HomeIndicatorVpView homeIndicatorVpView;
    private HomeBannerView home_banner_view;
    private HomeShortcutView home_short_view;
    private HomeListView home_but_view;
    private HomeMsView home_ms_view;
    private HomeCouponsView home_coup_view;
    private HomeWeekView home_week_view;
    private HomeAdvView home_adv_view;
    private HomeBrandView home_brand_view;
    private HomeRecoView home_reco_view;
    private HomeTjView home_tj_view;
    private HomeSnapUpView home_snap_up_view;
    private HomeFCView home_fc_view;
    private HomeListTopView home_ltop_view;

    /**
     * The arguments Bundle is empty; the fragment reads no arguments.
     */
    public static NewNewHomeFragment newInstance() {
        Bundle args = new Bundle();
        NewNewHomeFragment fragment = new NewNewHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initCreate(View rootView) {
        super.initCreate(rootView);
        //检查版本
        VersionManager.getInstance().checkVersion(1, new VersionManager.CallBack() {
            @Override
            public void onBack(VersionManager.AppVersion version) {
                if (VersionManager.getInstance().needShow()) {
                    DiaLogActivtiy.start(requireContext());
                }
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_new_new;
    }

    @Override
    protected void initView() {
        super.initView();
        home_new_refresh = findViewById(R.id.home_new_refresh);
        // Refresh is off and load-more is on, so paging the goods list is the main use of this
        // layout; load-more also stays off while content does not fill the screen.
        home_new_refresh.setEnableAutoLoadMore(true);
        home_new_refresh.setEnableRefresh(false);
        home_new_refresh.setEnableLoadMoreWhenContentNotFull(false);
        // Both views must be found here before initListener runs, because it attaches a scroll
        // listener to home_but_view and reads home_fc_view.
        home_but_view = findViewById(R.id.home_but_view);
        home_fc_view = findViewById(R.id.home_fc_view);

    }

    @Override
    protected void initListener() {
        super.initListener();
        // Resets paging to the first page and asks the stored baseFragment to reload the home
        // data, which in turn should come back through setHomeData.
        home_new_refresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            if (baseFragment != null) {
                baseFragment.getHome();
            }
        });

        // Increments page before the request; onFailed in getButHttp takes it back so a failed
        // page can be retried.
        home_new_refresh.setOnLoadMoreListener(refreshLayout -> {
            page++;
            getButHttp();
        });

        home_but_view.getRe().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A hidden floating view is neither moved nor tracked, so isYidong keeps its last
                // value while it is gone.
                if (home_fc_view.getVisibility() == View.GONE) return;
                switch (newState) {
                    //停止
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Only slides back if a slide-out happened, so repeated idle events run
                        // one animation. Example: with scrollX 0 and an offset d from dip2px(100),
                        // it animates translationX from d back to 0.
                        if (isYidong) {
                            float start = home_fc_view.getScrollX() + DisplayUtil.dip2px(requireContext(), 100);
                            float end = home_fc_view.getScrollX();

                            LogUtils.e(start + "," + end);
                            setYidong(start, end);
                            isYidong = false;
                        }

                        break;

                    //拖动
                    case RecyclerView.SCROLL_STATE_DRAGGING:

                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // isYidong makes the slide-out run once per gesture even though the state
                        // changes from dragging to settling in between.
                        if (!isYidong) {
                            float start = home_fc_view.getScrollX();
                            float end = home_fc_view.getScrollX() + DisplayUtil.dip2px(requireContext(), 100);
                            setYidong(start, end);
                            isYidong = true;
                        }
                        break;
                }
            }
        });
    }

    /**
     * True while home_fc_view is slid out; read and written only by the scroll listener.
     */
    boolean isYidong;

    /**
     * Each call starts a new 360 ms animation of the view's translationX from start to end; an
     * animation already running is not cancelled.
     */
    public void setYidong(final float start, final float end) {
        ObjectAnimator mTranslation = ObjectAnimator.ofFloat(home_fc_view, "TranslationX"
                , start, end);
        mTranslation.setDuration(360);
        mTranslation.start();
    }

    public void setHomeHeaderView(LinearLayout parentLayout) {
        setHomeView(parentLayout);
    }


    /**
     * Views are created only when their field is null, so repeated calls reuse the same instances.
     * isAdd is set only by the banner, so the views are added to the layout once, on the first
     * call.
     */
    public void setHomeView(LinearLayout parentLayout) {

        boolean isAdd = false;
        if (home_banner_view == null) {
            home_banner_view = new HomeBannerView(requireContext());
            isAdd = true;
        }

        if (home_short_view == null) {
            home_short_view = new HomeShortcutView(requireContext());
        }


        if (home_ms_view == null) {
            home_ms_view = new HomeMsView(requireContext());
        }

        if (home_tj_view == null) {
            home_tj_view = new HomeTjView(requireContext());
        }

        if (home_coup_view == null) {
            home_coup_view = new HomeCouponsView(requireContext());
        }

        if (home_week_view == null) {
            home_week_view = new HomeWeekView(requireContext());
        }
        if (home_adv_view == null) {
            home_adv_view = new HomeAdvView(requireContext());
        }


        if (home_brand_view == null) {
            home_brand_view = new HomeBrandView(requireContext());
        }

        if (home_reco_view == null) {
            home_reco_view = new HomeRecoView(requireContext());
        }

        if (home_ltop_view == null) {
            home_ltop_view = new HomeListTopView(requireContext());
        }
        if (home_snap_up_view == null) {
            home_snap_up_view = new HomeSnapUpView(requireContext());
        }

        // Insertions shift later children, so the repeated index 3 and the following indices
        // produce the final order banner, shortcut, snap-up, tj, coupons, week, adv, brand, reco,
        // ms. home_ltop_view is created above but not added here.
        if (isAdd) {
            parentLayout.addView(home_banner_view, 0);
            parentLayout.addView(home_short_view, 1);
            parentLayout.addView(home_snap_up_view, 2);
            parentLayout.addView(home_ms_view, 3);
            parentLayout.addView(home_tj_view, 3);
            parentLayout.addView(home_coup_view, 4);
            parentLayout.addView(home_week_view, 5);
            parentLayout.addView(home_adv_view, 6);
            parentLayout.addView(home_brand_view, 7);
            parentLayout.addView(home_reco_view, 8);
        }
    }

    /**
     * Each section is updated only when its data is present; empty data leaves the view as it was,
     * except for the ms and snap-up views, whose visibility is set here.
     */
    public void setHomeData(NewBaseFragment baseFragment, NewHomeItem homeItem) {
        // A null banner means setHomeView has not run yet, and every view below would still be
        // null.
        if (home_banner_view == null) return;
        this.baseFragment = baseFragment;
        //广告数据
        //轮播图
        if (!ListUtils.isEmpty(homeItem.banner)) {
            home_banner_view.setAdvDatas(homeItem.banner);
        }

        //服务数据
        if (!ListUtils.isEmpty(homeItem.appEntry)) {
            home_short_view.setData(homeItem.appEntry, homeItem.getAppEntryNum());
        }

        //秒杀数据
        if (homeItem.IndexFlashSale != null && !ListUtils.isEmpty(homeItem.IndexFlashSale.list)) {
            home_ms_view.setData(homeItem.IndexFlashSale);
        } else {
            home_ms_view.setVisibility(View.GONE);
        }

        //优惠券
        if (!ListUtils.isEmpty(homeItem.appCoupon)) {
            home_coup_view.setData(homeItem.appCoupon);
        }


        //随机纵向的数据
        if (homeItem.selection != null) {
            home_week_view.setData(homeItem.selection);
        }

        //活动广告
        if (!ListUtils.isEmpty(homeItem.hotEntry)) {
            home_adv_view.setData(homeItem.hotEntry);
        }

        //品牌区
        if (!ListUtils.isEmpty(homeItem.brand)) {
            home_brand_view.setData(homeItem.brand);
        }

        //推荐区
        if (!ListUtils.isEmpty(homeItem.customize)) {
            home_reco_view.setData(homeItem.customize);
        }

        //抢购列表
        if (!ListUtils.isEmpty(homeItem.appIndexUnderBanner)) {
            home_snap_up_view.setSnapUpData(homeItem.appIndexUnderBanner);
            home_snap_up_view.setVisibility(View.VISIBLE);
        } else {
            home_snap_up_view.setVisibility(View.GONE);
        }

        // Starts the advert request, and that method starts the tj request, so each call of
        // setHomeData triggers both.
        getHomeAdv();
    }


    private void getGoodsList() {

    }


    /**
     * 获取猜你喜欢
     */
    public void getButHttp() {
        CommonApi.newBuildIndexButApi("indexRecommendFor", page).submit(new RequestBack<ResponseData<PageList<Goods>>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<PageList<Goods>> response) {
                // Ends the load-more spinner on success and on failure alike, before the response
                // is inspected.
                hideButLoeading();
                if (response.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    // The server's page number wins over the local one. Page 1 or lower replaces
                    // the list and shows the list header only when the list is non-empty; higher
                    // pages append.
                    page = response.getContent().pageNumber;
                    if (page <= 1) {
                        if (ListUtils.isEmpty(response.getContent().list)) {
                            home_ltop_view.setVisibility(View.GONE);
                        } else {
                            home_ltop_view.setVisibility(View.VISIBLE);
                        }
                        home_but_view.setList(response.getContent().list);
                    } else {
                        home_but_view.addList(response.getContent().list);
                    }
                    // Load-more stays enabled only while pages remain: pageNumber 2 with totalPage
                    // 3 keeps it on, and pageNumber 3 turns it off.
                    home_new_refresh.setEnableLoadMore(page < response.getContent().totalPage);
                } else if (getContext() != null) {
                    CmToast.showLong(requireContext(), response.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                hideButLoeading();
                // Undoes the increment from load-more without going below page 1, so the next
                // load-more asks for the same page again.
                if (page > 1) {
                    page--;
                }
                // The callback may arrive after the fragment is detached, so requireContext is
                // called only when a context exists.
                if (getContext() != null) {
                    CmToast.showLong(requireContext(), "查询失败,请检查网络是否通畅");
                }
            }
        });
    }


    /**
     * 广告
     */

    private void getHomeAdv() {
        // Takes the first returned item and preloads its image; the pop-up is built only in
        // onResourceReady, that is, after the image has loaded.
        CommonApi.BuildIndexButApi().submit(new RequestBack<ResponseData<PageList<HomeItem>>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<PageList<HomeItem>> response) {
                // Returns early when the fragment is no longer attached, because Glide.with and
                // the pop-up both need a live context.
                if (getContext() == null) return;
                if (!ListUtils.isEmpty(response.getContent().list)) {
                    HomeItem item = response.getContent().list.get(0);

                    Glide.with(requireContext())
                            .load(item.img)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .addListener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model,
                                                            Target<Drawable> target, boolean isFirstResource) {
                                    // Returning false lets Glide handle the failure as usual, and
                                    // no pop-up is shown.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                               DataSource dataSource, boolean isFirstResource) {

                                    // The image can finish loading after the fragment is detached,
                                    // so the context is checked again before the pop-up is
                                    // created.
                                    if (getContext() != null) {
                                        new HomeAdvertisementPop(requireContext(), item).show();
                                    }
                                    return false;
                                }
                            })
                            .preload();
                }
            }

            @Override
            public void onFailed(ERR err) {

            }
        });
        // Called right after submit and not from its callbacks, so the tj request does not wait
        // for the advert result.
        getTjData();
    }


    private void getTjData() {
        CommonApi.buildHomeTjApi().submit(new RequestBack<ResponseData<List<NewHomeBut>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<List<NewHomeBut>> response) {
                // The constant comes first in the comparison, so a null code counts as a failure
                // here instead of throwing.
                if (CommonApi.CODE_SUCCESS.equals(response.getCode())) {
                    // Guards against the request finishing before setHomeView has created the tj
                    // view.
                    if (home_tj_view != null) {
                        home_tj_view.setData(response.getContent());
                    }
                }
            }

            @Override
            public void onFailed(ERR err) {

            }
        });
    }


    /**
     * Null guard covers calls made before initView has found the refresh layout; this method ends
     * both spinners.
     */
    public void hideLoeading() {
        if (home_new_refresh == null) return;
        home_new_refresh.finishLoadMore();
        home_new_refresh.finishRefresh();
    }

    /**
     * Ends only the load-more spinner, because the goods list is loaded through load-more alone.
     */
    public void hideButLoeading() {
        if (home_new_refresh == null) return;
        home_new_refresh.finishLoadMore();
    }
}
