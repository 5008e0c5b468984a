/*
 * Stand-in for the private base library com.enjoy.xbase (not to be had), written from the app's
 * calls: the factory that gives DefaultLoadView one view per state. Subclasses replace a state's
 * view by overriding its create method; a null return means "no view for that state".
 */
package com.enjoy.xbase.ui.load;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.enjoy.xbase.R;

public class LoadMutual {

    public LoadMutual() {
    }

    /**
     * Full-page loading that covers the content.
     */
    public View createLoadView(ViewGroup loadView) {
        return inflate(loadView, R.layout.xbase_lv_default_load);
    }

    /**
     * Light loading over content that stays visible.
     */
    public View createLoadingView(ViewGroup loadView) {
        return inflate(loadView, R.layout.xbase_lv_default_loading);
    }

    /**
     * Failed state; a view with the id load_btn_refresh retries.
     */
    public View createFailView(ViewGroup loadView) {
        return inflate(loadView, R.layout.xbase_lv_default_faill);
    }

    /**
     * Empty state; a SwipeRefreshLayout with the id load_srl_refresh retries.
     */
    public View createEmptyView(ViewGroup loadView) {
        return inflate(loadView, R.layout.xbase_lv_default_empty);
    }

    private View inflate(ViewGroup loadView, int layoutId) {
        return LayoutInflater.from(loadView.getContext()).inflate(layoutId, loadView, false);
    }
}
