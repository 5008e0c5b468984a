/*
 * Shows the franchise area: a top section built from three ad groups and a paged goods list
 * filtered by five category tabs. Non-members get a pop that closes the screen; members trigger
 * both requests. The fields page and pageType carry the list state shared by the tab, load-more
 * and refresh listeners, and each list response is matched against the tab it was requested for.
 * The tab strip is pinned by moving its Y as the scroll view passes the list container, and item
 * actions from child views arrive through onCallback by id.
 */
package com.alrovio.hb.module.Join;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.alrovio.hb.R;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.base.loading.LoadingView;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.HomeItem;
import com.alrovio.hb.bean.common.HomeUnit;
import com.alrovio.hb.bean.goods.Goods;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.dialog.NewBuyGoodsDialog;
import com.alrovio.hb.dialog.ShortcutMenu;
import com.alrovio.hb.main.new_home.bean.PageList;
import com.alrovio.hb.manage.MsgManger;
import com.alrovio.hb.module.Join.bean.JoinLiatAll;
import com.alrovio.hb.module.Join.view.JoinButView;
import com.alrovio.hb.module.Join.view.JoinTopView;
import com.alrovio.hb.module.goods.GoodsDetailActivity;
import com.alrovio.hb.module.goods.pop.GoodsJoinPop;
import com.alrovio.hb.module.hunt.HuntActivity;
import com.alrovio.hb.tools.SkipTools;
import com.alrovio.hb.tools.WordsTools;
import com.alrovio.hb.tools.xx_tool.ListUtils;
import com.alrovio.hb.tools.xx_tool.ListenedScrollView;
import com.alrovio.hb.tools.xx_tool.OnAppListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * 加盟专区
 */
public class JoinActivity extends BaseActivity implements OnAppListener.OnViewChangeListener {


    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;

    private ShortcutMenu shortcutMenu;  //工具栏
    private LoadingView dialog;  //加载展示页面
    /**
     * page is zero-based here and sent as page + 1; pageType is the selected tab index, sent as a
     * string.
     */
    private int page = 0, pageType = 0;
    private List<JoinLiatAll> allList;

    private JoinTopView joinTopView;
    private JoinButView joinButView;
    private SmartRefreshLayout joinRefresh;
    private RelativeLayout joinRelyout;
    private ListenedScrollView joinScroll;
    private TabLayout joinButTab;

    /**
     * How far the scroll has passed the top of joinRelyout; the footer drag handler adds to it.
     */
    private int scrollHeight;
    /**
     * True while the tab strip is pinned.
     */
    private boolean isScr = false;

    public static void start(Context context) {
        Intent it = new Intent(context, JoinActivity.class);
        context.startActivity(it);
    }

    /**
     * Views must be found before listeners attach, and the loading view must exist before initData
     * shows it.
     */
    @Override
    protected void onCreateUI(Bundle savedInstanceState) {

        setContentView(R.layout.activity_join);
        ButterKnife.bind(this);

        dialog = new LoadingView(this);
        tvTitleCenter.setText("加盟专区");

        initView();  //实例化
        initListener();  //监听绑定
        initData();  //数据请求

    }

    private void initView() {

        joinTopView = findViewById(R.id.join_top_view);  //置顶
        joinButView = findViewById(R.id.join_but_view);  //置底
        joinRefresh = findViewById(R.id.join_refresh);
        joinRelyout = findViewById(R.id.join_relyout);
        joinScroll = findViewById(R.id.join_scroll);
        joinButTab = findViewById(R.id.join_but_tab);

        // Tabs are added before initListener attaches the selection listener, so the automatic
        // selection of the first tab starts no request; initData makes the first request instead.
        setTab();  //设置标题一

        // 关闭越界回弹
        joinRefresh.setEnableOverScrollBounce(false);

        findViewById(R.id.iv_btn_more).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_btn_hunt).setVisibility(View.VISIBLE);

    }

    /**
     * 监听绑订
     */
    private void initListener() {

        //对滚动的操作
        joinScroll.setOnScrollListener(new ListenedScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Example: container top 800 and scroll 950 give scrollHeight 150, so the strip is
                // moved down 150 px and stays in view; above 800 it returns to 0.
                if (t >= joinRelyout.getTop()) {  //吸顶
                    scrollHeight = t - joinRelyout.getTop();
                    joinButTab.setY(scrollHeight);
                    isScr = true;
                } else { //流动
                    joinButTab.setY(0);
                    isScr = false;
                }
            }

            @Override
            public void onScrollStateChanged(ListenedScrollView scrollView, int scrollState) {

            }

            @Override
            public void onBottomArrived() {

            }

        });

        //对标题的操作
        joinButTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The style change matches what setTab gives tab 0.
                TabView tabView = new TabView(tab.getCustomView());
                tabView.tvTabName.setSelected(true);
                tabView.tvTabName.setTextSize(16);
                tabView.tvTabName.getPaint().setFakeBoldText(true);

                // A new tab always starts from the first page, and the loading view covers the
                // switch.
                page = 0;
                pageType = tab.getPosition();
                dialog.show();
                getHttpBut();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TabView tabView = new TabView(tab.getCustomView());
                tabView.tvTabName.setSelected(false);
                tabView.tvTabName.setTextSize(14);
                tabView.tvTabName.getPaint().setFakeBoldText(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //加载
        joinRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request; getHttpBut rolls it back when the server returns
                // a non-success code.
                page++;
                getHttpBut();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh reloads both sections; each request calls dismiss when it finishes.
                page = 0;
                getHttpTop();
                getHttpBut();
            }
        });

        //对滑动的一些操作
        joinRefresh.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int maxDragHeight) {

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {

            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                // While pinned, the footer's drag offset is added so the strip moves with the
                // content pulled up beneath it.
                if (offset != 0 && isScr) {
                    joinButTab.setY(scrollHeight + offset);
                }
            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int maxDragHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }


        });

    }

    @Override
    public void onCallback(int id, Object... o) {
        // o[0] must be a HomeItem for 101 and 104 and a Goods for 102 and 103; any other type
        // throws ClassCastException on the cast.
        switch (id) {
            case 101:
                //跳转到产品详情中去
                GoodsDetailActivity.start(this, ((HomeItem) o[0]).getId());
                break;

            case 102:
                //跳转到产品详情中去
                GoodsDetailActivity.start(this, ((Goods) o[0]).getId());
                break;

            case 103:  //商品的购买
                Goods goods = (Goods) o[0];
                MsgManger.getInstance().getUserData();
                // The buy dialog opens only when stock is above zero; otherwise a toast is shown.
                if(goods.getStockNum() > 0){
                    new NewBuyGoodsDialog(this, goods).show();  //产品购买
                }else{
                    CmToast.showLong(this,"该产品已无库存");
                }
                break;

            case 104:  //广告跳转
                SkipTools.skipAdv(this, (HomeItem) o[0]);
                break;
        }
    }

    /**
     * Wraps a tab's custom view, which setTab inflates from tab_item_text.
     */
    class TabView {

        TextView tvTabName;

        public TabView(View view) {
            tvTabName = view.findViewById(R.id.tv_tab_name);
        }
    }

    private void initData() {


        // Non-members see the pop with auto-hide off, and any callback from it finishes the
        // activity, so no data is requested for them.
        if (!MsgManger.getInstance().getUserData().join) {
            GoodsJoinPop view = new GoodsJoinPop(this, true);
            view.setAutoHide(false);
            view.setOnViewChangeListener(new OnAppListener.OnViewChangeListener() {
                @Override
                public void onCallback(int id, Object... o) {
                    finish();
                }
            });
            view.show();

        } else {   //正式接口
            // Both requests start together; each one hides the loading view and stops refresh when
            // it ends.
            dialog.showList(2);
            getHttpTop();  //置顶
            getHttpBut();  //置底
        }
    }

    //设置粗话标题
    private void setTab() {
        // List order fixes pageType: for example the third title has index 2, so its requests send
        // "2".
        List<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("西药");
        titles.add("中药");
        titles.add("保健品");
        titles.add("器械");

        for (int i = 0; i < titles.size(); i++)
            joinButTab.addTab(joinButTab.newTab().setText(titles.get(i)));

        // Each default tab view is swapped for the custom layout, and the label is set again on
        // the custom text view.
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tab = joinButTab.getTabAt(i);
            tab.setCustomView(R.layout.tab_item_text);    //改变每一项的默认样式
            View view = Objects.requireNonNull(tab.getCustomView());       //tab对应的view也可以改变其中内容
            TabView tabView = new TabView(view);
            tabView.tvTabName.setText(titles.get(i));
            tabView.tvTabName.setTextSize(14);

            // Tab 0 is styled by hand because its selection happened before the listener was
            // attached.
            if (i == 0) {
                tabView.tvTabName.setSelected(true);
                tabView.tvTabName.setTextSize(16);
                tabView.tvTabName.getPaint().setFakeBoldText(true);
            }

        }


    }

    /**
     * 加载加盟专区置顶数据
     */
    private void getHttpTop() {
        // The response is keyed by group name; the three groups read below feed getTopData.
        CommonApi.buildAdvApi("franchise").submit(new RequestBack<ResponseData<HashMap<String, HomeUnit>>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<HashMap<String, HomeUnit>> data) {
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {

                    List<HomeUnit> data1 = data.getContent().get("franchiseBrand").getSubTopic();
                    List<HomeUnit> data2 = data.getContent().get("franchiseSelection").getSubTopic();
                    List<HomeUnit> data3 = data.getContent().get("franchiseRecommend").getSubTopic();

                    // Display order follows getTopData: franchiseSelection, then franchiseBrand,
                    // then franchiseRecommend.
                    joinTopView.setData(getTopData(data1, data2, data3));

                } else {
                    CmToast.showLong(JoinActivity.this, data.getMessage());
                }
                // Called on success and on error code alike, so the spinner and refresh always
                // stop.
                dismiss();
            }

            @Override
            public void onFailed(ERR err) {
                dismiss();
            }
        });
    }

    private void getHttpBut() {
        // The page and tab are captured when the request is made. A response whose tab no longer
        // matches is dropped without calling dismiss, because the newer request will call it.
        // reqPage 0 replaces the list and any later page is appended.
        final int reqPage = page, reqType = pageType;
        CommonApi.buildPromotionAreaApi1(page + 1, pageType + "", 4).submit(new RequestBack<ResponseData<PageList<Goods>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<PageList<Goods>> data) {
                if (reqType != pageType) return;
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    joinButTab.setVisibility(View.VISIBLE);
                    if(reqPage == 0){
                        joinButView.setData(data.getContent().list);
                    }else{
                        joinButView.addData(data.getContent().list);
                    }
                } else {
                    // Undoes the increment from onLoadMore so the same page is requested again
                    // next time.
                    page--;
                    CmToast.showShort(JoinActivity.this, data.getMessage());
                }
                dismiss();

            }

            @Override
            public void onFailed(ERR err) {
                if (reqType != pageType) return;
                // A transport failure resets to the first page and empties the list.
                page = 0;
                joinButView.setData(new ArrayList<>());
                dismiss();
            }

        });
    }

    //得到对应的数据包
    private List<JoinLiatAll> getTopData(List<HomeUnit> data1, List<HomeUnit> data2, List<HomeUnit> data3) {

        allList = new ArrayList<>();
        if (!ListUtils.isEmpty(data2) && (!ListUtils.isEmpty(getImgList(data2))
                || !ListUtils.isEmpty(getUnitList(data2)))) {
            JoinLiatAll item = new JoinLiatAll(data2);
            item.img = R.drawable.icon_add_join;
            item.name = "加盟专区";
            allList.add(item);
        }
        if (!ListUtils.isEmpty(data1) && (!ListUtils.isEmpty(getImgList(data1))
                || !ListUtils.isEmpty(getUnitList(data1)))) {
            JoinLiatAll item = new JoinLiatAll(data1);
            item.img = R.drawable.icon_add_join2;
            item.name = "加盟专属";
            allList.add(item);
        }
        if (!ListUtils.isEmpty(data3) && (!ListUtils.isEmpty(getImgList(data3))
                || !ListUtils.isEmpty(getUnitList(data3)))) {
            JoinLiatAll item = new JoinLiatAll(data3);
            item.img = R.drawable.icon_add_join3;
            item.name = "店铺热销";
            allList.add(item);
        }
        return allList;
    }

    //数据请求完毕后对按钮进行操作
    private void dismiss() {
        dialog.hide();
        joinRefresh.finishRefresh();
        joinRefresh.finishLoadMore();
    }

    @OnClick({R.id.iv_btn_back, R.id.iv_btn_more, R.id.iv_btn_hunt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:  //返回
                finish();
                break;
            case R.id.iv_btn_more:
                // The menu is created on first use and reused afterwards.
                if (shortcutMenu == null)
                    shortcutMenu = new ShortcutMenu(this);
                shortcutMenu.show();
                break;
            case R.id.iv_btn_hunt:
                HuntActivity.start(this,WordsTools.getJoinArea());
                break;
        }
    }


    //对集合进行取列表
    private List<HomeItem> getUnitList(List<HomeUnit> item) {
        List<HomeItem> data = new ArrayList<>();
        for (int i = 0; i < item.size(); i++) {
            if (item.get(i).getPosition().contains("List")) {
                data.addAll(item.get(i).getItems());
            }
        }
        return data;
    }

    //对集合去列表图
    private List<HomeItem> getImgList(List<HomeUnit> item) {
        List<HomeItem> data = new ArrayList<>();
        for (int i = 0; i < item.size(); i++) {
            if (item.get(i).getPosition().contains("Banner")) {
                data.addAll(item.get(i).getItems());
            }
        }
        return data;
    }

}
