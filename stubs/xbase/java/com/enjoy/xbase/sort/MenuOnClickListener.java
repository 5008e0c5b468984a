/*
 * Stand-in for the private base library com.enjoy.xbase (not to be had), written from the app's
 * calls: what a SortScreenMenu reports when a tab is tapped.
 */
package com.enjoy.xbase.sort;

import android.widget.TextView;

import com.enjoy.xbase.sort.model.TabMenu;

public interface MenuOnClickListener {

    /**
     * Every tap, first. true = consumed: the tab is not selected and no order change follows.
     */
    boolean onMenuClick(TextView v, int position, TabMenu tab);

    /**
     * An order tab was selected, or a selected two-way tab flipped its direction. Single tabs
     * always report false.
     */
    void onOrderChange(TextView v, int position, boolean isAsc);
}
