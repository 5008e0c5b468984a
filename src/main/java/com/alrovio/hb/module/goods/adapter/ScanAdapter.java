/*
 * Feeds the full-screen picture banner. Every entry, whatever its media type, gets the same layout
 * with a PhotoView, and bindData loads the entry's url into it through ImgDown.loadGoods.
 */
package com.alrovio.hb.module.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.photoview.PhotoView;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.common.GoodsMedia;
import com.alrovio.hb.dao.ImgDown;

import java.util.List;

public class ScanAdapter extends BannerAdapter<GoodsMedia, RecyclerView.ViewHolder> {

    private Banner banner;
    private Context context;

    public ScanAdapter(Context context, List imgList) {
        super(imgList);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner_scan_img, parent, false);
        return new ImgViewHolder(view);
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, GoodsMedia data, int position, int size) {
        // The cast always holds because onCreateHolder builds nothing but ImgViewHolder.
        ImgViewHolder imgHolder = (ImgViewHolder) holder;
        imgHolder.bindData(data);
    }


    class ImgViewHolder extends RecyclerView.ViewHolder {
        /**
         * A PhotoView rather than a plain ImageView lets the picture be zoomed with gestures.
         */
        private PhotoView photoView;

        public ImgViewHolder(@NonNull View itemView) {
            super(itemView);
            photoView = itemView.findViewById(R.id.photo_view);
        }

        public void bindData(GoodsMedia item) {
            ImgDown.loadGoods(photoView, item.getUrl());
        }
    }
}
