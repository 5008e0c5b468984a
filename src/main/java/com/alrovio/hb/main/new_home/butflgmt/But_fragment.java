/*
 * Shows one tagged product feed as a two-column grid that loads further pages when the user pulls
 * up. The tag set by setTag and the page field together choose each request. Each successful reply
 * moves page to the server's page number and decides whether load-more stays enabled. Results are
 * appended to stringList, the same list the adapter holds, and tapping an item opens the product
 * detail. The loading and empty indicators are toggled so that showing one hides the other.
 */
package com.alrovio.hb.main.new_home.butflgmt;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.HomeItem;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.main.new_home.adapter.HomeButRxAdapter;
import com.alrovio.hb.main.new_home.bean.PageList;
import com.alrovio.hb.module.goods.GoodsDetailActivity;
import com.alrovio.hb.tools.DisplayUtil;
import com.alrovio.hb.tools.xx_tool.ListUtils;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseXFragment;

import java.util.ArrayList;
import java.util.List;

public  class But_fragment extends BaseXFragment {
    private SmartRefreshLayout but_refresh;
    private RecyclerView but_re;
     private HomeButRxAdapter adapter;
    /**
     * Holds the last page number the server reported. It starts at 0, so the first request asks
     * for page 1.
     */
    private int page = 0;
    private int pageAll = 0;
    /**
     * Shared with the adapter: it is created in initCreate, passed to HomeButRxAdapter, and then
     * appended to for each page.
     */
    private List<HomeItem>stringList;
    private String tag;
    @Override
    protected void initCreate(@Nullable View parentView) {
        super.initCreate(parentView);
        stringList=new ArrayList<>();
        adapter=new HomeButRxAdapter(stringList);

    }

    @Override
    protected void initView() {
        super.initView();
        but_refresh=findViewById(R.id.but_refresh);
        // Load-more starts off and is turned on only after a reply shows that more pages remain.
        but_refresh.setEnableLoadMoreWhenContentNotFull(false);
        but_refresh.setEnableLoadMore(false);
        but_re=findViewById(R.id.but_re);
        but_re.setAdapter(adapter);
        but_re.setLayoutManager(new GridLayoutManager(getContext(),2));
        // A minimum height of one window keeps the grid at least a screen tall even when it has
        // few items.
        but_re.setMinimumHeight(DisplayUtil.getWindowsHeight(getActivity()));

    }

    @Override
    protected void initListener() {
        super.initListener();
        but_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getHomeBut(tag,page);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items with id 0 are not opened; a toast reports that no product information was
                // found instead.
                if (stringList.get(position).id==0){
                    CmToast.showLong(getContext(),"未查询到商品信息");
                }else {
                    GoodsDetailActivity.start(getContext(),stringList.get(position).id);
                }


            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The tag is read at this point, so setTag must be called before initData runs, or the
        // first request goes out with a null tag.
        showButLoadingView();
        getHomeBut(tag,page);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_but;
    }


    public void setTag(String tag) {
        this.tag = tag;
    }

    private void getHomeBut(String tag, int page) {
        // Requests the page after the one last loaded. With page 0 it asks for page 1, and after
        // the server answers pageNumber 3 the next load-more asks for page 4.
        CommonApi.newBuildIndexButApi(tag,page + 1).submit(new RequestBack<ResponseData<PageList<HomeItem>>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<PageList<HomeItem>> listResponseData) {
                but_refresh.finishLoadMore();
                if (listResponseData.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    if (ListUtils.isEmpty(listResponseData.getContent().list)){
                        showButEmptyView();
                    }else {
                        pageAll = listResponseData.getContent().totalPage;
                        But_fragment.this.page = listResponseData.getContent().pageNumber;
                        // Once pageNumber reaches totalPage (for example 5 of 5), load-more is
                        // disabled; below that it stays enabled.
                        if (But_fragment.this.page >= pageAll)
                            but_refresh.setEnableLoadMore(false);
                        else
                            but_refresh.setEnableLoadMore(true);
                       hideButEmptyView();
                       hideButLoadingView();
                       // Adds to the existing rows rather than replacing them, so earlier pages
                       // stay visible.
                       stringList.addAll(listResponseData.getContent().list);
                       adapter.setNewData(stringList);
                    }
                } else {
                    CmToast.showLong(getContext(), listResponseData.getMessage());
                    showButEmptyView();
                }

            }

            @Override
            public void onFailed(ERR err) {
                but_refresh.finishLoadMore();//隐藏刷新进度条
                showButEmptyView();
                CmToast.showLong(getContext(), "查询失败,请检查网络是否通畅");

            }
        });
    }

    /**
     * Showing the loading view hides the empty view, and showing the empty view hides the loading
     * view, so these helpers never leave both visible.
     */
    private void showButLoadingView(){
        findViewById(R.id.but_loading).setVisibility(View.VISIBLE);
        hideButEmptyView();
    }

    private  void hideButLoadingView(){
        findViewById(R.id.but_loading).setVisibility(View.GONE);
    }

    private void showButEmptyView(){
        findViewById(R.id.but_empty).setVisibility(View.VISIBLE);
        hideButLoadingView();
    }
    private  void hideButEmptyView(){
        findViewById(R.id.but_empty).setVisibility(View.GONE);

    }
}
