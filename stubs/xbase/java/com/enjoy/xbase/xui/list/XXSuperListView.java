/*
 * Stand-in for the private base library com.enjoy.xbase (not to be had), written from the app's
 * calls: a self-contained paged list view. It holds a SmartRefreshLayout (pull-down refresh,
 * pull-up load-more) around a RecyclerView grid, a LoadView on top for the load / loading / fail /
 * empty states, and a BaseRvAdapter made in the constructor. Rows are asked with
 * requestData(page) (zero-based) and handed back with setRequestData(page, list), or pushed in from
 * outside with setOutData. What to ask and how to bind comes from an EachInter, or from
 * subclasses overriding the hooks.
 */
package com.enjoy.xbase.xui.list;

import com.enjoy.xbase.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.enjoy.xbase.xui.adapter.BaseRvAdapter;
import com.enjoy.xbase.xui.adapter.BaseRvViewHolder;
import com.enjoy.xbase.xui.load.BaseLoad;
import com.enjoy.xbase.xui.load.LoadView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class XXSuperListView extends FrameLayout {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LoadView loadView;
    private BaseRvAdapter adapter;
    private EachInter eachInter;

    private final List<Object> data = new ArrayList<>();
    /**
     * The last page whose rows are shown; load-more asks for the next one.
     */
    private int page = 0;
    private boolean loadStarted;

    public XXSuperListView(Context context) {
        super(context);
        initBase();
    }

    public XXSuperListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBase();
    }

    public XXSuperListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBase();
    }

    private void initBase() {
        Context context = getContext();

        recyclerView = new RecyclerView(context);
        recyclerView.setId(R.id.xbase_list);
        recyclerView.setLayoutManager(new GridLayoutManager(context, Math.max(1, getColumn())));
        adapter = new BaseRvAdapter() {
            @Override
            protected int getItemLayoutId(int viewType) {
                return XXSuperListView.this.getItemLayoutId(viewType);
            }

            @Override
            public void onBindViewHolder(@NonNull BaseRvViewHolder holder, int position) {
                XXSuperListView.this.onBindViewHolder(holder, position);
            }

            @Override
            public int getItemCount() {
                return XXSuperListView.this.getItemCount();
            }
        };
        recyclerView.setAdapter(adapter);

        refreshLayout = new SmartRefreshLayout(context);
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setRefreshContent(recyclerView);
        // Off until an EachInter asks for them.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> requestData(0));
        refreshLayout.setOnLoadMoreListener(layout -> requestData(page + 1));
        addView(refreshLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        loadView = new LoadView(context);
        // The styles' retry actions show the load state themselves before calling this.
        loadView.setLoadRefresh(() -> requestData(0));
        addView(loadView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        onInitBaseComplete();
    }

    /**
     * Called once, at the end of the constructor, when the inner views exist.
     */
    public void onInitBaseComplete() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a fixed height (e.g. a grid inside a list row) the list takes its rows' height.
        ViewGroup.LayoutParams lp = refreshLayout.getLayoutParams();
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        if (lp != null && lp.height != height) {
            lp.height = height;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoLoadData() && !loadStarted) {
            loadData();
        }
    }

    public void setEachInter(EachInter eachInter) {
        this.eachInter = eachInter;
        refreshLayout.setEnableRefresh(eachInter != null && eachInter.canRefresh());
        refreshLayout.setEnableLoadMore(eachInter != null && eachInter.canLoadmore());
    }

    /**
     * Replaces the load style of the inner LoadView.
     */
    public void setLoad(BaseLoad load) {
        loadView.setLoad(load);
    }

    /**
     * First load: the full-page load state, then page 0.
     */
    public void loadData() {
        loadStarted = true;
        loadView.showLoad();
        requestData(0);
    }

    /**
     * Reload from page 0 with the light loading state over the current rows.
     */
    public void refreshAndLoading() {
        loadStarted = true;
        loadView.showLoading();
        recyclerView.scrollToPosition(0);
        requestData(0);
    }

    /**
     * The answer to requestData(page). null = the request failed; an empty list = no rows (the
     * empty state on page 0, the end of the list on later pages); else page 0 replaces the rows
     * and later pages append.
     */
    public void setRequestData(int page, List<?> list) {
        if (list == null) {
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
            if (page == 0 || data.isEmpty()) {
                loadView.showFail();
            } else {
                loadView.showData();
            }
            return;
        }
        if (page == 0) {
            data.clear();
            data.addAll(list);
            this.page = 0;
            adapter.notifyDataSetChanged();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            refreshLayout.setNoMoreData(list.isEmpty());
            if (list.isEmpty()) {
                loadView.showEmpty();
            } else {
                loadView.showData();
            }
        } else if (list.isEmpty()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            loadView.showData();
        } else {
            // A page that does not follow the shown ones (an answer overtaken by a refresh) is
            // dropped.
            if (page == this.page + 1) {
                int start = data.size();
                data.addAll(list);
                this.page = page;
                adapter.notifyItemRangeInserted(start, list.size());
            }
            refreshLayout.finishLoadMore();
            loadView.showData();
        }
    }

    /**
     * Rows given from outside instead of loaded by the view itself; noMore turns load-more off.
     */
    public void setOutData(int page, List<?> list, boolean noMore) {
        loadStarted = true;
        setRequestData(page, list != null ? list : new ArrayList<>());
        refreshLayout.setEnableLoadMore(!noMore && eachInter != null && eachInter.canLoadmore());
    }

    public Object getData(int position) {
        return data.get(position);
    }

    public List<Object> getAllData() {
        return data;
    }

    public BaseRvAdapter getAdapter() {
        return adapter;
    }

    /**
     * The number of rows the adapter shows.
     */
    public int getItemCount() {
        return data.size();
    }

    /**
     * The span count of the grid, read once in the constructor.
     */
    protected int getColumn() {
        return 1;
    }

    /**
     * Whether the view starts its first load by itself when attached.
     */
    protected boolean autoLoadData() {
        return false;
    }

    protected void requestData(int page) {
        if (eachInter != null) {
            eachInter.requestData(page);
        }
    }

    public int getItemLayoutId(int viewType) {
        return eachInter != null ? eachInter.getItemLayoutId(viewType) : 0;
    }

    public void onBindViewHolder(@NonNull BaseRvViewHolder holder, int position) {
        if (eachInter != null) {
            eachInter.onBindViewHolder(holder, position);
        }
    }

    /**
     * What the list asks for and how it binds its rows.
     */
    public static abstract class EachInter {

        protected abstract void onBindViewHolder(BaseRvViewHolder holder, int position);

        protected abstract void requestData(int page);

        public abstract int getItemLayoutId(int viewType);

        protected boolean canRefresh() {
            return false;
        }

        protected boolean canLoadmore() {
            return false;
        }
    }
}
