/*
 * Backs a RecyclerView of menu rows built from MenuItem entries and turns a tap into navigation
 * chosen by the item's id. Taps go through NoDoubleClickListener. The destination depends on the
 * holder's menuItem field and, for id 12, on the optional itemClick callback that the owner
 * registers with setonItemClick. A second callback, showGuide, can be stored through
 * setOnShowGuide.
 */
package com.alrovio.hb.main.about.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.hb.R;
import com.alrovio.hb.main.about.other.MenuItem;
import com.alrovio.hb.module.demand.DemandListActivity;
import com.alrovio.hb.module.increment.IncrementOrderActivity;
import com.alrovio.hb.module.means.MeansActivity;
import com.alrovio.hb.module.zqht.PeriodAgreementActivity;
import com.alrovio.hb.tools.xx_tool.NoDoubleClickListener;
import com.alrovio.hb.ui.activits.ChangeAccountActivity;
import com.alrovio.hb.ui.activits.CommonListActivity;
import com.alrovio.hb.web.CommonWebActivity;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {

    private Context context;
    private List<MenuItem> menuItems;

    /**
     * Optional and may stay null; the id 12 branch checks for that before calling it.
     */
    private itemClick onItemClick;

    private showGuide onshowGuide;

    public void setOnShowGuide(showGuide onshowGuide) {
        this.onshowGuide = onshowGuide;
    }

    /**
     * Callback that takes a View; the instance set through setOnShowGuide is kept in onshowGuide.
     */
    public interface showGuide {
        void onshowGuide(View view);
    }

    public MenuAdapter(Context context, List<MenuItem> menuItems) {
        this.context = context;
        this.menuItems = menuItems;
    }

    public void setonItemClick(itemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Callback with no arguments, run when a row whose id is 12 is tapped.
     */
    public interface itemClick {
        void onItemClick();
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuViewHolder(LayoutInflater.from(context).inflate(R.layout.item_about_menu, parent, false));
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        MenuItem menuItem;

        public MenuViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            // Attached once when the holder is created, not on each bind, and reads menuItem at
            // tap time, so the action follows whatever item the holder holds then.
            itemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {

                    // 1 and 2 open CommonListActivity with its collection and regular types, and 9
                    // with its period type and false. 3 opens MeansActivity with 3. 4 and 7 open
                    // CommonWebActivity with a title and address. 10 and 11 both open
                    // PeriodAgreementActivity. Ids with no case, such as 0, do nothing.
                    switch (menuItem.id) {
                        case 1:
                            CommonListActivity.start(context, CommonListActivity.Type_Collection, true);
                            break;
                        case 2:
                            CommonListActivity.start(context, CommonListActivity.Type_Regular, true);
                            break;
                        case 3:
                            MeansActivity.start(context, 3);
                            break;
                        case 4:
                            CommonWebActivity.start(context, "积分订单", "http://appweb.shop.example/#/PointsOrder");
                            break;

                        case 5:
                            DemandListActivity.start(context);
                            break;
                        case 6:
                            ChangeAccountActivity.start(context);
                            break;
                        case 7:
                            CommonWebActivity.start(context, "帮助中心", "http://appweb.shop.example/#/help");
                            break;

                        case 8:
                            IncrementOrderActivity.start(context);
                            break;

                        case 9:
                            CommonListActivity.start(context, CommonListActivity.Type_Period, false);
                            break;

                        case 10:
                            PeriodAgreementActivity.start(context);
                            break;

                        case 11:
                            PeriodAgreementActivity.start(context);
                            break;

                        case 12:
                            // No callback need be set; without one, tapping id 12 is ignored.
                            if (onItemClick != null) {
                                onItemClick.onItemClick();
                            }
                            break;


                    }

                }
            });
        }

        /**
         * Resolves a drawable's resource id from its name within this app's package. It returns 0
         * both when getIdentifier finds no such name and when the lookup throws.
         */
        public int getResource(String imageName) {
            try {
                Resources resources = context.getResources();
                return resources.getIdentifier(imageName, "drawable", context.getPackageName());
            } catch (Exception e) {
                return 0;
            }
        }

    }

}
