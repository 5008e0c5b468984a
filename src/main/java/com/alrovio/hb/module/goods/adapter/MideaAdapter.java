/*
 * Feeds a banner with a mix of video and image slides. getItemViewType maps each slide's media
 * type to a view type, onCreateHolder inflates a video or image layout from it, and onBindView
 * passes the media entry to the matching holder. Video holders report playing and pause events
 * back, so the shared banner stops turning while a video plays and can restart afterwards.
 */
package com.alrovio.hb.module.goods.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.common.GoodsMedia;
import com.alrovio.hb.bean.goods.Goods;
import com.alrovio.hb.dao.ImgDown;
import com.alrovio.hb.manage.VideoCache;
import com.alrovio.hb.views.MyJzvdStd;

import java.util.List;

public class MideaAdapter extends BannerAdapter<GoodsMedia, RecyclerView.ViewHolder> {

    private Goods mGoods;
    private Banner banner;
    private Context context;

    public MideaAdapter(Context context, Banner banner, List imgList, Goods goods) {
        super(imgList);
        this.banner = banner;
        this.context = context;
        mGoods = goods;
    }

    /**
     * Swaps the goods object and redraws every slide.
     */
    public void setGoods(Goods goods) {
        mGoods = goods;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The banner can hold more adapter positions than data items so it can loop. The position
        // is therefore first mapped to its data index before the media type is read.
        return getData(getRealPosition(position)).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {

        //不同类型创建不同条目，做到多布局实现
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner_video, parent, false);
            return new VideoHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_banner_image, parent, false);
            return new ImgViewHolder(view);
        }
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, GoodsMedia data, int position, int size) {
        if (holder instanceof ImgViewHolder) {
            ImgViewHolder imgHolder = (ImgViewHolder) holder;
            imgHolder.bindData(data);
        } else if (holder instanceof VideoHolder) {
            VideoHolder videoHolder = (VideoHolder) holder;
            videoHolder.bindData(data);
        }
    }


    class VideoHolder extends RecyclerView.ViewHolder implements OnVideoStateListener {

        MyJzvdStd jzVideo;

        public VideoHolder(@NonNull View itemView) {
            super(itemView);
            jzVideo = itemView.findViewById(R.id.video);
            // The video cache is initialised whenever a video holder is built, before bindData
            // asks it for a proxy address.
            VideoCache.init(context);
        }

        public void bindData(GoodsMedia item) {
            // An empty url skips the whole setup, including the thumbnail and the state listener.
            if (!TextUtils.isEmpty(item.getUrl())) {
                //代理缓存地址
                String proxyPath = VideoCache.getInstance().getProxyUrl(item.getUrl());
                jzVideo.setUp(proxyPath, "");
                jzVideo.setKeepScreenOn(true);
                if (!TextUtils.isEmpty(item.getSpan())) {
                    Picasso.get().load(item.getSpan()).into(jzVideo.thumbImageView);
                }
                jzVideo.setOnVideoStateListener(this);
            }

        }

        @Override
        public void onVideoPlaying(Jzvd jzvd) {
            // Stops automatic page turns so the banner does not swipe away a playing video.
            banner.stop();
        }

        @Override
        public void onVideoPause() {
            // The banner restarts only when the current player's screen value is not 0; otherwise
            // it stays stopped.
            if (MyJzvdStd.CURRENT_JZVD.screen != 0) {
                banner.start();
            }
        }
    }


    class ImgViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivImage;

        public ImgViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.image);
        }

        public void bindData(GoodsMedia item) {
            ImgDown.loadGoods(ivImage, item.getUrl());
        }
    }

}
