/*
 * Shows asset entries in a RecyclerView, one inflated row per AssetsItem with its name and value,
 * and opens MeansActivity when a row is tapped. Each view holder remembers the item it last bound,
 * so its click handler reads the id of whichever item the row currently shows.
 */
package com.alrovio.hb.main.about.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.hb.R;
import com.alrovio.hb.main.about.other.AssetsItem;
import com.alrovio.hb.module.means.MeansActivity;

import java.util.List;

public class AssetsAdapter extends RecyclerView.Adapter<AssetsAdapter.MenuViewHolder>{


    private Context context;
    /**
     * Held by reference rather than copied, so getItemCount and onBindViewHolder read the caller's
     * list directly; changes to it reach the screen only after the adapter is notified.
     */
    private List<AssetsItem> assetsItems;

    public AssetsAdapter(Context context, List<AssetsItem> menuItems) {
        this.context = context;
        this.assetsItems = menuItems;
    }


    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout's params resolve against it.
        return new MenuViewHolder(LayoutInflater.from(context).inflate(R.layout.item_about_assets, parent, false));
    }

    @Override
    public int getItemCount() {
        return assetsItems.size();
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        holder.bindData(assetsItems.get(position));
    }

    class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvValue, tvName;
        AssetsItem assetsItem;

        public MenuViewHolder(View itemView) {
            super(itemView);
            tvValue = itemView.findViewById(R.id.tv_val);
            tvName = itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(this);
        }

        public void bindData(AssetsItem assetsItem) {
            // Kept because onClick fires later and must know which item this recycled row now
            // shows.
            this.assetsItem = assetsItem;
            tvName.setText(assetsItem.menuName);
            tvValue.setText(assetsItem.value);

        }

        @Override
        public void onClick(View view) {
            // Ids 1 to 9 open MeansActivity with the id minus one, e.g. id 3 passes 2. Any other
            // id, including 0, matches no case, so the tap does nothing.
            switch (assetsItem.id) {
                case 1:
                    MeansActivity.start(context, 0);
                    break;
                case 2:
                    MeansActivity.start(context, 1);
                    break;
                case 3:
                    MeansActivity.start(context, 2);
                    break;
                case 4:
                    MeansActivity.start(context, 3);
                    break;
                case 5:
                    MeansActivity.start(context, 4);
                    break;
                case 6:
                    MeansActivity.start(context, 5);
                    break;
                case 7:
                    MeansActivity.start(context, 6);
                    break;
                case 8:
                    MeansActivity.start(context, 7);
                    break;
                case 9:
                    MeansActivity.start(context, 8);
                    break;

            }
        }

    }

}
