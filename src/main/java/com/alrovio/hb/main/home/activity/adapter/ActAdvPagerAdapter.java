/*
 * Supplies pages for a looping image carousel of promotional ads. Each page loads the image of the
 * list entry mapped from the pager position and opens that ad's target when tapped. The list given
 * to the constructor is stored by reference, so changes made to it by the caller are what later
 * pages read.
 */
package com.alrovio.hb.main.home.activity.adapter;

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
 * 优惠活动的广告
 */
public class ActAdvPagerAdapter extends LoopPagerAdapter implements View.OnClickListener {

    private List<HomeItem> advBeans;
    private Context context;

    public ActAdvPagerAdapter(Context context, List<HomeItem> advBeans) {
        this.context = context;
        this.advBeans = advBeans;
    }

    @Override
    public int getSize() {
        return advBeans.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_adv_img, container, false);
        ImageView img = (ImageView) view.findViewById(R.id.iv_img);

        // The base class's getCount maps the pager position to an index in advBeans. Only a
        // non-negative result is used; otherwise no view is added and null is returned.
        int realPosition = getCount(position);
        if (realPosition >= 0) {
            HomeItem bean = advBeans.get(realPosition);
            ImgDown.load(img, bean.getImg(), R.drawable.icon_default_adv, R.drawable.icon_default_adv);
            // The bean rides on the view's tag so that the single shared onClick can tell which ad
            // was tapped.
            img.setTag(bean);
            img.setOnClickListener(this);
            container.addView(view);
            return view;
        }
        return null;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough here.
        return view == o;
    }


    @Override
    public void onClick(View v) {
        // Any failure from the cast or from skipping to the ad is swallowed, so a bad tag never
        // crashes the tap.
        try {
            HomeItem bean = (HomeItem) v.getTag();
            SkipTools.skipAdv(context, bean);
        } catch (Exception e) {

        }
    }
}
