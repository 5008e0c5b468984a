/*
 * Shows the items of a caller-held ChoiceMedia list as image tiles, followed by one add tile at
 * index list.size() while the list is shorter than selectMax. getItemCount and getItemViewType
 * both read the list size at call time, so the caller must change the list first and then notify,
 * or the count and the tile types fall out of step. Both view types use one layout, so
 * onBindViewHolder sets visibility, scale type and click listeners again on every bind.
 */
package com.alrovio.hb.module.demand.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.common.ChoiceMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the picked images of a form (demand, feedback, receipt) with an "add" tile after them
 * while fewer than selectMax (default 3) are picked. The add tile calls onAddPicClick; an image
 * reports a tap (preview) or a tap on its delete mark with its position. The list is the caller's
 * own (shared, not copied); the caller changes it and calls notifyDataSetChanged().
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    /**
     * Called from the add tile; given once in the constructor and may be null, in which case the
     * tile does nothing.
     */
    public interface OnAddPicClickListener {
        void onAddPicClick();
    }

    /**
     * Receives the adapter position read at the moment of the tap on an image's delete mark.
     */
    public interface OnItemDellListener {
        void onItemDell(int position, View v);
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    private static final int TYPE_PICTURE = 1;
    private static final int TYPE_ADD = 2;

    private final Context context;
    private final OnAddPicClickListener onAddPicClickListener;
    /**
     * Starts empty so that getItemCount works before setList is called.
     */
    private List<ChoiceMedia> list = new ArrayList<>();
    /**
     * Any value works: with 0 and an empty list, 0 < 0 is false, so the grid shows no tiles at
     * all.
     */
    private int selectMax = 3;
    private OnItemDellListener onItemDellListener;
    private OnItemClickListener onItemClickListener;

    public GridImageAdapter(Context context, OnAddPicClickListener onAddPicClickListener) {
        this.context = context;
        this.onAddPicClickListener = onAddPicClickListener;
    }

    public void setList(List<ChoiceMedia> list) {
        // Keeps the caller's reference, so later changes to that list show up after the caller
        // notifies; null becomes a fresh empty list.
        this.list = list != null ? list : new ArrayList<ChoiceMedia>();
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setOnItemDellListener(OnItemDellListener onItemDellListener) {
        this.onItemDellListener = onItemDellListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // Example: 2 picked with selectMax 3 gives 3 tiles (the add tile last); 3 picked gives 3
        // tiles and no add tile.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the add tile can sit at list.size(), because picture positions run from 0 to size -
        // 1.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout for both view types; viewType only decides how onBindViewHolder fills it.
        View view = LayoutInflater.from(context).inflate(R.layout.grid_image_adapter_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.ivDel.setVisibility(View.GONE);
            // Cancels any Glide load still bound to a reused picture holder, so a late image does
            // not replace the plus icon.
            Glide.with(context).clear(holder.ivImg);
            holder.ivImg.setScaleType(ImageView.ScaleType.CENTER);
            holder.ivImg.setImageResource(android.R.drawable.ic_input_add);
            holder.ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAddPicClickListener != null) {
                        onAddPicClickListener.onAddPicClick();
                    }
                }
            });
            return;
        }
        holder.ivDel.setVisibility(View.VISIBLE);
        // Undoes the add tile's CENTER scale type and hidden delete mark when a holder is reused.
        holder.ivImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ChoiceMedia media = list.get(position);
        // A missing media or localMedia gives Glide a null path instead of throwing.
        String path = media == null || media.localMedia == null ? null : media.localMedia.getAvailablePath();
        Glide.with(context).load(path).centerCrop().into(holder.ivImg);
        holder.ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time rather than the bound one, because positions
                // shift after removals; taps are ignored while the holder has no position.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && onItemClickListener != null) {
                    onItemClickListener.onItemClick(pos, v);
                }
            }
        });
        holder.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && onItemDellListener != null) {
                    onItemDellListener.onItemDell(pos, v);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivImg;
        final ImageView ivDel;

        ViewHolder(View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.grid_image_adapter_img);
            ivDel = itemView.findViewById(R.id.grid_image_adapter_del);
        }
    }
}
