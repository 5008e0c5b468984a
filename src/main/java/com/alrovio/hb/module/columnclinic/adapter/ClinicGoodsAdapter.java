/*
 * Feeds a RecyclerView with goods cards from a caller-supplied list of HomeItem. Each row shows
 * the item's image, its selling price formatted by BankTools, its name and its specification.
 * Tapping a row opens the goods detail screen for that item's id. The list is held by reference,
 * so changes the caller makes to it appear only after the caller notifies the adapter.
 */
package com.alrovio.hb.module.columnclinic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.hb.R;
import com.alrovio.hb.bean.common.HomeItem;
import com.alrovio.hb.dao.ImgDown;
import com.alrovio.hb.module.goods.GoodsDetailActivity;
import com.alrovio.hb.tools.BankTools;

import java.util.List;

public class ClinicGoodsAdapter extends RecyclerView.Adapter<ClinicGoodsAdapter.ItemViewHolder> {
    private List<HomeItem> items;
    private Context context;

    public ClinicGoodsAdapter(Context context, List<HomeItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false keeps the XML layout params sized
        // against the RecyclerView, while leaving the RecyclerView to attach the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_area_clinic_goods, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bindData(items.get(position));
    }

    @Override
    public int getItemCount() {
        // The row count is exactly the list size; a list passed as null would fail here on the
        // first layout.
        return items.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivImg;
        TextView tvPrice;
        TextView tvName;
        TextView tvModel;
        HomeItem data;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvName = itemView.findViewById(R.id.tv_name);
            tvModel = itemView.findViewById(R.id.tv_model);
            // The holder is its own click listener and is registered once at creation, so
            // rebinding a recycled view adds no further listeners.
            itemView.setOnClickListener(this);
        }

        public void bindData(HomeItem data) {
            // Keeps the bound item so that onClick opens whichever item this recycled holder
            // currently shows.
            this.data = data;
            ImgDown.loadGoods(ivImg, data.getImg());
            tvPrice.setText(BankTools.showRmbMoney(data.getSellingPrice()));
            tvName.setText(data.getName());
            tvModel.setText(data.getSpecification());
        }

        @Override
        public void onClick(View v) {
            // Uses the id of the item from the most recent bindData call on this holder.
            GoodsDetailActivity.start(context, data.getId());
        }
    }
}
