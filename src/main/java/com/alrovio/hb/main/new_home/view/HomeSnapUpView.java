/*
 * Shows a carousel of under-banner promotions and opens the one tapped. setSnapUpData copies the
 * beans into itemList and their img URLs into imgList at matching indexes. It then hands imgList
 * to a fresh adapter and binds a click listener that looks the bean up in itemList by position.
 * The view stays hidden from iniCreate until setSnapUpData runs, and onTouchEvent stops ancestors
 * from taking over a drag.
 */
package com.alrovio.hb.main.new_home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.alrovio.hb.R;
import com.alrovio.hb.main.new_home.adapter.HomeImageSnapUpAdapter;
import com.alrovio.hb.main.new_home.bean.AppIndexUnderBannerBean;
import com.alrovio.hb.tools.DisplayUtil;
import com.alrovio.hb.tools.SkipTools;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseHzViewGroup;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public class HomeSnapUpView extends BaseHzViewGroup {
    public HomeSnapUpView(Context context) {
        super(context);
    }

    public HomeSnapUpView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeSnapUpView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeSnapUpView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private HomeImageSnapUpAdapter imageAdapter;

    private List<AppIndexUnderBannerBean> itemList;

    private List<String> imgList;
    private Banner banner;
    /**
     * Set after the first registration, so later data loads do not register the banner with the
     * lifecycle again.
     */
    private boolean lifecycleObserverAdded;

    @Override
    public void iniCreate(@NotNull Context context) {
        itemList = new ArrayList<>();
        imgList = new ArrayList<>();
        setVisibility(GONE);
    }

    @Override
    public void iniView() {
        banner = findViewById(R.id.v_banner);
        banner.setIndicator(new CircleIndicator(getContext()));
    }


    /**
     * Must follow iniView, which assigns banner. Example: beans A and B give imgList [A.img,
     * B.img], and tapping position 1 opens B. An empty list still makes the view visible, with an
     * empty carousel.
     */
    public void setSnapUpData(List<AppIndexUnderBannerBean> beans) {
        setVisibility(VISIBLE);
        itemList.clear();
        imgList.clear();
        itemList.addAll(beans);
        for (int i = 0; i < beans.size(); i++) {
            imgList.add(beans.get(i).img);
        }
        imageAdapter = new HomeImageSnapUpAdapter(imgList);
        banner.setAdapter(imageAdapter);
        if (!lifecycleObserverAdded) {
            // The cast throws ClassCastException unless the hosting context is a LifecycleOwner.
            banner.addBannerLifecycleObserver((LifecycleOwner) getContext());
            lifecycleObserverAdded = true;
        }
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Reads itemList at tap time, so after a reload the position maps into the newest
                // beans.
                SkipTools.skipSnapUp(getContext(), itemList.get(position));
            }
        });
        banner.setIndicatorWidth(DisplayUtil.dip2px(getContext(), 8), DisplayUtil.dip2px(getContext(), 10));
        banner.setIndicatorSelectedColor(getResources().getColor(R.color.C1));
        banner.setIndicatorSpace(DisplayUtil.dip2px(getContext(), 6));
    }

    //重写方法
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Once a move is seen, ancestors stop intercepting for the rest of the gesture, so a
        // horizontal swipe reaches the banner instead of a scrolling parent.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            //通知父组件不要干扰
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_snap_up;
    }
}
