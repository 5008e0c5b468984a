/*
 * Shows up to three recommendation images and routes a tap either to a goods detail page or to a
 * generic skip target. setData fills slots img_1 to img_3 from list positions 0 to 2. It binds
 * each slot's click to navDetail with that item, and navDetail chooses the route by whether
 * goods_id is set. The view is hidden in iniCreate and becomes visible on the first setData.
 */
package com.alrovio.hb.main.new_home.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.alrovio.hb.R;
import com.alrovio.hb.main.new_home.bean.HomeBanner;
import com.alrovio.hb.main.new_home.bean.NewHomeBut;
import com.alrovio.hb.module.goods.GoodsDetailActivity;
import com.alrovio.hb.tools.SkipTools;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseHzViewGroup;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class HomeTjView extends BaseHzViewGroup {

    /**
     * Slot n shows list item n-1; slots past the end of the list are cleared.
     */
    ImageView img_1, img_2, img_3;

    public HomeTjView(Context context) {
        super(context);
    }

    public HomeTjView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeTjView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HomeTjView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void iniCreate(@NotNull Context context) {
        super.iniCreate(context);
        // The slots are looked up right after the superclass iniCreate returns, since setData uses
        // them directly.
        img_1 = findViewBy(R.id.img_1);
        img_2 = findViewBy(R.id.img_2);
        img_3 = findViewBy(R.id.img_3);
        setVisibility(GONE);
    }

    public void setData(List<NewHomeBut> news) {
        setVisibility(VISIBLE);
        // Each slot is filled only if the list reaches it. With fewer than three items, the later
        // slots have their image and listener cleared. An empty list leaves the view visible
        // with nothing loaded.
        if (news.size() > 0) {
            Glide.with(getContext()).load(Uri.parse(news.get(0).img)).into(img_1);
            img_1.setOnClickListener(v -> {
                // The lambda captures this call's list; a later setData replaces or clears this
                // listener.
                navDetail(news.get(0),news.get(0).goods_id);
            });
        } else {
            Glide.with(getContext()).clear(img_1);
            img_1.setOnClickListener(null);
        }
        if (news.size() > 1) {
            Glide.with(getContext()).load(Uri.parse(news.get(1).img)).into(img_2);
            img_2.setOnClickListener(v -> {
                navDetail(news.get(1),news.get(1).goods_id);
            });
        } else {
            Glide.with(getContext()).clear(img_2);
            img_2.setOnClickListener(null);
        }
        if (news.size() > 2) {
            Glide.with(getContext()).load(Uri.parse(news.get(2).img)).into(img_3);
            img_3.setOnClickListener(v -> {
                navDetail(news.get(2),news.get(2).goods_id);
            });
        } else {
            Glide.with(getContext()).clear(img_3);
            img_3.setOnClickListener(null);
        }
    }

    /**
     * A null goodsId means the item is not a product. Its name, targetType and url are then copied
     * into a HomeBanner so SkipTools.newSkipAdv can handle it like a banner. Any non-null id, for
     * example 42, opens GoodsDetailActivity for goods 42.
     */
    private void navDetail(NewHomeBut bean,Integer goodsId) {
        if (goodsId == null) {
            HomeBanner item = new HomeBanner();
            item.name = bean.name;
            item.targetType = bean.targetType;
            item.url = bean.url;
            SkipTools.newSkipAdv(getContext(), item);
        } else {
            GoodsDetailActivity.start(getContext(), goodsId);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_home_tj;
    }
}
