/*
 * Inflates view_bottombar into itself, caches each tab's icon and label, and registers itself as
 * the click listener of the four tab containers. onClick maps the clicked container to its icon
 * and label pair and passes that pair to refreshState. refreshState moves the selected state from
 * the previous pair to the new one and reports whether anything changed. setDefSelection goes
 * through the same click path, so the initial tab also sends its event. setCartNum drives the cart
 * badge.
 */
package com.alrovio.hb.main.new_home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrovio.hb.R;
import com.alrovio.hb.tools.xx_tool.event.EventCode;
import com.alrovio.hb.tools.xx_tool.event.MyEvent;

/**
 * Four-tab bottom bar. Only one tab's icon and label are selected at a time. Each real tab change
 * is sent through MyEvent with code MAIN_BT_HOME and that tab's container id.
 */
public class BottomBar extends LinearLayout implements View.OnClickListener {

    View home_icon, cate_icon, cart_icon, mine_icon;
    TextView home_tv, cate_tv, cart_tv, mine_tv, bott_cart_num;
    /**
     * Currently selected icon and label. Both are null until the first tab is selected.
     */
    View selIcon;
    TextView selTV;

    /**
     * Every constructor ends in init, so the bar is built however it is created.
     */
    public BottomBar(Context context) {
        super(context);
        init();
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_bottombar, this);
        initViews();
    }

    private void initViews() {
        home_icon = findViewById(R.id.view_bottombar_home_icon);
        cate_icon = findViewById(R.id.view_bottombar_cate_icon);
        cart_icon = findViewById(R.id.view_bottombar_cart_icon);
        mine_icon = findViewById(R.id.view_bottombar_mine_icon);
        home_tv = findViewById(R.id.view_bottombar_home_tv);
        cate_tv = findViewById(R.id.view_bottombar_cate_tv);
        cart_tv = findViewById(R.id.view_bottombar_cart_tv);
        mine_tv = findViewById(R.id.view_bottombar_mine_tv);
        bott_cart_num = findViewById(R.id.bott_cart_num);

        findViewById(R.id.view_bottombar_home).setOnClickListener(this);
        findViewById(R.id.view_bottombar_cate).setOnClickListener(this);
        findViewById(R.id.view_bottombar_cart).setOnClickListener(this);
        findViewById(R.id.view_bottombar_mine).setOnClickListener(this);
    }

    /**
     * performClick runs onClick, so id must be one of the four container ids. An id that matches
     * none of them falls through the switch, and an id not in this layout makes findViewById
     * return null.
     */
    public void setDefSelection(int id) {
        findViewById(id).performClick();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_bottombar_cart:
                if (refreshState(cart_icon, cart_tv)) {
                    MyEvent.sendEvent(EventCode.MAIN_BT_HOME, R.id.view_bottombar_cart);
                }
                break;
            case R.id.view_bottombar_cate:
                if (refreshState(cate_icon, cate_tv)) {
                    MyEvent.sendEvent(EventCode.MAIN_BT_HOME, R.id.view_bottombar_cate);
                }
                break;
            case R.id.view_bottombar_home:
                if (refreshState(home_icon, home_tv)) {
                    MyEvent.sendEvent(EventCode.MAIN_BT_HOME, R.id.view_bottombar_home);
                }
                break;
            case R.id.view_bottombar_mine:
                if (refreshState(mine_icon, mine_tv)) {
                    MyEvent.sendEvent(EventCode.MAIN_BT_HOME, R.id.view_bottombar_mine);
                }
                break;
        }

    }

    private boolean refreshState(View selIcon, TextView selTV) {
        // If both views are already selected, the tab is already active. Returning false
        // suppresses a duplicate event, so tapping Home twice sends one event.
        if (selIcon.isSelected() && selTV.isSelected()) return false;

        // Skipped on the first selection, when there is no previous pair to clear.
        if (this.selTV != null && this.selIcon != null) {
            this.selIcon.setSelected(false);
            this.selTV.setSelected(false);
        }

        // The fields are replaced before setSelected(true), so the next call clears this pair.
        this.selIcon = selIcon;
        this.selTV = selTV;

        this.selIcon.setSelected(true);
        this.selTV.setSelected(true);

        return true;
    }

    public void setCartNum(int num) {
        // 0 hides the badge. Any other value, including a negative one, is shown as text.
        if (num == 0) bott_cart_num.setVisibility(GONE);
        else {
            bott_cart_num.setVisibility(VISIBLE);
            // Concatenating with "" passes a String. TextView.setText(int) would treat the number
            // as a resource id.
            bott_cart_num.setText("" + num);
        }
    }

}
