/*
 * Hosts a pull-to-refresh RecyclerView list with its own loading and empty views, and turns paged
 * results into list updates. Construction looks up the views, attaches the subclass adapter and
 * layout manager, and applies the refresh and load-more switches. Pulling down calls refresh,
 * which requests page 1, and loading more requests the page after the last one stored. The
 * subclass fetches in httpRequestData and reports back through simpleRequestData on success or
 * hideLoading otherwise, and page is the state shared between those calls.
 */
package com.alrovio.hb.tools.xx_tool.xxbase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.alrovio.hb.R;

import java.util.List;

public abstract class BaseLitsViewGroup extends BaseHzViewGroup {

    private SmartRefreshLayout simple_list_refresh;
    private RecyclerView simple_list_re;
    private View simple_list_empty;
    private View simple_list_loading;

    /**
     * Set only when setAdapter returns non-null; simpleRequestData and callers of getAdapter rely
     * on it being set.
     */
    private BaseQuickAdapter adapter;
    /**
     * Last page accepted by simpleRequestData, or 1 once refresh or refreshLoading has run; 0
     * before either.
     */
    private int page = 0;

    public BaseLitsViewGroup(Context context) {
        super(context);
        // Every constructor ends with listCreate, so the list is wired whichever way the view is
        // created.
        listCreate();
    }

    public BaseLitsViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        listCreate();
    }

    public BaseLitsViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        listCreate();
    }

    public BaseLitsViewGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        listCreate();
    }

    /**
     *  RECYCLER /Smart相关布局初始化
     */
    private void listCreate(){
        // These lookups need views with these ids to already be children of this group when the
        // constructor runs; a missing list view fails on the next line.
        simple_list_empty=findViewById(R.id.simple_list_empty);
        simple_list_loading=findViewById(R.id.simple_list_loading);
        simple_list_refresh =findViewById(R.id.simple_list_refresh);
        simple_list_re =findViewById(R.id.simple_list_re);
        ((SimpleItemAnimator) simple_list_re.getItemAnimator()).setSupportsChangeAnimations(false);
        if(setAdapter()!=null){
            adapter= setAdapter();
            simple_list_re.setAdapter(adapter);

            //设置布局管理器
            simple_list_re.setLayoutManager(setLayoutManager());
            // With isErr true by default, the adapter shows the setEmptyView layout in place of
            // rows whenever its data is empty.
            if(isErr()){
                adapter.setEmptyView(setEmptyView(),simple_list_re);
            }
        }
        // The switches are read once here; afterwards only load-more is toggled, by
        // simpleRequestData, and it is turned back on only when isLoadMore is true.
        simple_list_refresh.setEnableAutoLoadMore(isAutoLoadMore());
        simple_list_refresh.setEnableLoadMoreWhenContentNotFull(isALLLoadMore());
        simple_list_refresh.setEnableLoadMore(isLoadMore());
        simple_list_refresh.setEnableRefresh(isRefresh());
        //监听下拉刷新
        simple_list_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        //监听上啦加载更多
        simple_list_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load more continues from the last page reported back. After page 3, for example,
                // the next request is 4, and after a failed request it is asked for again.
                httpRequestData(page + 1);
            }
        });
        // Runs last so an override can attach item listeners to an adapter that is already in
        // place.
        AdapterListener();
    }

    /**
     * 设置新的布局管理器
     * @param manager
     */
    public void setNewLayoutManager(RecyclerView.LayoutManager manager){
        simple_list_re.setLayoutManager(manager);
    }

    /**
     * 设置间距
     * @param decor
     */
    public void setItemSpace(RecyclerView.ItemDecoration decor){
        simple_list_re.addItemDecoration(decor);
    }


    /**
     *
     * @param list 发送过来的数据集合，为 null 时清空列表
     * @param _page  当前页数，<=1 时替换数据，否则追加
     * @param _totalPages 总页数，当前页数达到总页数时禁止上拉加载
     */
    public void simpleRequestData(List list,int _page,int _totalPages){
        // Both spinners are stopped and the overlay hidden first, so a pull or load-more never
        // stays spinning, whatever the outcome.
        hideLoadingView();
        simple_list_refresh.finishLoadMore();
        simple_list_refresh.finishRefresh();
        // A null list empties the rows but leaves page and the load-more switch unchanged.
        if(list==null){
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            return;
        }
        page=_page;
        // With 5 pages in total, page 5 disables load-more while page 2 turns it on if isLoadMore
        // allows; a total of 0 disables it even on page 1.
        if(_page>=_totalPages){
            //没有更多数据就不需要刷新
            simple_list_refresh.setEnableLoadMore(false);
        }else {
            if(isLoadMore()){
                simple_list_refresh.setEnableLoadMore(true);
            }
        }
        // Page 1 (or 0) replaces the rows: page 1 with 20 items leaves exactly 20 rows, and page 2
        // with 20 more then appends to make 40.
        if(_page<=1){
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            adapter.addData(list);
        }else {
            adapter.addData(list);
        }
    }

    /**
     * Stops the spinners and hides the overlay without touching rows or page, for use when a
     * request does not succeed.
     */
    public void hideLoading(){
        hideLoadingView();
        simple_list_refresh.finishLoadMore();
        simple_list_refresh.finishRefresh();
    }
    public void refreshLoading(){
        // Page becomes 1 before any answer arrives, and unlike refresh the loading overlay is
        // shown.
        page=0;
        page += 1;
        showLoadingView();
        httpRequestData(page);
    }
    /**
     *  刷新重置
     */
    public void refresh() {
        // Called from pull-to-refresh; page becomes 1, so a later load-more asks for page 2.
        page = 0;
        page += 1;
        httpRequestData(page);
    }

    /**
     *  适配器设置监听
     */
    public void AdapterListener(){}

    protected abstract BaseQuickAdapter setAdapter();


    /**
     * 是否显示空view
     * @param flag
     */
    public void setIsEmpty(boolean flag){
        // Toggles the separate empty view from the layout, independent of the adapter's own empty
        // view.
        if(flag){
            simple_list_empty.setVisibility(VISIBLE);
        }else {
            simple_list_empty.setVisibility(GONE);
        }
    }

    protected boolean isErr(){
        //获取错误页
        return true;
    }
    /**
     * Defaults: auto load-more on, loading more when content does not fill the screen off, and
     * load-more and pull-to-refresh both off; subclasses override these to enable them.
     */
    protected boolean isAutoLoadMore(){
        return true;
    }
    protected boolean isALLLoadMore(){
        return false;
    }
    protected boolean isLoadMore(){
        return false;
    }
    protected boolean isRefresh(){
        return false;
    }

    public BaseQuickAdapter getAdapter(){
        return adapter;
    }
    /**
     * Layout resource inflated as the adapter's empty view when isErr is true.
     */
    protected int setEmptyView(){
        return R.layout.simple_empty_view;
    }

    /**
     *
     * @return 管理器设置
     */
    protected RecyclerView.LayoutManager setLayoutManager(){
        // Default is a vertical list; setNewLayoutManager can replace it later.
        return new LinearLayoutManager(getContext());
    }

    /**
     * @return 获取RECY
     */
    public RecyclerView getRecycler(){
        return simple_list_re;
    }

    /**
     * The subclass fetches the given page, starting from 1, and answers through simpleRequestData
     * or hideLoading.
     */
    protected abstract void httpRequestData(int page);

    @Override
    protected int getLayoutId() {
        return R.layout.simple_view_list;
    }

    /**
     * 隐藏加载(无自定义只是个扩展函数)
     */
    public void hideLoadingView() {
        // The overlay is collapsed with GONE, and its visibility is only written when it actually
        // changes.
        if (simple_list_loading.getVisibility() == View.VISIBLE) {
            simple_list_loading.setVisibility(View.GONE);
        }
    }
    /**
     * 显示默认加载(无自定义只是个扩展函数)
     */
    public void showLoadingView() {
        if (simple_list_loading.getVisibility() != View.VISIBLE) {
            simple_list_loading.setVisibility(View.VISIBLE);
        }
    }
    public RecyclerView getRecy(){
        return simple_list_re;
    }
}
