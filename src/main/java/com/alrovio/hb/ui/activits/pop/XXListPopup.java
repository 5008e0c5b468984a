/*
 * Builds a bottom popup whose rows are created at run time. initView wires the cancel row and
 * finds the row container. setStringList fills that container with one text row per string, with
 * thin dividers between rows. setStringList relies on itemsLayout, which initView sets.
 */
package com.alrovio.hb.ui.activits.pop;

import android.app.Activity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrovio.hb.R;
import com.alrovio.hb.tools.xx_tool.OnAppListener;
import com.alrovio.hb.tools.xx_tool.event.CallCode;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseXPopup;

/**
 * Bottom popup listing strings, with a cancel row. A tapped row closes the popup and is reported
 * to the OnViewChangeListener (by default the activity, if it implements it) as
 * onCallback(CallCode.XLISTPOP, String text, int position).
 */
public class XXListPopup extends BaseXPopup {

    private LinearLayout itemsLayout;

    public XXListPopup(Activity context) {
        super(context, BASE_POP_BUTTOM);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xx_list_popup;
    }

    @Override
    protected void initView() {
        super.initView();
        itemsLayout = findViewById(R.id.xx_list_popup_items);
        findViewById(R.id.xx_list_popup_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    /**
     * Replaces the rows.
     */
    public void setStringList(String... items) {
        // Old rows and dividers are removed first, so a second call replaces the rows rather than
        // appending; a null array leaves the popup empty.
        itemsLayout.removeAllViews();
        if (items == null) {
            return;
        }
        float density = getContext().getResources().getDisplayMetrics().density;
        // Row height is 50 dp in pixels, e.g. 150 px at density 3.0.
        int rowHeight = (int) (50 * density);
        for (int i = 0; i < items.length; i++) {
            // Copied into finals so each row's listener reports its own index and text.
            final int position = i;
            // Null entries show as, and are reported as, empty text, keeping positions aligned
            // with the array.
            final String text = items[i] == null ? "" : items[i];
            TextView tv = new TextView(getContext());
            tv.setText(text);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is hidden before the listener is called.
                    hide();
                    OnAppListener.OnViewChangeListener listener = getListener();
                    if (listener != null) {
                        listener.onCallback(CallCode.XLISTPOP, text, position);
                    }
                }
            });
            itemsLayout.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
            // Dividers go only between rows: n items give n-1 lines.
            if (i < items.length - 1) {
                View line = new View(getContext());
                line.setBackgroundColor(Color.parseColor("#E5E5E5"));
                // Half a dp, but never under 1 px. At density 3.0, 1.5 truncates to 1 px; at
                // density 1.0, 0.5 truncates to 0 and is raised to 1.
                itemsLayout.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) (0.5f * density))));
            }
        }
    }
}
