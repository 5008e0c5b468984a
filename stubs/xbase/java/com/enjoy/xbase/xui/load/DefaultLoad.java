/*
 * Stand-in for the private base library com.enjoy.xbase (not to be had), written from the app's
 * calls; follows the app's own copy of this class (base/load/DefaultLoad.java): the default
 * load style with the xbase_lv_default_* layouts; its fail button and empty pull-down retry.
 */
package com.enjoy.xbase.xui.load;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.enjoy.xbase.R;

/**
 * description ：加载布局处理
 */
public class DefaultLoad extends BaseLoad {


    @Override
    protected int getEmptyLayoutId() {
        return R.layout.xbase_lv_default_empty;
    }

    @Override
    protected int getFailLayoutId() {
        return R.layout.xbase_lv_default_faill;
    }

    @Override
    protected int getLoadLayoutId() {
        return R.layout.xbase_lv_default_load;
    }

    @Override
    protected int getLoadingLayoutId() {
        return R.layout.xbase_lv_default_loading;
    }


    @Override
    protected void onLoadShow(View showView, boolean isFirst, Object data) {

    }


    @Override
    protected void onLoadingShow(View showView, boolean isFirst, Object data) {
    }


    @Override
    protected void onFailShow(View showView, boolean isFirst, Object data) {

        // LoadView inflates each state view once and keeps it, so a listener bound on first show
        // lasts for the view's lifetime.
        if (isFirst) {
            View btnRefresh = showView.findViewById(R.id.load_btn_refresh);
            if (btnRefresh != null) {
                btnRefresh.setOnClickListener(v -> {

                    // This does nothing unless an ILoadRefresh is registered. The load view is
                    // shown before onRefresh, so the refresh runs under the loading state.
                    if (loadView != null && loadView.loadRefresh != null) {
                        loadView.showLoad();
                        loadView.loadRefresh.onRefresh();
                    }

                });
            }
        }
    }


    @Override
    protected void onEmptyShow(View showView, boolean isFirst, Object data) {

        if (isFirst) {
            View srlRefresh = showView.findViewById(R.id.load_srl_refresh);
            // instanceof also rejects null, and it skips layouts where this id belongs to some
            // other view type.
            if (srlRefresh != null && srlRefresh instanceof SwipeRefreshLayout) {
                ((SwipeRefreshLayout) srlRefresh).setOnRefreshListener(() -> {

                    ((SwipeRefreshLayout) srlRefresh).setRefreshing(false);

                    // The swipe spinner has already been stopped, so showLoad is the only progress
                    // the user sees.
                    if (loadView != null && loadView.loadRefresh != null) {
                        loadView.showLoad();
                        loadView.loadRefresh.onRefresh();
                    }
                });
            }
        }
    }


    /**
     * Hide callbacks do nothing in this style.
     */
    @Override
    protected void onLoadHide(View showView) {

    }


    @Override
    protected void onLoadingHide(View showView) {

    }


    @Override
    protected void onFailHide(View showView) {

    }


    @Override
    protected void onEmptyHide(View showView) {

    }
}
