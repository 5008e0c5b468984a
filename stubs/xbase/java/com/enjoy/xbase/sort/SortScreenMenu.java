/*
 * Stand-in for the private base library com.enjoy.xbase (not to be had), written from the app's
 * calls: a horizontal sort bar, one equal-width cell with a TextView per TabMenu. At most one order tab is
 * selected (red text); a two-way tab shows its direction with an arrow and flips it when tapped
 * again; jump tabs only report the tap.
 */
package com.enjoy.xbase.sort;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.enjoy.xbase.R;
import com.enjoy.xbase.sort.model.TabMenu;

import java.util.ArrayList;
import java.util.List;

public class SortScreenMenu extends LinearLayout {

    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    private static final int COLOR_CHECKED = Color.parseColor("#FD333C");

    private final List<TabMenu> tabs = new ArrayList<>();
    private final List<TextView> tabViews = new ArrayList<>();
    private MenuOnClickListener menuOnClickListener;
    /**
     * The selected order tab, or -1.
     */
    private int checkedIndex = -1;
    /**
     * The direction of the selected two-way tab.
     */
    private boolean checkedAsc;

    public SortScreenMenu(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public SortScreenMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public SortScreenMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public void setMenuOnClickListener(MenuOnClickListener listener) {
        this.menuOnClickListener = listener;
    }

    /**
     * Replaces the tabs. The first tab built as checked starts selected, with no order change
     * reported.
     */
    public void setTabMenuViewButtom(List<TabMenu> tabMenus) {
        removeAllViews();
        tabs.clear();
        tabViews.clear();
        checkedIndex = -1;
        if (tabMenus == null) {
            return;
        }
        for (int i = 0; i < tabMenus.size(); i++) {
            TabMenu tab = tabMenus.get(i);
            TextView tv = new TextView(getContext());
            tv.setText(tab.getName());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                    getResources().getDisplayMetrics()));
            // The text keeps its own width, so an arrow stays right beside it; the whole equal-width
            // cell takes the tap.
            FrameLayout cell = new FrameLayout(getContext());
            cell.addView(tv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            final int index = i;
            cell.setOnClickListener(v -> onTabClick(index));
            addView(cell, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
            tabs.add(tab);
            tabViews.add(tv);
            if (checkedIndex < 0 && tab.isChecked() && tab.getType() != TabMenu.TYPE_JUMP) {
                checkedIndex = i;
                checkedAsc = tab.isAscFirst();
            }
        }
        updateViews();
    }

    private void onTabClick(int index) {
        TabMenu tab = tabs.get(index);
        TextView tv = tabViews.get(index);
        if (menuOnClickListener != null && menuOnClickListener.onMenuClick(tv, index, tab)) {
            return;
        }
        if (tab.getType() == TabMenu.TYPE_JUMP) {
            return;
        }
        if (tab.getType() == TabMenu.TYPE_SINGLE_ORDER) {
            if (checkedIndex == index) {
                return;
            }
            checkedIndex = index;
            checkedAsc = false;
        } else if (checkedIndex == index) {
            checkedAsc = !checkedAsc;
        } else {
            checkedIndex = index;
            checkedAsc = tab.isAscFirst();
        }
        updateViews();
        if (menuOnClickListener != null) {
            menuOnClickListener.onOrderChange(tv, index, checkedAsc);
        }
    }

    private void updateViews() {
        for (int i = 0; i < tabs.size(); i++) {
            TabMenu tab = tabs.get(i);
            TextView tv = tabViews.get(i);
            boolean checked = i == checkedIndex;
            tv.setTextColor(checked ? COLOR_CHECKED : COLOR_NORMAL);
            Drawable icon = null;
            if (tab.getType() == TabMenu.TYPE_DOUBLE_ORDER) {
                int res = !checked ? R.drawable.xbase_ic_sort_normal
                        : checkedAsc ? R.drawable.xbase_ic_sort_asc : R.drawable.xbase_ic_sort_desc;
                icon = getContext().getDrawable(res);
            } else if (tab.getType() == TabMenu.TYPE_JUMP && tab.getIconRes() > 0) {
                icon = getContext().getDrawable(tab.getIconRes());
            }
            if (icon != null && tab.getType() == TabMenu.TYPE_JUMP && tab.getIconPos() != 0) {
                tv.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            } else {
                tv.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
            }
        }
    }
}
