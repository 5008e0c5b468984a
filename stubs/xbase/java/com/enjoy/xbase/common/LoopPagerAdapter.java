/*
 * Stand-in for the private base library com.enjoy.xbase (not to be had), written from the app's
 * calls: a PagerAdapter for endless banners. It reports a large page count and maps every page
 * position onto the real item index (position modulo getSize()); getMiddle() is a page in the
 * middle that shows item 0, so the user can swipe both ways for a long time.
 */
package com.enjoy.xbase.common;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

public abstract class LoopPagerAdapter extends PagerAdapter {

    private static final int LOOP_COUNT = 100000;

    /**
     * The number of real items.
     */
    public abstract int getSize();

    /**
     * A large page count when there are items, else 0.
     */
    @Override
    public int getCount() {
        return getSize() > 0 ? LOOP_COUNT : 0;
    }

    /**
     * The real index of a page, or -1 when there are no items.
     */
    public int getCount(int position) {
        return getCount(position, getSize());
    }

    /**
     * The real index of a page among size items, or -1 when size is 0 or less.
     */
    public static int getCount(int position, int size) {
        if (size <= 0) {
            return -1;
        }
        return ((position % size) + size) % size;
    }

    /**
     * A page near the middle that maps to item 0.
     */
    public int getMiddle() {
        int size = getSize();
        if (size <= 0) {
            return 0;
        }
        int middle = LOOP_COUNT / 2;
        return middle - middle % size;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
