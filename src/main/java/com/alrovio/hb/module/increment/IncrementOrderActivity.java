/*
 * Order history screen with two lists. onCreateUI sets the layout and binds views. initView then
 * creates two IncrementOrderFragment instances and shows one, and initListener swaps between them
 * as the radio group selection changes. Each swap replaces whatever sits in fragment_content using
 * a single transaction. The back arrow finishes the screen.
 */
package com.alrovio.hb.module.increment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrovio.hb.R;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.module.increment.fragment.IncrementOrderFragment;

/**
 * @Describe 增值订单
 */
public class IncrementOrderActivity extends BaseActivity {

    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.rg_type)
    RadioGroup rgType;

    /**
     * Both fragments are built once and reused, so switching back to a tab shows the same instance
     * rather than a new one.
     */
    private IncrementOrderFragment rechargeFragment;
    private IncrementOrderFragment couponFragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, IncrementOrderActivity.class);
        context.startActivity(intent);
    }

    // ==============================super function===========================

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_increment);
        ButterKnife.bind(this);

        initView();
        initListener();
    }

    // ====================================================================
    // =============================init function==========================

    private void initView() {
        tvTitleCenter.setText("增值订单");

        // 1000 goes to the recharge list and 1001 to the coupon list; the numbers are passed
        // straight to newInstance.
        rechargeFragment = IncrementOrderFragment.newInstance(1000);
        couponFragment = IncrementOrderFragment.newInstance(1001);
        // The checked-change listener fires only on a change, so this call is what fills the
        // container when the screen opens.
        switchFragment(couponFragment);
    }

    private void initListener() {
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than rb_type_1 shows the coupon list, including -1 when the
                // selection is cleared.
                if (checkedId == R.id.rb_type_1) {
                    switchFragment(rechargeFragment);
                } else {
                    switchFragment(couponFragment);
                }
            }
        });
    }

    private void switchFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_content, fragment)
                .commit();
    }

    // ==================================================================
    // ====================================监听事件===========================

    @OnClick({R.id.iv_btn_back, R.id.tv_title_right})
    public void onViewClicked(View view) {
        // Only the back arrow has a case; a click on the right title text arrives here and matches
        // nothing.
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
        }
    }

    // ==================================================================
}
