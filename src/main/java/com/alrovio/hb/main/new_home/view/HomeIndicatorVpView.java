/*
 * Fragment holding a MagicIndicator title strip over a ViewPager, both found in the
 * re_hindicator_top layout. onCreateView inflates the layout, stores the activity as context and
 * calls iniView, which looks up the two widgets and then builds the navigator and the pager
 * adapter. The navigator draws two titles with a line indicator, and the pager shows two
 * HomeDataFragment pages from the child fragment manager. Both counts are fixed at two, so
 * changing one alone leaves titles and pages out of step.
 */
package com.alrovio.hb.main.new_home.view;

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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alrovio.hb.R;
import com.alrovio.hb.main.MainActivity;
import com.alrovio.hb.utility.Utility;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class HomeIndicatorVpView extends Fragment {

    View mView;
    Context mCtx;

    MagicIndicator indicator;
    ViewPager vp_pager;

    CommonNavigator mNavigator;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.re_hindicator_top,null);
        // mCtx must be set before iniView, because every view the navigator builds uses it rather
        // than the context argument it receives.
        mCtx = getActivity();
        iniView();
        return mView;
    }

    public void iniView(){
        indicator = mView.findViewById(R.id.indicator);
        vp_pager = mView.findViewById(R.id.vp_pager);

        initIndicator();
        initViewPager();
    }


    private void initIndicator() {
        mNavigator = new CommonNavigator(mCtx);
        mNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Must match PagerDataAdapter.getCount so each title has a page.
                return 2;
            }

            @Override
            public IPagerTitleView getTitleView(Context context,final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(mCtx);
                //导航栏之间的距离
                commonPagerTitleView.setPadding(0,0, Utility.dip2px(mCtx, 16),0);

                TextView textView = new TextView(mCtx);
                textView.setTag("tv_title");


                // Each title is 32dp tall and fills the title view's width, with 16dp padding on
                // both sides of the text; for example a 40dp-wide label gives a 72dp title, plus
                // the 16dp right gap on the container, 88dp in all.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Utility.dip2px(mCtx, 32));
                int padding = Utility.dip2px(mCtx, 16);
                textView.setPadding(padding,0,padding,0);
                textView.setLayoutParams(params);
                textView.setGravity(Gravity.CENTER);

                textView.setText(index + "iiii");

                commonPagerTitleView.addView(textView);

                commonPagerTitleView.setTag(index);

                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(mCtx);
                return indicator;
            }

        });
        // Attaching the navigator makes the indicator build its titles from the adapter above.
        indicator.setNavigator(mNavigator);
    }

    private void initViewPager() {
        MainActivity mainActivity = (MainActivity) mCtx;

        // The child fragment manager ties the page fragments to this fragment's lifecycle instead
        // of the activity's.
        PagerDataAdapter adapter = new PagerDataAdapter(getChildFragmentManager());

        vp_pager.setAdapter(adapter);
    }

    /**
     * Two-position pager adapter; FragmentPagerAdapter calls getItem only when it holds no
     * fragment for a position, and each call here creates a fresh, identical HomeDataFragment
     * whatever the position.
     */
    class PagerDataAdapter extends FragmentPagerAdapter {

        public PagerDataAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment mF = HomeDataFragment.newInstance();
            return mF;
        }

    }

}
