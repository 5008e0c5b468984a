/*
 * Shows a screen with a fixed title and a visible right-hand title button, and hosts
 * GoldCoinChangeFragment in the fragment_content container. The back button closes the screen; the
 * right button closes it and opens MeansActivity. Views are bound by ButterKnife in onCreateUI, so
 * the fields can be used only after that call.
 */
package com.alrovio.hb.ui.activits;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.HomeUnit;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.dialog.ShortcutMenu;
import com.alrovio.hb.module.means.MeansActivity;
import com.alrovio.hb.ui.base.AdvFragment;
import com.alrovio.hb.ui.fragments.GoldCoinChangeFragment;

import java.util.HashMap;

public class GoldCoinChangeActivity extends BaseActivity {

    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;


    private ShortcutMenu shortcutMenu;

    private AdvFragment advFragment;

    /**
     * Starts the screen with no extras; nothing is read from the launching intent.
     */
    public static void start(Context mContext) {
        mContext.startActivity(new Intent(mContext, GoldCoinChangeActivity.class));
    }

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_goldcoin_change);
        // bind must come after setContentView, because it looks ids up in the inflated layout.
        // initView then uses the bound title views.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        tvTitleCenter.setText("金币兑换");

        // The right title view is made visible here and given a fixed label, which turns it into
        // the button handled in onViewClicked.
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("我的金币");

        advFragment = AdvFragment.newInstance();
        // replace leaves only this new fragment in the container, whatever was there before.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, GoldCoinChangeFragment.newInstance()).commit();
    }

    private void initData() {
        CommonApi.buildAdvApi("tiered").submit(new RequestBack<ResponseData<HashMap<String, HomeUnit>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<HashMap<String, HomeUnit>> data) {
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    advFragment.setDatas(data.getContent().get("tieredPoster").getItems());
                } else {
                    CmToast.showLong(GoldCoinChangeActivity.this, data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {

            }
        });
    }

    /**
     * Both title-bar ids are bound to this method; any other id matches no case and does nothing.
     */
    @OnClick({R.id.iv_btn_back, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.tv_title_right:

                // This screen finishes before MeansActivity starts with the argument 7, so this
                // screen is not left behind it in the back stack.
                finish();
                MeansActivity.start(this, 7);

                break;
        }
    }
}
