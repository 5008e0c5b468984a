package com.alrovio.hb.tools.xx_tool;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.alrovio.hb.R;

/**
 * Wraps the custom view of a TabLayout tab (layout tab_item_text, with a tv_tab_name text). Same
 * as JoinActivity's own TabView, with setters for the text, its size and the selected look.
 */
public class TabView {

    public TextView tvTabName;

    public TabView(View view) {
        tvTabName = view.findViewById(R.id.tv_tab_name);
    }

    public void setText(String text) {
        tvTabName.setText(text);
    }

    /**
     * Text size in sp.
     */
    public void setTextSize(int size) {
        tvTabName.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * selected drives the selected state (text color selector of the layout); bold the fake-bold
     * text.
     */
    public void setSelectedOrBold(boolean selected, boolean bold) {
        tvTabName.setSelected(selected);
        tvTabName.getPaint().setFakeBoldText(bold);
        tvTabName.invalidate();
    }
}
