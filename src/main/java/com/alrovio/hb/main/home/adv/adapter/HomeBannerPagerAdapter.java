/*
 * Supplies pages for the looping top banner on the home screen. Each page loads the image of the
 * list entry mapped from the pager position, showing the home banner placeholder while loading or
 * on failure, and opens that ad's target when tapped. The list is shared by reference with
 * HomeTopAdvFragment, which refills it and then notifies this adapter.
 */
package com.alrovio.hb.main.home.adv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.enjoy.xbase.common.LoopPagerAdapter;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.common.HomeItem;
import com.alrovio.hb.dao.ImgDown;
import com.alrovio.hb.tools.SkipTools;

import java.util.List;

/**
 *  首页-顶部广告
 */
public class HomeBannerPagerAdapter extends LoopPagerAdapter implements View.OnClickListener {

    private List<HomeItem> advBeans;
    private Context context;

    public HomeBannerPagerAdapter(Context context, List<HomeItem> advBeans) {
        this.context = context;
        this.advBeans = advBeans;
    }

    @Override
    public int getSize() {
        return advBeans.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_viewpage_home_adv, container, false);
        ImageView img = (ImageView) view.findViewById(R.id.iv_img);

        // Only a non-negative mapped index yields a page; otherwise nothing is added to the
        // container and null is returned.
        int realPosition = getCount(position);
        if (realPosition >= 0) {
            HomeItem bean = advBeans.get(realPosition);
            ImgDown.load(img, bean.getImg(), R.drawable.icon_default_banner_home_top, R.drawable.icon_default_banner_home_top);
            // The tag carries the bean to onClick, which is shared by every page.
            img.setTag(bean);
            img.setOnClickListener(this);
            container.addView(view);
            return view;
        }
        return null;


    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view returned from instantiateItem is the object passed back here, so it can be
        // removed directly.
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {


        // Any failure while reading the tag or opening the ad is swallowed so a tap cannot crash
        // the screen.
        try {
            HomeItem bean = (HomeItem) v.getTag();
            SkipTools.skipAdv(context, bean);
        } catch (Exception e) {

        }
    }
}
