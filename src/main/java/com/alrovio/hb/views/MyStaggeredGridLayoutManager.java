package com.alrovio.hb.views;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * StaggeredGridLayoutManager for lists whose data is replaced while a layout pass is pending
 * (the home "more" lists refill their adapter from network callbacks). An inconsistency found
 * during layout ("Inconsistency detected", IndexOutOfBoundsException) is logged and that pass
 * skipped instead of crashing; the next notify lays the list out again.
 */
public class MyStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public MyStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("MyStaggeredGridLM", "layout skipped: " + e.getMessage());
        }
    }
}
