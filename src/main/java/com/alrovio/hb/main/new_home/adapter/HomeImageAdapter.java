/*
 * Feeds image URLs to a youth Banner. Each page inflates view_home_banner_img_1 and loads its URL
 * into iv_img through ImgDown's no-corner loader. HomeRecoAdapter builds one of these per
 * recommendation row from its banners' img fields.
 */
package com.alrovio.hb.main.new_home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;
import com.alrovio.hb.R;
import com.alrovio.hb.dao.ImgDown;

import java.util.List;

public class HomeImageAdapter extends BannerAdapter<String, HomeImageAdapter.BannerViewHolder> {

    public HomeImageAdapter(List<String> mDatas) {
        //设置数据，也可以调用banner提供的方法
        super(mDatas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the banner's RecyclerView attaches the page view itself.
        return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_home_banner_img_1, parent, false));
    }

    @Override
    public void onBindView(BannerViewHolder holder, String data, int position, int size) {
        // Only the URL is used; position and size do not change how a page is drawn.
        ImgDown.loadBannerNoCorner(holder.imageView, data);
    }

    /**
     * Holds iv_img, found once when the holder is created, so binding a page does no view lookup.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.iv_img);
        }
    }
}
