/*
 * Pager adapter that shows a fixed list of RecyclerViews, one per page, and hands the same view
 * objects back each time a page is created.
 */
package com.alrovio.hb.main.new_home.view.more;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the home "more" category grid: each page is one ready-made RecyclerView of the list.
 */
public class MenuViewPagerAdapter extends PagerAdapter {

    private final List<RecyclerView> pages;

    public MenuViewPagerAdapter(List<RecyclerView> pages) {
        // A null list is treated as having no pages.
        this.pages = pages != null ? pages : new ArrayList<RecyclerView>();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so comparing by identity is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RecyclerView page = pages.get(position);
        // A view that still has a parent cannot be added to another one, so the page is first
        // detached from wherever it last was.
        if (page.getParent() instanceof ViewGroup) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
