/*
 * Hosts the home page's activity area. It inflates one layout that holds eleven child section
 * fragments, then gives each child its part of a keyed map of home units. The map can arrive
 * through setData before or after the view exists. It is stored either way, and updateData only
 * pushes it to the children after onCreateView has looked them up and set isCreate. Each child
 * receives the value under its own key, or null when the map lacks that key.
 */
package com.alrovio.hb.main.home.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alrovio.hb.R;
import com.alrovio.hb.bean.common.HomeUnit;

import java.util.HashMap;

public class ActivitFragment extends Fragment {
    /**
     * Inflated once and reused. A later onCreateView returns this same view instead of rebuilding
     * the child sections.
     */
    private View rootView;
    private boolean isCreate = false;
    private HashMap<String, HomeUnit> data;

    private WeekGoodsFragment weekFragment;
    private SeckillFragment seckillFragment;
    private CouponListFragment couponFragment;
    private DayDayFragment dayFragment;
    private RecommendFragment recommendFragment;
    private BuyGiftFragment buyGiftFragment;
    private BrandFragment brandFragment;
    private HeatGoodFragment heatGoodFragment;
    private NewGoodFragment newGoodFragment;
    private FamilyGoodFragment familyGoodFragment;
    private ChineGoodFragment chineGoodFragment;

    public static ActivitFragment newInstance() {
        Bundle args = new Bundle();
        ActivitFragment fragment = new ActivitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Guarding on rootView keeps initView and initData from running twice, which would look
        // the children up again and push the data again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_activit, container, false);
            initView();
            initData();
        }
        return rootView;
    }

    /**
     * Each child is found by id in this fragment's child manager. Each cast assumes the layout
     * places exactly that section class under that id.
     */
    private void initView() {
        weekFragment = (WeekGoodsFragment) getChildFragmentManager().findFragmentById(R.id.fragment_week);
        seckillFragment = (SeckillFragment) getChildFragmentManager().findFragmentById(R.id.fragment_skill);
        couponFragment = (CouponListFragment) getChildFragmentManager().findFragmentById(R.id.fragment_coupon);
        dayFragment = (DayDayFragment) getChildFragmentManager().findFragmentById(R.id.fragment_dayday);
        recommendFragment = (RecommendFragment) getChildFragmentManager().findFragmentById(R.id.fragment_recommend);
        buyGiftFragment = (BuyGiftFragment) getChildFragmentManager().findFragmentById(R.id.fragment_buygift);
        brandFragment = (BrandFragment) getChildFragmentManager().findFragmentById(R.id.fragment_brand);
        heatGoodFragment = (HeatGoodFragment) getChildFragmentManager().findFragmentById(R.id.fragment_heatgood);
        newGoodFragment = (NewGoodFragment) getChildFragmentManager().findFragmentById(R.id.fragment_newgood);
        familyGoodFragment = (FamilyGoodFragment) getChildFragmentManager().findFragmentById(R.id.fragment_familygood);
        chineGoodFragment = (ChineGoodFragment) getChildFragmentManager().findFragmentById(R.id.fragment_chinegood);
    }

    private void initData() {
        // Set before updateData so that a map supplied earlier through setData is delivered now
        // that the child references are filled in.
        isCreate = true;
        updateData();
    }

    /**
     * May be called before the view is created: the map is kept and delivered later by initData. A
     * null map is stored as well and makes updateData do nothing.
     */
    public void setData(HashMap<String, HomeUnit> data) {
        this.data = data;
        updateData();
    }

    private void updateData() {
        // Both checks are needed. Before onCreateView the child fields are still null, and without
        // a map there is nothing to distribute.
        if (isCreate && data != null) {
            // A key missing from the map gives null, and each child's setData decides what null
            // means; the sections shown below clear their lists.
            weekFragment.setData(data.get("selection"));
            couponFragment.setData(data.get("appCoupon"));//优惠券
            seckillFragment.setData(data.get("IndexFlashSale"));
            dayFragment.setData(data.get("dailySpecials"));
            recommendFragment.setData(data.get("recommenFor"));
            buyGiftFragment.setData(data.get("appBuyFree"));
            brandFragment.setData(data.get("brand"));
            heatGoodFragment.setData(data.get("hotSeason"));
            newGoodFragment.setData(data.get("newArrivals"));
            familyGoodFragment.setData(data.get("familyHealth"));
            chineGoodFragment.setData(data.get("chineseMedicine"));
        }
    }
}
