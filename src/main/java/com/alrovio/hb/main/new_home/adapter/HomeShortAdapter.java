/*
 * Lays out home shortcut entries. Each container is a quarter of the screen width minus 32dp wide.
 * The title is set and the label view is always hidden. The icon loads through Glide as an
 * animated GIF when the URL ends in "gif", and through ImgDown otherwise.
 */
package com.alrovio.hb.main.new_home.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.hb.R;
import com.alrovio.hb.app.MyApp;
import com.alrovio.hb.dao.ImgDown;
import com.alrovio.hb.main.new_home.bean.HomeEntry;
import com.alrovio.hb.utility.Utility;

import java.util.List;

public class HomeShortAdapter extends BaseQuickAdapter<HomeEntry, BaseViewHolder> {
    Context context;
    public HomeShortAdapter(Context context, List<HomeEntry> data) {
        super(R.layout.item_view_home_shortcut_1, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeEntry entry) {
        ConstraintLayout cl_container = baseViewHolder.getConvertView().findViewById(R.id.cl_container);
        // Example on a 1080px screen at density 3: 1080 / 4 = 270, and 270 − 96 (32dp) gives a
        // 174px container width.
        float weith = MyApp.getInstance().getResources().getDisplayMetrics().widthPixels/4f;
        cl_container.getLayoutParams().width = (int) weith - Utility.dip2px(MyApp.getInstance(), 32);

        baseViewHolder.setText(R.id.tv_title, entry.name);
        // Hidden for every entry, whatever the entry holds.
        baseViewHolder.setGone(R.id.iv_label, false);

        ImageView iv_icon = baseViewHolder.getView(R.id.iv_icon);
        // endsWith is case-sensitive, so a ".GIF" URL goes to ImgDown, and entry.img must be
        // non-null. DiskCacheStrategy.ALL caches both the source and the decoded result.
        if(entry.img.endsWith("gif")){
            Glide.with(MyApp.getInstance()).asGif().load(entry.img).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_icon);
        }else {
            ImgDown.load(iv_icon, entry.img);
        }
    }
}
