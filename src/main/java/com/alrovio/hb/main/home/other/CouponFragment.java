/*
 * Shows a text banner on the home screen that cycles through a fixed set of sample lines. The view
 * is inflated and filled once per instance. The banner animation starts when the view is set up
 * and is stopped in onDestroy.
 */
package com.alrovio.hb.main.home.other;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alrovio.hb.R;
import com.alrovio.hb.views.TextBannerView;

import java.util.ArrayList;
import java.util.List;

public class CouponFragment extends Fragment {

    private View rootView;

    private List<String> items = new ArrayList<>();
    private TextBannerView bannerView;

    public static CouponFragment newInstance() {
        Bundle args = new Bundle();
        CouponFragment fragment = new CouponFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_coupon, container, false);
            initView();
            // inithandel must run after initView because it pushes the filled items into
            // bannerView.
            inithandel();
        }
        return rootView;
    }

    private void initView() {
        bannerView = (TextBannerView) rootView.findViewById(R.id.tbv_coupon);
        bannerView.setDatas(items);
        // Tapping an entry only logs its position.
        bannerView.setItemOnClickListener(position -> {
            Log.i("点击了：", position + ">>");
        });
        bannerView.startViewAnimator();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // bannerView is null when the view was never created, so the stop is guarded.
        if (null != bannerView) {
            bannerView.stopViewAnimator();
        }
    }

    private void inithandel() {
        List<String> list = new ArrayList<>();
        list.add("学好Java、Android、C#、C、ios、html+css+js");
        list.add("走遍天下都不怕！！！！！");
        list.add("不是我吹，就怕你做不到，哈哈");
        list.add("sampleuser");
        list.add("你是最棒的，奔跑吧孩子！");
        // The lines are appended to the existing items list, which happens once per instance
        // because inithandel only runs on first inflation.
        items.addAll(list);
        bannerView.setDatas(items);
    }
}
