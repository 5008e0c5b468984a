/*
 * Feeds a list of HomeItem entries to a banner as one full-size image page per item.
 * onCreateHolder builds each page view in code, and onBindView loads the item's image into it.
 */
package com.alrovio.hb.module.Join.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;
import com.alrovio.hb.bean.common.HomeItem;
import com.alrovio.hb.dao.ImgDown;

import java.util.List;

public class ImgBannerAdapter extends BannerAdapter<HomeItem, ImgBannerAdapter.BannerViewHolder> {

    public ImgBannerAdapter(List<HomeItem> data) {
        super(data);
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        //设置为match_parent
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_XY stretches the picture on both axes to fill the page, so an image with a different
        // aspect ratio is distorted rather than cropped.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new BannerViewHolder(imageView);
    }


    @Override
    public void onBindView(BannerViewHolder holder, HomeItem data, int position, int size) {
        // Only the item's image value is used here. Clicks on a page are handled by whoever owns
        // the banner, as JoinTopAdapter does with setOnBannerListener.
        ImgDown.loadGlide(holder.imageView, data.getImg());
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
