/*
 * Stand-in for the private base library com.enjoy.xbase (not to be had), written from the app's
 * calls: a fragment showing a paged list with pull-to-refresh and load-more. Under the optional
 * top view it holds a SmartRefreshLayout around the RecyclerView grid (getColumn() columns) and
 * the subclass's empty view, with a DefaultLoadView (field loadView) over them. Pages are
 * zero-based: the subclass asks for one in requestData(page) and answers every request with
 * setRequestData(page, rows), where null means the request failed.
 */
package com.enjoy.xbase.ui.old;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.enjoy.xbase.R;
import com.enjoy.xbase.ui.load.DefaultLoadView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment extends DataListFragment {

    /**
     * The load states over the list; null while the fragment has no view.
     */
    protected DefaultLoadView loadView;

    private SmartRefreshLayout refreshLayout;
    private View emptyView;
    private Boolean enableAutoLoadMore;
    /**
     * The last page whose rows are shown; load-more asks for the next one.
     */
    private int page = 0;

    protected abstract void requestData(int page);

    /**
     * The view shown instead of the rows when page 0 has none; null for none.
     */
    protected View createRefreshEmptyView(ViewGroup parent) {
        return null;
    }

    /**
     * The span count of the grid.
     */
    protected int getColumn() {
        return 1;
    }

    protected boolean canRefresh() {
        return true;
    }

    protected boolean canLoadmore() {
        return true;
    }

    @Override
    RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getContext(), Math.max(1, getColumn()));
    }

    @Override
    View createContent(ViewGroup root, RecyclerView list) {
        FrameLayout frame = new FrameLayout(getContext());

        FrameLayout content = new FrameLayout(getContext());
        content.addView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView = createRefreshEmptyView(content);
        if (emptyView != null) {
            // Shown only once page 0 has answered with no rows.
            emptyView.setVisibility(View.GONE);
            content.addView(emptyView);
            View srlRefresh = emptyView.findViewById(R.id.load_srl_refresh);
            if (srlRefresh instanceof SwipeRefreshLayout) {
                SwipeRefreshLayout srl = (SwipeRefreshLayout) srlRefresh;
                srl.setOnRefreshListener(() -> {
                    srl.setRefreshing(false);
                    refreshAndLoading();
                });
            }
        }

        refreshLayout = new SmartRefreshLayout(getContext());
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setRefreshContent(content);
        refreshLayout.setEnableRefresh(canRefresh());
        refreshLayout.setEnableLoadMore(canLoadmore());
        if (enableAutoLoadMore != null) {
            refreshLayout.setEnableAutoLoadMore(enableAutoLoadMore);
        }
        refreshLayout.setOnRefreshListener(layout -> requestData(0));
        refreshLayout.setOnLoadMoreListener(layout -> requestData(page + 1));
        frame.addView(refreshLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        loadView = new DefaultLoadView(getContext());
        // The retry actions show the load state themselves before calling this.
        loadView.setLoadRefresh(() -> {
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
            requestData(0);
        });
        frame.addView(loadView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frame;
    }

    @Override
    void onViewsBuilt() {
        initView();
        initListener();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loadView = null;
        refreshLayout = null;
        emptyView = null;
    }

    protected void initListener() {
    }

    /**
     * Starts the first load: the full-page load state, then page 0.
     */
    protected void initData() {
        if (loadView != null) {
            loadView.showLoad();
        }
        requestData(0);
    }

    /**
     * Reloads from page 0 with the light loading state over the current rows. Before the view
     * exists it does nothing: building the view starts a load anyway.
     */
    public void refreshAndLoading() {
        if (loadView == null) {
            return;
        }
        loadView.showLoading();
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        requestData(0);
    }

    protected void setEnableAutoLoadMore(boolean enable) {
        enableAutoLoadMore = enable;
        if (refreshLayout != null) {
            refreshLayout.setEnableAutoLoadMore(enable);
        }
    }

    /**
     * The answer to requestData(page). null = the request failed; an empty list = no rows (the
     * empty view on page 0, the end of the list on later pages); else page 0 replaces the rows
     * and later pages append.
     */
    protected void setRequestData(int page, List<?> list) {
        if (list == null) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadMore(false);
            }
            if (loadView != null) {
                if (page == 0 || data.isEmpty()) {
                    loadView.showFaill();
                } else {
                    loadView.showData();
                }
            }
            return;
        }
        if (page == 0) {
            data = new ArrayList<>(list);
            this.page = 0;
            notifyDataSetChanged();
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                refreshLayout.setNoMoreData(list.isEmpty());
            }
        } else if (list.isEmpty()) {
            if (refreshLayout != null) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else {
            // A page that does not follow the shown ones (an answer overtaken by a refresh) is
            // dropped.
            if (page == this.page + 1) {
                int start = data.size();
                data.addAll(list);
                this.page = page;
                notifyItemsAppended(start, list.size());
            }
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
        }
        if (emptyView != null) {
            emptyView.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
        }
        if (loadView != null) {
            loadView.showData();
        }
    }
}
