/*
 * Hosts three child CouponItemFragment lists behind a three-tab TabLayout and swaps the visible
 * one into R.id.fragment_coupon when a tab is selected. The inflated root is cached, so initView
 * and initListener run only on the first onCreateView. initView creates the three children with
 * arguments 0, 1 and -1, builds the tabs, and shows the first child itself. initListener runs
 * afterwards and then restyles tabs and swaps children on later selections.
 */
package com.alrovio.hb.module.means.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.alrovio.hb.R;
import com.alrovio.hb.tools.xx_tool.TabView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class CouponFragment extends Fragment {
    private View rootView;
    private TabLayout coupon_means_tab;
    private Fragment fragment1,fragment2,fragment3;

    public static CouponFragment newInstance() {
        Bundle args = new Bundle();
        CouponFragment fragment = new CouponFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Reusing rootView when the view is recreated keeps the tabs and the listener from being
        // built a second time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_means_coupon, container, false);
            initView();
            initListener();
        }
        return rootView;
    }
    private void initView() {

        coupon_means_tab=rootView.findViewById(R.id.coupon_means_tab);
        fragment1 = CouponItemFragment.newInstance(0);
        fragment2 = CouponItemFragment.newInstance(1);
        // In the listener's switch, tab positions 0, 1 and 2 map to these children with arguments
        // 0, 1 and -1.
        fragment3 = CouponItemFragment.newInstance(-1);
        setTab();
    }

    private void initListener() {
        coupon_means_tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A selected tab gets bold text at size 14; onTabUnselected restores plain text at
                // size 13.
                TabView tabView = new TabView(tab.getCustomView());
                tabView.setSelectedOrBold(true, true);
                tabView.setTextSize(14);
                int position = tab.getPosition();
                switch (position){
                    case 0:
                        show(fragment1);
                        break;
                    case 1:
                        show(fragment2);
                        break;
                    case 2:
                        show(fragment3);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TabView tabView = new TabView(tab.getCustomView());
                tabView.setSelectedOrBold(false, false);
                tabView.setTextSize(13);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }
    public void show(Fragment fragment) {
        // replace swaps out whatever child sits in the container, so only one list is attached at
        // a time.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_coupon, fragment)
                .commit();
    }
    private void setTab(){
        final List<String> mTabList = new ArrayList<>();
        coupon_means_tab.removeAllTabs();
        mTabList.add("未使用");
        mTabList.add("已使用");
        mTabList.add("已过期");
        for (int i = 0; i < mTabList.size(); i++) {
            TabLayout.Tab tab = coupon_means_tab.newTab();
            tab.setTag(i);
            tab.setText(mTabList.get(i));
            coupon_means_tab.addTab(tab);
        }
        for (int i = 0; i < mTabList.size(); i++) {
            //拿到这个tab
            TabLayout.Tab tab = coupon_means_tab.getTabAt(i);
            //将自定义好的xml视图添加到布局中
            tab.setCustomView(R.layout.tab_item_text);
            View mTabView = Objects.requireNonNull(tab.getCustomView());
            TabView tabView = new TabView(mTabView);
            //修改tab文字
            tabView.setText(mTabList.get(i));
            tabView.setTextSize(13);// tab字体大小
            //第一个tab默认选中并加大字体
            if (i == 0) {
                tabView.setSelectedOrBold(true, true);
                tabView.setTextSize(14);//第一个Tab选中时字体大小
                show(fragment1);
            }
        }
    }

}
