/*
 * Top-of-home carousel with a search entry. It stays hidden until setAdvDatas supplies items.
 * iniView fixes the banner's height from the screen width and attaches the indicator and the
 * search click. setAdvDatas copies the items, builds a parallel list of image URLs for a new
 * HomeImageAdapter, and maps banner clicks back to the item at the same index. onTouchEvent keeps
 * a dragging gesture from being taken over by the parent.
 */
package com.alrovio.hb.main.new_home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;

import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.alrovio.hb.R;
import com.alrovio.hb.app.Const;
import com.alrovio.hb.main.new_home.adapter.HomeImageAdapter;
import com.alrovio.hb.main.new_home.bean.HomeBanner;
import com.alrovio.hb.module.hunt.v2.V2HuntActivity;
import com.alrovio.hb.tools.DisplayUtil;
import com.alrovio.hb.tools.SkipTools;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseHzViewGroup;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerView extends BaseHzViewGroup {

    private Banner banner;
    private HomeImageAdapter imageAdapter;
    LinearLayout ll_btn_search;
    private List<HomeBanner> itemList;
    private List<String> imgList;
    /**
     * Set once the banner has been registered as a lifecycle observer, so repeated setAdvDatas
     * calls do not register it again.
     */
    private boolean lifecycleObserverAdded;

    public HomeBannerView(Context context) {
        super(context);
    }

    public HomeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeBannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void iniCreate(Context context) {

        itemList = new ArrayList<>();
        imgList = new ArrayList<>();

        setVisibility(GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_adv_top;
    }

    @Override
    public void iniView() {
        banner = findViewById(R.id.v_banner);
        ll_btn_search = findViewById(R.id.ll_btn_search);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        ViewGroup.LayoutParams constraintParams = banner.getLayoutParams();
        // The height is screen width scaled by HOME_banner_height / HOME_banner_width. The
        // multiplication runs first so integer division does not truncate the ratio before
        // scaling.
        constraintParams.height = dm.widthPixels * Const.HOME_banner_height / Const.HOME_banner_width;
        banner.setLayoutParams(constraintParams);

        banner.setIndicator(new CircleIndicator(getContext()));

        ll_btn_search.setOnClickListener(v -> {
            V2HuntActivity.start(getContext());
        });
    }

    public void setAdvDatas(List<HomeBanner> itemList) {
        setVisibility(VISIBLE);
        // Both lists are cleared before filling, so each call replaces the previous items instead
        // of appending to them.
        this.itemList.clear();
        this.imgList.clear();
        this.itemList.addAll(itemList);
        // imgList.get(i) is always the image of itemList.get(i), so the click position maps back
        // to the right item.
        for (int i = 0; i < itemList.size(); i++) {
            imgList.add(itemList.get(i).img);
        }
        // A new adapter is built on every call and replaces the banner's previous one.
        imageAdapter = new HomeImageAdapter(imgList);
        // getContext() must be a LifecycleOwner, otherwise the cast below throws ClassCastException.
        banner.setAdapter(imageAdapter);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Reads the field list, not the argument, because only the field is kept up to
                // date across calls.
                SkipTools.newSkipAdv(getContext(), HomeBannerView.this.itemList.get(position));
            }
        });
        banner.setIndicatorWidth(DisplayUtil.dip2px(getContext(), 8), DisplayUtil.dip2px(getContext(), 10));
        //选中的颜色
        banner.setIndicatorSelectedColor(getResources().getColor(R.color.C1));
        // Runs only on the first call. Later calls reuse the existing registration.
        if (!lifecycleObserverAdded) {
            banner.addBannerLifecycleObserver((LifecycleOwner) getContext());
            lifecycleObserverAdded = true;
        }
        banner.setIndicatorSpace(DisplayUtil.dip2px(getContext(), 6));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // On a move, asks the parent not to intercept the rest of the gesture, so swipes reach the
        // banner instead of the outer scroll.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onTouchEvent(ev);
    }
}
