/*
 * Renders each recommendation row with a title, an optional tag, an image banner, a three-column
 * nested goods grid and a "more" link. Each bind builds a new HomeImageAdapter for the banner and
 * a new HomeRecoItemAdapter for the grid, along with their click listeners. All nested grids share
 * the RecycledViewPool given to setPool. Banner and "more" clicks go through SkipTools. Grid
 * clicks open goods detail, or show a toast when the id is 0.
 */
package com.alrovio.hb.main.new_home.adapter;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.enjoy.xbase.ui.other.CmToast;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.alrovio.hb.R;
import com.alrovio.hb.app.Const;
import com.alrovio.hb.bean.common.HomeItem;
import com.alrovio.hb.main.new_home.bean.HomeBanner;
import com.alrovio.hb.main.new_home.bean.HomeRecoBean;
import com.alrovio.hb.module.goods.GoodsDetailActivity;
import com.alrovio.hb.tools.DisplayUtil;
import com.alrovio.hb.tools.SkipTools;
import com.alrovio.hb.tools.xx_tool.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页推荐商品列表适配器
 */
public class HomeRecoAdapter extends BaseQuickAdapter<HomeRecoBean, BaseViewHolder> {
    /**
     * Given to every nested grid so their item views can be reused across rows; it is assigned
     * only through setPool.
     */
    RecyclerView.RecycledViewPool pool;

    public HomeRecoAdapter(List<HomeRecoBean> data) {
        super(R.layout.view_reco_item, data);
    }

    public void setPool(RecyclerView.RecycledViewPool pool) {
        this.pool = pool;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeRecoBean item) {
        helper.setText(R.id.reco_title, item.name);
        // A null or empty tag title hides the tag view; any other value shows it with the title.
        if (!TextUtils.isEmpty(item.title)) {
            helper.setGone(R.id.re_home_tagt, true);
            helper.setText(R.id.re_home_tagt,  item.title);
        } else {
            helper.setGone(R.id.re_home_tagt, false);
        }
        setBanner(helper, item.banner);
        setList(helper, item.list);
        ((LinearLayout) helper.getView(R.id.reco_more)).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The listener captures this row's item, so targetType and url come from the row
                // being bound.
                SkipTools.skipNotif(mContext, item.targetType, item.url);
            }
        });
    }

    private void setBanner(BaseViewHolder helper, List<HomeBanner> item) {
        Banner banner = helper.getView(R.id.reco_banner);
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams lp = banner.getLayoutParams();
        // Keeps the HOME_lc_height : HOME_lc_width ratio against screen width, multiplying before
        // dividing to limit integer truncation. For example, with constants 1 and 3 on a 1080px
        // screen, 1080 × 1 / 3 = 360px.
        lp.height = dm.widthPixels * Const.HOME_lc_height / Const.HOME_lc_width;
        banner.setLayoutParams(lp);
        banner.setIndicator(new CircleIndicator(mContext));
        List<String> imgs = new ArrayList<>();
        // item must be non-null. An empty list gives a banner with no pages, and imgs keeps the
        // same order as item.
        for (int i = 0; i < item.size(); i++) {
            imgs.add(item.get(i).img);
        }
        // A new adapter on every bind replaces the pages of a recycled banner.
        banner.setAdapter(new HomeImageAdapter(imgs));
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // position indexes item directly, which works because imgs was built in the same
                // order.
                SkipTools.newSkipAdv(mContext, item.get(position));
            }
        });
        //设置指示器
        banner.setIndicatorWidth(DisplayUtil.dip2px(mContext, 8), DisplayUtil.dip2px(mContext, 10));
        banner.setIndicatorSelectedColor(mContext.getResources().getColor(R.color.C1));
        //设置指示器生命周期, once per banner view, however often the row is bound.
        // mContext must implement LifecycleOwner, or this cast throws ClassCastException.
        if (banner.getTag(R.id.reco_banner) == null) {
            banner.addBannerLifecycleObserver((LifecycleOwner) mContext);
            // The tag survives view recycling, which is what stops a rebound row from adding a
            // second lifecycle observer.
            banner.setTag(R.id.reco_banner, Boolean.TRUE);
        }
        banner.setIndicatorSpace(DisplayUtil.dip2px(mContext, 6));
    }

    private void setList(BaseViewHolder helper, List<HomeItem> item) {
        RecyclerView list = helper.getView(R.id.reco_re);
        // The adapter wraps this row's list, so a recycled grid always shows the current row's
        // goods.
        HomeRecoItemAdapter adapter = new HomeRecoItemAdapter(item);
        list.setAdapter(adapter);
        list.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Scrolling is left to the outer list, so the grid does not intercept nested scroll
        // events.
        list.setNestedScrollingEnabled(false);
        // Sharing the pool lets the grids of different rows reuse each other's cell views.
        list.setRecycledViewPool(pool);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // An id of 0 counts as no goods: a toast shows instead of opening the detail
                // screen with an empty id.
                if (item.get(position).id == 0) {
                    CmToast.showLong(mContext, "未查询到商品信息");
                } else {
                    GoodsDetailActivity.start(mContext, item.get(position).id);
                }
            }
        });
    }
}
