/*
 * Renders each JoinLiatAll section as a title row, an optional image banner and a horizontal goods
 * strip. It splits the section's units by their position text into banner items and strip items.
 * Clicks are reported to the listener given at construction: code 101 for a strip item and 102 for
 * a banner item, each with the clicked HomeItem. mContext is cast to Activity on every bind and to
 * LifecycleOwner when a banner is set up, so it must be both or the cast throws.
 */
package com.alrovio.hb.module.Join.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.common.HomeItem;
import com.alrovio.hb.module.Join.bean.JoinLiatAll;
import com.alrovio.hb.tools.DisplayUtil;
import com.alrovio.hb.tools.xx_tool.ListUtils;
import com.alrovio.hb.tools.xx_tool.OnAppListener;

import java.util.ArrayList;
import java.util.List;

public class JoinTopAdapter extends BaseQuickAdapter<JoinLiatAll, BaseViewHolder> {

    public OnAppListener.OnViewChangeListener listener;

    public JoinTopAdapter(OnAppListener.OnViewChangeListener listener, List<JoinLiatAll> topBeanList) {
        super(R.layout.re_item_join_top, topBeanList);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, JoinLiatAll item) {
        setItemList(helper, item);
    }

    private void setItemList(BaseViewHolder helper, JoinLiatAll item) {
        // Both lists are rebuilt on every bind. The click handlers below capture these instances,
        // so a click maps to the data of the latest bind.
        List<HomeItem> unitList = getUnitList(item);
        List<HomeItem> imageList = getImgList(item);

        helper.setText(R.id.join_top_item_top_name, item.name);
        helper.setImageResource(R.id.join_top_item_top_img, item.img);

        if (ListUtils.isEmpty(imageList)) {
            // With no banner units the banner view is hidden and gets no new adapter in this bind.
            helper.setGone(R.id.join_top_item_banner, false);
        } else {
            helper.setGone(R.id.join_top_item_banner, true);
            Banner<HomeItem, ImgBannerAdapter> banner = helper.getView(R.id.join_top_item_banner);
            banner.setAdapter(new ImgBannerAdapter(imageList));
            // The tag marks a recycled banner that has already registered its lifecycle observer,
            // so the observer is added only once per banner view.
            if (banner.getTag(R.id.join_top_item_banner) == null) {
                banner.addBannerLifecycleObserver((LifecycleOwner) mContext);
                banner.setTag(R.id.join_top_item_banner, Boolean.TRUE);
            }
            banner.start();
        }


        RecyclerView view = helper.getView(R.id.join_top_item_re);
        JoinTopItemAdapter itemAdapter = new JoinTopItemAdapter(unitList);
        view.setAdapter(itemAdapter);
        // One span with horizontal orientation gives a single row that scrolls sideways.
        view.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        itemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                getListener().onCallback(101, unitList.get(position));
            }
        });

        Banner bannerTop = helper.getView(R.id.join_top_item_banner);
        int Width = DisplayUtil.getWindowsWidth((Activity) mContext);
        ViewGroup.LayoutParams layoutParams = bannerTop.getLayoutParams();
        // Height keeps a fixed ratio to the screen width. For example, a width of 1080 gives 1080
        // / 4.16 = 259.6, truncated to 259 pixels.
        layoutParams.height = (int) (Width / 4.16);
        layoutParams.width = Width;
        bannerTop.setLayoutParams(layoutParams);


        bannerTop.setOnBannerListener(new OnBannerListener<HomeItem>() {
            @Override
            public void OnBannerClick(HomeItem data, int position) {
                getListener().onCallback(102, imageList.get(position));
            }
        });
    }

    /**
     * Collects items from every unit whose position text contains "List", in unit order. A unit
     * whose text also contains "Banner" lands in both lists. unitAllList must be non-null.
     */
    private List<HomeItem> getUnitList(JoinLiatAll item) {
        List<HomeItem> items = new ArrayList<>();
        for (int i = 0; i < item.unitAllList.size(); i++) {
            if (item.unitAllList.get(i).getPosition().contains("List")) {
                items.addAll(item.unitAllList.get(i).getItems());
            }
        }
        return items;
    }

    private List<HomeItem> getImgList(JoinLiatAll item) {
        List<HomeItem> items = new ArrayList<>();
        for (int i = 0; i < item.unitAllList.size(); i++) {
            if (item.unitAllList.get(i).getPosition().contains("Banner")) {
                items.addAll(item.unitAllList.get(i).getItems());
            }
        }
        return items;
    }

    /**
     * Falls back to a do-nothing listener when none was given, so click handlers can call it
     * without a null check.
     */
    public OnAppListener.OnViewChangeListener getListener() {
        return listener == null ? new OnAppListener.OnViewChangeListener() {
            @Override
            public void onCallback(int type, Object... object) {

            }
        } : listener;
    }


}
