/*
 * Shows a payment-success screen. It binds the title view with ButterKnife and reads the order
 * type from the launching intent. Its back button closes the screen; the other two open
 * MainActivity, with 0 for the home button and 3 for the about button.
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
import com.alrovio.hb.R;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.main.MainActivity;

/**
 * 描述：支付成功
 */
public class PayFinishActivity extends BaseActivity {

    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;

    private int orderType;

    /**
     * The order type and order id travel as intent extras under these keys; initData reads back
     * only orderType.
     */
    public static void start(Context context, int type, String orderId) {
        Intent intent = new Intent(context, PayFinishActivity.class);
        intent.putExtra("orderType", type);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_finish);
        // Binding must come after setContentView and before tvTitleCenter is used, or the field is
        // still null.
        ButterKnife.bind(PayFinishActivity.this);
        tvTitleCenter.setText("支付成功");
        initData();
    }

    private void initData() {
        Intent tent = getIntent();
        if (tent != null) {
            // A missing extra gives -1. If the intent is null, the field keeps its default of 0.
            orderType = tent.getIntExtra("orderType", -1);
        }
    }

    private void checkLuck() {
        CommonApi.buildOrderLuckApi().submit(new RequestBack<ResponseData<Integer>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<Integer> data) {
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    if (data.getContent() != null) {
                        int type = data.getContent();
                    }
                }
            }

            @Override
            public void onFailed(ERR err) {
            }
        });
    }

    @OnClick({R.id.iv_btn_back, R.id.tv_btn_home, R.id.tv_btn_about})
    public void onViewClicked(View view) {
        // Only the three ids listed in @OnClick reach this switch; each maps to one action.
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.tv_btn_about:
                MainActivity.start(PayFinishActivity.this, 3);
                break;
            case R.id.tv_btn_home:
                MainActivity.start(PayFinishActivity.this, 0);
                break;
        }
    }
}
