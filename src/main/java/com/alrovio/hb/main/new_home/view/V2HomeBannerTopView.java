/*
 * Builds the home page's header sections, inserts them into a LinearLayout and feeds each one its
 * part of a NewHomeItem. setHomeView must run first: it creates each section on the first call and
 * adds them to the layout. setHomeData returns early while the banner section does not exist.
 * After handing out the data, setHomeData starts two requests in a row: one that may show an
 * advertisement popup once its image is cached, then one that fills the three-image recommendation
 * section.
 */
package com.alrovio.hb.main.new_home.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.HomeItem;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.main.new_home.HomeAdvertisementPop;
import com.alrovio.hb.main.new_home.NewBaseFragment;
import com.alrovio.hb.main.new_home.bean.NewHomeBut;
import com.alrovio.hb.main.new_home.bean.NewHomeItem;
import com.alrovio.hb.main.new_home.bean.PageList;
import com.alrovio.hb.tools.xx_tool.ListUtils;

import java.util.List;

public class V2HomeBannerTopView {
    Context mCtx;
    private int page;
    private NewBaseFragment baseFragment;

    private SmartRefreshLayout home_new_refresh;
    private HomeBannerView home_banner_view;

    HomeIndicatorVpView homeIndicatorVpView;
    private HomeShortcutView home_short_view;
    private HomeMsView home_ms_view;
    private HomeTjView home_tj_view;
    private HomeCouponsView home_coup_view;
    private HomeWeekView home_week_view;
    private HomeFCView home_fc_view;

    private HomeAdvView  home_adv_view;

    private HomeListView home_but_view;

    private HomeBrandView home_brand_view;
    private HomeRecoView home_reco_view;

    private HomeListTopView home_ltop_view;
    private HomeSnapUpView home_snap_up_view;

    public V2HomeBannerTopView(Context ctx) {
        page = 1;
        mCtx = ctx;
    }

    private Context requireContext(){
        return mCtx;
    }
    /**
     * Each section is created once and reused. isF is true only on the call that creates the
     * banner section, so later calls neither recreate nor re-add views.
     */
    public void setHomeView(LinearLayout ll) {
        boolean isF = false;
        if (home_banner_view == null) {
            isF = true;
            home_banner_view = new HomeBannerView(requireContext());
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

        // Inserting by index shifts later children. Traced from an empty layout, the two inserts
        // at index 3 and those after them leave the order: banner, shortcut, snap-up,
        // recommendation, coupons, week, adv, brand, reco, flash sale.
        if (isF) {
            ll.addView(home_banner_view, 0);
            ll.addView(home_short_view, 1);
            ll.addView(home_snap_up_view, 2);
            ll.addView(home_ms_view, 3);
            ll.addView(home_tj_view, 3);
            ll.addView(home_coup_view, 4);
            ll.addView(home_week_view, 5);
            ll.addView(home_adv_view, 6);
            ll.addView(home_brand_view, 7);
            ll.addView(home_reco_view, 8);
        }

    }

    public void setHomeData(NewBaseFragment baseFragment, NewHomeItem data) {
        if (home_banner_view == null) return;
        this.baseFragment = baseFragment;

        // Sections whose data is empty are left as they were, keeping their earlier content and
        // visibility. Only the flash sale and snap-up sections are explicitly hidden when their
        // data is missing.
        if (!ListUtils.isEmpty(data.banner)) {
            home_banner_view.setAdvDatas(data.banner);
        }

        if (!ListUtils.isEmpty(data.appEntry)) {
            home_short_view.setData(data.appEntry, data.getAppEntryNum());
        }

        if (data.IndexFlashSale != null && !ListUtils.isEmpty(data.IndexFlashSale.list)) {
            home_ms_view.setData(data.IndexFlashSale);
        } else {
            home_ms_view.setVisibility(View.GONE);
        }

        if(!ListUtils.isEmpty(data.appCoupon)){
            home_coup_view.setData(data.appCoupon);
        }

        // Only null is checked here; HomeWeekView.setData itself skips a selection with no tabs.
        if(data.selection != null){
            home_week_view.setData(data.selection);
        }

        if(!ListUtils.isEmpty(data.hotEntry)){
            home_adv_view.setData(data.hotEntry);
        }

        if(!ListUtils.isEmpty(data.brand)){
            home_brand_view.setData(data.brand);
        }

        if(!ListUtils.isEmpty(data.customize)){
            home_reco_view.setData(data.customize);
        }

        // setSnapUpData already makes the view visible; the explicit call keeps both branches
        // setting visibility.
        if (!ListUtils.isEmpty(data.appIndexUnderBanner)) {
            home_snap_up_view.setSnapUpData(data.appIndexUnderBanner);
            home_snap_up_view.setVisibility(View.VISIBLE);
        } else {
            home_snap_up_view.setVisibility(View.GONE);
        }

        // getHomeAdv also chains to getTjData, so every data load repeats the popup check and
        // refreshes the recommendation section.
        getHomeAdv();
    }


    private void getHomeAdv(){
        CommonApi.BuildIndexButApi().submit(new RequestBack<ResponseData<PageList<HomeItem>>>() {
            @Override
            public void onSuccess(ResponseData<PageList<HomeItem>> responseData) {
                // Only the first item is used. Its image is preloaded into Glide's disk cache, and
                // the popup is built only in onResourceReady. The popup therefore appears with its
                // image already available and is not shown when the load fails.
                if(!ListUtils.isEmpty(responseData.getContent().list)){
                    HomeItem bean=responseData.getContent().list.get(0);
                    Glide.with(requireContext()).load(bean.img).diskCacheStrategy(DiskCacheStrategy.RESOURCE).addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            HomeAdvertisementPop popUtils = new HomeAdvertisementPop(requireContext(),bean);
                            popUtils.show();
                            // Returning false lets Glide continue its normal handling of the
                            // result.
                            return false;
                        }
                    }).preload();
                }
            }

            // Failures are ignored, so a failed request leaves the sections as they were.
            @Override
            public void onFailed(ERR err) {

            }

            @Override
            public void onStart() {

            }
        });
        // Called unconditionally after submitting the advertisement request, so the
        // recommendations load whatever that request returns.
        getTjData();
    }


    private void getTjData(){
        CommonApi.buildHomeTjApi().submit(new RequestBack<ResponseData<List<NewHomeBut>>>() {
            @Override
            public void onSuccess(ResponseData<List<NewHomeBut>> responseData) {
                // Only a success code fills the section; home_tj_view stays null until setHomeView
                // has run.
                if(CommonApi.CODE_SUCCESS.equals(responseData.getCode())){
                    if(home_tj_view!=null){
                        home_tj_view.setData(responseData.getContent());
                    }

                }
            }

            @Override
            public void onFailed(ERR err) {

            }

            @Override
            public void onStart() {

            }
        });
    }
}
