/*
 * Load style built on the xbase library's own DefaultLoad, not the one in this package. Load and
 * loading share activity_loading_view, empty uses layout_goods_list_empty and fail uses
 * xbase_lv_default_faill. The fail and empty views get the same one-time refresh wiring as this
 * package's DefaultLoad, and the fail view can also show a message passed in by the caller.
 */
package com.alrovio.hb.base.load;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alrovio.hb.R;

public class YygLoad extends com.enjoy.xbase.xui.load.DefaultLoad {

    private ObjectAnimator loadAnim;

    @Override
    protected int getEmptyLayoutId() {
        return R.layout.layout_goods_list_empty;
    }

    @Override
    protected int getFailLayoutId() {
        return R.layout.xbase_lv_default_faill;
    }

    @Override
    protected int getLoadLayoutId() {
        return R.layout.activity_loading_view;
    }

    @Override
    protected int getLoadingLayoutId() {
        return R.layout.activity_loading_view;
    }

    @Override
    protected void onLoadShow(View showView, boolean isFirst, Object data) {

    }


    @Override
    protected void onLoadingShow(View showView, boolean isFirst, Object data) {


    }


    @Override
    protected void onLoadHide(View showView) {
        if (loadAnim != null)
            loadAnim.cancel();
    }

    @Override
    protected void onFailShow(View showView, boolean isFirst, Object data) {

        if (isFirst) {
            View btnRefresh = showView.findViewById(R.id.load_btn_refresh);
            if (btnRefresh != null) {
                btnRefresh.setOnClickListener(v -> {

                    // Taps go through the inherited loadView: showLoad first, then its loadRefresh
                    // callback, and nothing happens when either is missing.
                    if (loadView != null && loadView.loadRefresh != null) {
                        loadView.showLoad();
                        loadView.loadRefresh.onRefresh();
                    }

                });
            }
        }

        // Runs on every show, not only the first, so each call with a String replaces the message;
        // other data leaves the previous text. The layout must contain tv_hint, otherwise setText
        // throws.
        if (data != null && data instanceof String) {
            TextView textView = showView.findViewById(R.id.tv_hint);
            textView.setText((String) data);
        }
    }

    @Override
    protected void onEmptyShow(View showView, boolean isFirst, Object data) {
        if (isFirst) {
            View srlRefresh = showView.findViewById(R.id.load_srl_refresh);
            // The swipe spinner is stopped at once, and the load state takes over while the reload
            // runs.
            if (srlRefresh != null && srlRefresh instanceof SwipeRefreshLayout) {
                ((SwipeRefreshLayout) srlRefresh).setOnRefreshListener(() -> {
                    ((SwipeRefreshLayout) srlRefresh).setRefreshing(false);

                    if (loadView != null && loadView.loadRefresh != null) {
                        loadView.showLoad();
                        loadView.loadRefresh.onRefresh();
                    }
                });
            }
        }
    }
}
