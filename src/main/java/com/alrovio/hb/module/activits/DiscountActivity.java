/*
 * Screen that places DiscountFragment into R.id.fragment_content, below a title bar with back and
 * more buttons. The more button opens ShortcutMenu and carries a message badge.
 */
package com.alrovio.hb.module.activits;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alrovio.hb.R;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.dialog.ShortcutMenu;
import com.alrovio.hb.module.activits.fragment.DiscountFragment;
import com.alrovio.hb.views.MsgBadge;

/**
 * 促销专区 (link "/promotionArea"): the discounted goods of DiscountFragment, filtered by drug type
 * and discount, under a title bar with the "more" menu.
 */
public class DiscountActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, DiscountActivity.class));
    }

    /**
     * Built on the first tap of the more button and reused after that.
     */
    private ShortcutMenu shortcutMenu;

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_discount);
        ((TextView) findViewById(R.id.tv_title_center)).setText("促销专区");
        findViewById(R.id.iv_btn_back).setOnClickListener(v -> finish());
        findViewById(R.id.iv_btn_more).setOnClickListener(v -> {
            if (shortcutMenu == null) {
                shortcutMenu = new ShortcutMenu(this);
            }
            shortcutMenu.show();
        });
        // msgBadge is declared outside this class; it is unregistered in onDestroy.
        msgBadge = new MsgBadge(this, findViewById(R.id.iv_btn_more));
        // The fragment is added only on first creation. After the activity is recreated, the
        // fragment manager restores the fragment itself, and replacing it again would drop its
        // state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_content, DiscountFragment.newInstance())
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (msgBadge != null) {
            msgBadge.unRegister();
        }
    }
}
