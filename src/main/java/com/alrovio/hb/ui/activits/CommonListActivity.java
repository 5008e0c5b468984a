/*
 * One activity that shows one of four list screens, chosen by an integer type extra. start packs
 * the type together with a flag for the more button. initView maps the type to a title and a
 * fragment placed in fragment_list. An unknown type or a missing intent finishes the activity. The
 * more button opens a ShortcutMenu that is built on first use.
 */
package com.alrovio.hb.ui.activits;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrovio.hb.R;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.dialog.ShortcutMenu;
import com.alrovio.hb.module.collection.CollectionFragment;
import com.alrovio.hb.module.means.other.CashRecdFragment;
import com.alrovio.hb.module.regular.RegularFragment;
import com.alrovio.hb.ui.fragments.PeriodFragment;

public class CommonListActivity extends BaseActivity {

    /**
     * These values are passed as the type extra to start, and initView switches on them.
     */
    public static final int Type_Regular = 1;
    public static final int Type_Collection = 2;
    public static final int Type_CashRecd = 3;
    public static final int Type_Period = 4;

    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.iv_btn_more)
    ImageView ivBtnMore;

    private ShortcutMenu shortcutMenu;

    public static void start(Context context, int type, boolean more) {
        Intent intent = new Intent(context, CommonListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("more", more);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common_list);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra reads as -1, which matches no case and finishes the activity. The
            // same happens for start(context, 5, true).
            int type = intent.getIntExtra("type", -1);
            switch (type) {
                case Type_Regular:
                    tvTitleCenter.setText("常购清单");
                    showFragment(RegularFragment.newInstance());
                    break;
                case Type_Collection:
                    tvTitleCenter.setText("我的收藏");
                    showFragment(CollectionFragment.newInstance());
                    break;
                case Type_CashRecd:
                    tvTitleCenter.setText("提现记录");
                    showFragment(CashRecdFragment.newInstance());
                    break;
                case Type_Period:
                    tvTitleCenter.setText("账期汇总订单");
                    showFragment(PeriodFragment.newInstance());
                    break;
                default:
                    finish();
                    break;
            }
            // The more extra defaults to false, so the button stays hidden unless the caller asks
            // for it.
            boolean bl = intent.getBooleanExtra("more", false);
            ivBtnMore.setVisibility(bl ? View.VISIBLE : View.GONE);
        } else {
            finish();
        }
    }

    private void showFragment(Fragment fragment) {
        // replace removes whatever fragment is already in fragment_list, so only one list screen
        // is shown at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_list, fragment).commit();
    }

    @OnClick({R.id.iv_btn_back, R.id.iv_btn_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.iv_btn_more:
                // The menu is created once and reused on later taps.
                if (shortcutMenu == null) {
                    shortcutMenu = new ShortcutMenu(this);
                }
                shortcutMenu.show();
                break;
        }
    }
}
