/*
 * Drives the home screen's top banner: a looping ViewPager over the ad list, a strip indicator of
 * the current ad, and a divider whose color blends between the background colors of neighbouring
 * ads while swiping. It also tints the parent HomeFragment's title with the color of the selected
 * ad. The root view is inflated once per instance and reused on later onCreateView calls. New data
 * comes through setAdvDatas, which rewrites the advs list the adapter reads and refreshes pager
 * and indicator. Auto sliding runs only between onResume and onPause.
 */
package com.alrovio.hb.main.home.adv;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.enjoy.xbase.badge.DisplayUtil;
import com.enjoy.xbase.common.LoopPagerAdapter;
import com.enjoy.xbase.view.StripSlide;
import com.alrovio.hb.R;
import com.alrovio.hb.app.Const;
import com.alrovio.hb.bean.common.HomeItem;
import com.alrovio.hb.main.home.HomeFragment;
import com.alrovio.hb.main.home.adv.adapter.HomeBannerPagerAdapter;
import com.alrovio.hb.main.home.pr.AutoSlidePresenter;
import com.alrovio.hb.views.DivView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HomeTopAdvFragment extends Fragment {

    private View rootView;

    private ViewPager viewPager;

    //广告不多，全量加载
    private List<HomeItem> advs = new ArrayList<>();
    private HomeBannerPagerAdapter bannerPagerAdapter;

    private LinearLayout llAdv;

    private DivView vDiv;
    private StripSlide stripSlide;

    private AutoSlidePresenter autoSlidePresenter;

    public static HomeTopAdvFragment newInstance() {
        Bundle args = new Bundle();
        HomeTopAdvFragment fragment = new HomeTopAdvFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflation, wiring and the first refresh run only once; a recreated view hierarchy gets
        // the same cached rootView back.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_adv_top, container, false);
            initView();
            initListener();
            // Passing true moves the pager to the adapter's middle position on first show.
            updateAdvView(true);
        }
        return rootView;
    }

    private void initView() {
        llAdv = (LinearLayout) rootView.findViewById(R.id.ll_adv);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpage);
        vDiv = (DivView) rootView.findViewById(R.id.v_div);
        stripSlide = (StripSlide) rootView.findViewById(R.id.v_ss);

        // The adapter holds this same advs instance, so setAdvDatas' clear and addAll are what the
        // pager displays after notifyDataSetChanged.
        bannerPagerAdapter = new HomeBannerPagerAdapter(getContext(), advs);

        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
        } catch (Exception e) {
            Log.e("", e.getMessage());
        }
        viewPager.setAdapter(bannerPagerAdapter);
        // The presenter gets the pager here but only starts working once onResume registers it.
        autoSlidePresenter = new AutoSlidePresenter(viewPager);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        ViewGroup.LayoutParams lp = llAdv.getLayoutParams();

        // The banner is the screen width minus 30dp, scaled by the height/width constants. If 30dp
        // is 90 pixels on a 1080-pixel screen, the base is 990 pixels. Multiplying before dividing
        // keeps integer division from truncating the ratio.
        lp.height = (displayMetrics.widthPixels - DisplayUtil.dp2px(getContext(), 30)) * Const.HOME_banner_height / Const.HOME_banner_width;
        llAdv.setLayoutParams(lp);
    }

    private void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // The current page and the one after it are mapped to list indexes; the blend runs
                // only when both are non-negative.
                int preIndex = LoopPagerAdapter.getCount(position, advs.size());
                int nextIndex = LoopPagerAdapter.getCount(position + 1, advs.size());

                if (preIndex >= 0 && nextIndex >= 0) {
                    int startColor = 0;
                    int tmpStartColor;
                    // An ad with a missing or unparsable color string falls back to the C1
                    // resource color, on either side of the blend.
                    try{
                        tmpStartColor = Color.parseColor(advs.get(preIndex).getBackgroundColor());
                        startColor = tmpStartColor;
                    }catch (Exception e){
                        startColor = getResources().getColor(R.color.C1);
                    }

                    int endColor = 0;
                    int tmpEndColor;
                    try{
                        tmpEndColor = Color.parseColor(advs.get(nextIndex).getBackgroundColor());
                        endColor = tmpEndColor;
                    }catch (Exception e){
                        endColor = getResources().getColor(R.color.C1);
                    }

                    // positionOffset moves from 0 toward 1 as the next page slides in, so the
                    // divider shifts from the current ad's color to the next one's.
                    setBottomColor(positionOffset, startColor, endColor);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The count is set again on every selection because the ad list can change between
                // refreshes.
                stripSlide.setIcount(advs.size());
                stripSlide.setOffset(LoopPagerAdapter.getCount(position, advs.size()));

                Fragment parentFragment = getParentFragment();
                if (parentFragment instanceof HomeFragment) {
                    // The title is tinted only when the parent is a HomeFragment and the selected
                    // ad's color parses; otherwise it keeps its previous color.
                    int topCount = LoopPagerAdapter.getCount(position, advs.size());
                    if (topCount >= 0) {
                        try {
                            ((HomeFragment) parentFragment).setTitleColor(Color.parseColor(advs.get(topCount).getBackgroundColor()));
                        } catch (Exception e) {

                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setBottomColor(float offset, int start, int end) {

        vDiv.setData(offset, start, end);
    }

    public void setAdvDatas(List<HomeItem> data) {
        if (data != null) {
            // When the new list has the same size as the old, the pager keeps its current item.
            // Any size change, for example 3 ads becoming 5, passes true and recentres the pager
            // on the middle position.
            boolean init = data.size() == advs.size();
            advs.clear();
            advs.addAll(data);
            updateAdvView(!init);
        } else {
            // A null list empties the banner without moving the current item.
            advs.clear();
            updateAdvView(false);
        }
    }

    private void updateAdvView(boolean init) {
        // Nothing is touched while the fragment has no context.
        if (getContext() == null) {
            return;
        }
        // The adapter is notified before setCurrentItem so the pager already knows the new page
        // count when it jumps.
        bannerPagerAdapter.notifyDataSetChanged();
        if (init) {
            viewPager.setCurrentItem(bannerPagerAdapter.getMiddle());
        }
        stripSlide.setIcount(advs.size());
        // The indicator shows the list index mapped from whatever item the pager is now on.
        stripSlide.setOffset(LoopPagerAdapter.getCount(viewPager.getCurrentItem(), advs.size()));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Auto sliding is registered only while the fragment is resumed and is released again in
        // onPause.
        autoSlidePresenter.register();
    }

    @Override
    public void onPause() {
        super.onPause();

        autoSlidePresenter.unregister();
    }

}
