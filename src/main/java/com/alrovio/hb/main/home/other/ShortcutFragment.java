/*
 * Shows a five-column grid of home shortcuts and routes each tap to a screen chosen by the item's
 * target id. The grid first shows cached shortcut data, or a default set when there is no cache,
 * and calls requestData when the cache is missing or expired. The invoice, first-supply document
 * and inspection report shortcuts open a web page whose URL is looked up by keyword in the
 * HomeItem list given through setHomeItems. setShowDatas refills the shorts list that the adapter
 * shares.
 */
package com.alrovio.hb.main.home.other;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.enjoy.xbase.plug.CacheData;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.common.HomeItem;
import com.alrovio.hb.bean.common.ShortBean;
import com.alrovio.hb.dao.cache.HomeCahe;
import com.alrovio.hb.main.home.other.adapter.GridShortAdpater;
import com.alrovio.hb.main.new_home.brand.NewBrandActivity;
import com.alrovio.hb.main.new_home.prom.NewPromActivity;
import com.alrovio.hb.module.Join.JoinActivity;
import com.alrovio.hb.module.activits.ExplosiveGoldActivity;
import com.alrovio.hb.module.columnclinic.ClinicAreaActivity;
import com.alrovio.hb.module.coupon.CouponActivity;
import com.alrovio.hb.module.product.GoodListActivity;
import com.alrovio.hb.tools.WordsTools;
import com.alrovio.hb.web.PointsShopWebActivity;
import com.alrovio.hb.web.three.DzfpWebActivity;

import java.util.ArrayList;
import java.util.List;

public class ShortcutFragment extends Fragment {
    //积分兑换
    public static final int JF = 66;
    //电子发票
    public static final int DZFP = 77;
    //首营资料
    public static final int SYZL = 88;

    private View rootView;

    /**
     * The adapter keeps this same list, so setShowDatas refills it in place rather than replacing
     * it.
     */
    private List<ShortBean> shorts = new ArrayList<>();
    private RecyclerView rvMenu;

    private GridShortAdpater adapter;

    /**
     * Stays null until setHomeItems is called, and getUrl treats that case as "no URL" without a
     * message.
     */
    private List<HomeItem> homeItems;

    public static ShortcutFragment newInstance() {
        Bundle args = new Bundle();
        ShortcutFragment fragment = new ShortcutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_shortcut, container, false);
            initView();
            initListener();
            loadCacheData();
        }
        return rootView;
    }

    private void initView() {
        rvMenu = (RecyclerView) rootView.findViewById(R.id.rv_menu);
        float w = getResources().getDisplayMetrics().widthPixels;
        // Each cell is a fifth of the screen width to match the five grid spans; on a 1080-pixel
        // screen that is 216 pixels.
        adapter = new GridShortAdpater(getContext(), shorts, (int) (w / 5));
        rvMenu.setAdapter(adapter);


        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        gridLayoutManager.setReverseLayout(false);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMenu.setLayoutManager(gridLayoutManager);
        // Nested scrolling is turned off so the grid does not take part in scrolling with an
        // enclosing scrolling parent.
        rvMenu.setNestedScrollingEnabled(false);
    }

    private void initListener() {
        adapter.setListener(new GridShortAdpater.IOnclickItemListener() {
            @Override
            public void onClickItem(int pos) {

                ShortBean bean = adapter.getItemData(pos);
                // Target ids without a case, such as 6, fall to default and do nothing.
                switch (bean.getTargetId()) {
                    case 1://优惠券
                        CouponActivity.start(getContext());
                        break;
                    case 2://精品堂
                        GoodListActivity.start(getContext(), "精品专区", WordsTools.getjngping());
                        break;
                    case 3://专科诊所
                        ClinicAreaActivity.start(getContext());
                        break;
                    case 4://中药
                        GoodListActivity.start(getContext(), "中药专区", WordsTools.getzhongyao());
                        break;
                    case 5://品牌
                        NewBrandActivity.start(getContext());
                        break;

                    case 7://积分兑换
                        PointsShopWebActivity.start(getContext(), "http://shop.example/#/pointsMall");
                        break;
                    case 8://VIP专区
                        GoodListActivity.start(getContext(), "VIP专区", WordsTools.getVip());
                        break;
                    case 9://电子发票

                        // An empty result means getUrl found nothing and has already shown a toast
                        // when one was due, so no page opens.
                        String dzfpUrl = getUrl("发票");
                        if (!TextUtils.isEmpty(dzfpUrl)) {
                            DzfpWebActivity.start(getContext(), "电子发票", dzfpUrl, true);
                        }

                        break;
                    case 10://首营

                        String sytyUrl = getUrl("首营");
                        if (!TextUtils.isEmpty(sytyUrl)) {
                            DzfpWebActivity.start(getContext(), "首营资料", sytyUrl, true);
                        }

                        break;
                    case 11://秒抢

                        ExplosiveGoldActivity.start(getContext());
                        break;
                    case 12://质检报告

                        String zjsyUrl = getUrl("质检");
                        if (!TextUtils.isEmpty(zjsyUrl)) {
                            DzfpWebActivity.start(getContext(), "质检报告", zjsyUrl, true);
                        }

                        break;
                    case 13://保健品
                        GoodListActivity.start(getContext(), "保健品专区", WordsTools.getGNCArea());
                        break;
                    case 14://加盟
                        JoinActivity.start(getContext());
                        break;
                    case 15://专题页
                        NewPromActivity.start(getContext());
                        break;
                    default:
                        break;

                }
            }
        });
    }

    /**
     * Returns the URL of the first HomeItem whose name contains the keyword, so "发票" matches an
     * item named "电子发票". List order decides ties. The result is null when the list is null
     * (silently), empty, or has no match; the last two also show a "not configured" toast.
     */
    public String getUrl(String keword) {

        if (homeItems == null) {
            return null;
        }

        if (homeItems.size() == 0) {
            CmToast.showShort(getContext(), "未配置，请联系客服");
            return null;
        }

        for (HomeItem item : homeItems) {
            // Items with a null name are skipped rather than failing the search.
            if (item.getName() != null && item.getName().contains(keword)) {
                return item.getUrl();
            }
        }
        CmToast.showShort(getContext(), "未配置，请联系客服");
        return null;
    }


    /**
     * Clears and refills the shared list, then notifies the adapter so the grid redraws with the
     * new items.
     */
    public void setShowDatas(List<ShortBean> data) {

        shorts.clear();
        shorts.addAll(data);
        adapter.notifyDataSetChanged();
    }

    public void setHomeItems(List<HomeItem> items) {
        // The list is stored by reference, so later lookups by getUrl see whatever the caller's
        // list holds.
        this.homeItems = items;
    }

    private void loadCacheData() {
        CacheData<List<ShortBean>> cache = HomeCahe.getShortCut();
        if (cache != null) {
            setShowDatas(cache.getData());
            // Cached items are shown first even when stale. A fresh request is made only once
            // getOutTime, read as epoch milliseconds, is earlier than the current time.
            if (cache.getOutTime() < System.currentTimeMillis()) {
                requestData();
            }
        } else {
            //无缓存，录入默认
            setShowDatas(HomeCahe.getDefaultShortCut());
            // With no cache, the default shortcuts appear at once while a request is made.
            requestData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are only passed on to the superclass; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void requestData() {
    }
}
