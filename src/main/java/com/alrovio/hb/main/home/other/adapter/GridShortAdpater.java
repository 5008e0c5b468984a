/*
 * Shows a list of ShortBean entries as grid cells, each forced to the pixel width passed to the
 * constructor. Each bind stores the item's position in its holder, and a tap on the cell passes
 * that stored position to the optional listener. The icon source depends on the icon string: one
 * ending in "gif" goes to Glide as an animated image, a "res:" prefix is resolved to a drawable in
 * the app package, and a "url:" prefix is handed to ImgDown. Two fixed titles also show the label
 * image.
 */
package com.alrovio.hb.main.home.other.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.common.ShortBean;
import com.alrovio.hb.dao.ImgDown;

import java.util.List;

public class GridShortAdpater extends RecyclerView.Adapter<GridShortAdpater.GridViewHolder> {
    public interface IOnclickItemListener{
        void onClickItem(int position);
    }
    private IOnclickItemListener listener;

    /**
     * The list is held by reference and getItemCount reads its size on each call, so a caller that
     * changes it must also send the matching notify call.
     */
    private List<ShortBean> datas ;
    private Context context;
    /**
     * Pixel width written into every inflated cell's layout params, replacing the width set in the
     * item layout.
     */
    private int width;
    public GridShortAdpater(Context context ,List<ShortBean> datas,int width ){
        this.context = context;
        this.datas = datas;
        this.width = width;
    }

    @NonNull
    @Override
    public GridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_shortcut,parent,false);
        // Inflating with the parent and attachToRoot false gives the view layout params built from
        // the parent, so this is not null here.
        ViewGroup.LayoutParams layoutParams  = view.getLayoutParams();
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
        return new GridViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GridViewHolder holder, int position) {
         holder.setPosition(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void setListener(IOnclickItemListener listener) {
        this.listener = listener;
    }



    class GridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView ivIcon;
        private TextView tvTitle;
        private ImageView ivLabel;
        /**
         * Set on each bind and read on click; a tap reports the position from the last bind, not
         * the holder's current adapter position.
         */
        private int position;
        public GridViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            ivIcon =(ImageView) view.findViewById(R.id.iv_icon);
            tvTitle = (TextView)view.findViewById(R.id.tv_title);
            ivLabel = (ImageView)view.findViewById(R.id.iv_label);

        }
        private void setPosition(int position) {
            this.position = position;
            ShortBean bean = datas.get(position);
            tvTitle.setText(bean.getTitle());
            // Only these two exact titles show the label; every other title hides it, so a
            // recycled holder does not keep a label from a previous item.
            if (bean.getTitle().equals("促销专区")
                    || bean.getTitle().equals("加盟专区")){
                ivLabel.setVisibility(View.VISIBLE);
            }else{
                ivLabel.setVisibility(View.GONE);
            }
            // The suffix test runs first, so any icon ending in "gif" goes to Glide as the whole
            // string, prefix included, and skips both prefix branches.
            if (bean.getIcon().endsWith("gif")) {
                Glide.with(context).asGif().load(bean.getIcon()).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivIcon);
            } else {
                if (bean.getIcon().startsWith("res:")) {
                    // The part after the prefix is treated as a drawable name; for example
                    // "res:ic_home" looks up the drawable ic_home in this app's package.
                    int resId = context.getResources().getIdentifier(bean.getIcon().substring("res:".length()), "drawable",
                            context.getPackageName());
                    ivIcon.setImageResource(resId);
                } else if (bean.getIcon().startsWith("url:")) {
                    ImgDown.load(ivIcon,bean.getIcon().substring("url:".length()));
                }

            }

        }

        @Override
        public void onClick(View view) {
            // Taps before setListener, or with a null listener, are ignored.
            if(listener != null){
                listener.onClickItem(position);
            }
        }
    }
    /**
     * Reads from the same list the grid shows, so a position from onClickItem maps to the tapped
     * item as long as the list has not changed since that cell was bound.
     */
    public ShortBean getItemData(int position){
        return datas.get(position);
    }


}
