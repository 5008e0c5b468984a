/*
 * Shows a popup menu at the top-right, offset below the status bar and title bar. It refreshes the
 * unread-message badge from MsgManger each time show is called, just before the popup appears.
 * Each tap first hides the menu, then starts MainActivity on the matching tab or opens
 * MsgActivity.
 */
package com.alrovio.hb.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alrovio.hb.R;
import com.alrovio.hb.main.MainActivity;
import com.alrovio.hb.manage.MsgManger;
import com.alrovio.hb.module.msg.MsgActivity;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseXPopup;

/**
 * "More" menu of the title bars, dropped under the top-right corner: jumps to the home,
 * category, cart and "my" tabs of MainActivity, or to the messages (with the unread count).
 */
public class ShortcutMenu extends BaseXPopup implements View.OnClickListener {

    /**
     * Tab indexes of MainActivity.switchTab.
     */
    private static final int TAB_HOME = 0;
    private static final int TAB_CATE = 1;
    private static final int TAB_CART = 2;
    private static final int TAB_MINE = 3;

    /**
     * Looked up once in initView and rewritten on every show.
     */
    private TextView tvMsgCount;

    public ShortcutMenu(Activity context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shortcut_menu;
    }

    @Override
    protected void initCreate() {
        super.initCreate();
        setPopupGravity(Gravity.TOP | Gravity.RIGHT);
        // Below the status bar and a 48dp title bar.
        float density = getContext().getResources().getDisplayMetrics().density;
        // For example, a 72 px status bar at density 3 gives 72 + 144 = 216 px.
        setOffsetY(getStatusBarHeight() + (int) (48 * density));
    }

    @Override
    protected void initView() {
        super.initView();
        tvMsgCount = findViewById(R.id.shortcut_menu_msg_count);
        findViewById(R.id.shortcut_menu_home).setOnClickListener(this);
        findViewById(R.id.shortcut_menu_cate).setOnClickListener(this);
        findViewById(R.id.shortcut_menu_cart).setOnClickListener(this);
        findViewById(R.id.shortcut_menu_msg).setOnClickListener(this);
        findViewById(R.id.shortcut_menu_mine).setOnClickListener(this);
    }

    @Override
    public void show() {
        // Counts above 99 show as "99+" (150 becomes "99+"), and zero or less hides the badge.
        int count = MsgManger.getInstance().getMsgCount();
        if (count > 0) {
            tvMsgCount.setText(count > 99 ? "99+" : String.valueOf(count));
            tvMsgCount.setVisibility(View.VISIBLE);
        } else {
            tvMsgCount.setVisibility(View.GONE);
        }
        super.show();
    }

    @Override
    public void onClick(View v) {
        // The menu closes on any tap; an id that matches no branch only closes it.
        hide();
        int id = v.getId();
        if (id == R.id.shortcut_menu_home) {
            MainActivity.start(context, TAB_HOME);
        } else if (id == R.id.shortcut_menu_cate) {
            MainActivity.start(context, TAB_CATE);
        } else if (id == R.id.shortcut_menu_cart) {
            MainActivity.start(context, TAB_CART);
        } else if (id == R.id.shortcut_menu_msg) {
            MsgActivity.start(context);
        } else if (id == R.id.shortcut_menu_mine) {
            MainActivity.start(context, TAB_MINE);
        }
    }

    private int getStatusBarHeight() {
        Resources res = getContext().getResources();
        // Looks up the platform's status bar dimension by name; a 0 id means it was not found, and
        // the offset then covers only the title bar.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
