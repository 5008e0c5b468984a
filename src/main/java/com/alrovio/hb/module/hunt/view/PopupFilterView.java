/*
 * Shows a dialog holding a ViewPager under a MagicIndicator tab strip. onCreateView inflates the
 * layout and then calls initControl. initControl finds both views, builds a CommonNavigator whose
 * tab count and titles are read from mArrayDatas, and binds indicator and pager so that moving one
 * moves the other. Tapping a tab title moves the pager to that tab's index.
 */
package com.alrovio.hb.module.hunt.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alrovio.hb.R;
import com.alrovio.hb.utility.Utility;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class PopupFilterView extends DialogFragment {
    Context mCtx;
    View mView;
    MagicIndicator indicator;
    ViewPager vp_pager;

    /**
     * Tab entries in display order: tab i takes its title from position i, and tapping it selects
     * page i of vp_pager.
     */
    ArrayList<FragmentItemData> mArrayDatas = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.popup_search_filter_view, container);
        // Read after inflation; initControl builds its title views with mCtx, so this must be set
        // before that call.
        mCtx = getContext();
        // the controls live in mView, so they can only be set up once it is inflated
        initControl();

        return mView;
    }

    private void initControl(){
        indicator = mView.findViewById(R.id.indicator);
        vp_pager = mView.findViewById(R.id.vp_pager);

        CommonNavigator navigator = new CommonNavigator(mCtx);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mArrayDatas.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                FragmentItemData itemData = mArrayDatas.get(index);

                CommonPagerTitleView titleView = new CommonPagerTitleView(mCtx);
                TextView titleText = new TextView(mCtx);

                titleText.setGravity(Gravity.CENTER);

                // Each title is 44dp tall with 16dp on the left and right; the width wraps the
                // text, so longer titles make wider tabs.
                FrameLayout.LayoutParams textParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Utility.dip2px(mCtx, 44));
                int margin = Utility.dip2px(mCtx, 16);
                textParam.setMargins(margin, 0, margin, 0);

                titleText.setText(itemData.title);
                titleText.setLayoutParams(textParam);

                titleView.addView(titleText);

                //触发点击事件
                titleView.setTag(index);
                // The index is stored as the tag and read back on click, so the tab built with
                // index 2 calls setCurrentItem(2).
                titleView.setOnClickListener(v -> {
                    int pos = Utility.getSafeInt32(v.getTag());
                    vp_pager.setCurrentItem(pos);
                });

                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Draws a 16dp line in main_color; ViewPagerHelper feeds it scroll offsets, so it
                // slides between tabs as the pager moves.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineWidth(Utility.dip2px(mCtx, 16));
                indicator.setColors(context.getResources().getColor(R.color.main_color));
                return indicator;
            }
        });
        indicator.setNavigator(navigator);

        // Forwards the pager's scroll and selection events to the indicator, keeping the
        // highlighted tab in step with swipes.
        ViewPagerHelper.bind(indicator, vp_pager);
    }


    /**
     * Pairs a page fragment with the title its tab shows; only the title is read in this class.
     */
    class FragmentItemData {
        public Fragment fragment;
        public String title;
    }
}
