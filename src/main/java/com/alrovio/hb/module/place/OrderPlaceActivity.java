/*
 * Shows a placed order's number and payable amount after submission, with buttons to pay through
 * PayChoiceDialog, open the order detail, or jump to MainActivity. The order comes from the
 * Serializable PlaceOrder extra that start() sets. While the activity lives, it is registered on
 * the EventBus and hides the pay button once an OrderPay event for this order reports status 0.
 */
package com.alrovio.hb.module.place;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrovio.hb.R;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.bean.common.OrderPay;
import com.alrovio.hb.bean.common.PlaceOrder;
import com.alrovio.hb.dialog.PayChoiceDialog;
import com.alrovio.hb.main.MainActivity;
import com.alrovio.hb.module.order.OrderDetailActivity;
import com.alrovio.hb.tools.BankTools;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 下单成功
 */
public class OrderPlaceActivity extends BaseActivity {
    /**
     * These fields are filled by ButterKnife.bind in onCreateUI and cleared again by the binding's
     * unbind.
     */
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.iv_btn_more)
    ImageView ivBtnMore;
    @BindView(R.id.tv_order_code_1)
    TextView tvOrderCode1;
    @BindView(R.id.tv_price_1)
    TextView tvPrice1;
    @BindView(R.id.tv_payf_1)
    TextView tvPayFinish1;
    @BindView(R.id.tv_pay_1)
    TextView tvPay1;
    @BindView(R.id.tv_scan_1)
    TextView tvScan1;
    @BindView(R.id.cl_unit_1)
    ConstraintLayout clUnit1;

    //下单返回数据
    private PlaceOrder placeData;


    public static void start(Context context, PlaceOrder placeData) {
        Intent starter = new Intent(context, OrderPlaceActivity.class);
        // The extra must be Serializable, because initIntent reads it back with
        // getSerializableExtra and a cast.
        starter.putExtra("PlaceOrder", placeData);
        context.startActivity(starter);
    }
    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because the binding looks the ids up in
        // the window's decor view.
        setContentView(R.layout.activity_order_commit_finish);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        // finish() in initIntent does not stop this method, so initData and onViewClicked check
        // placeData for null themselves.
        initIntent();
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    private void initIntent() {
        Intent intent=getIntent();
        if(intent!=null){
            placeData= (PlaceOrder) intent.getSerializableExtra("PlaceOrder");
        }
        if(placeData==null){
            finish();
        }
    }

    private void initView() {
        tvTitleCenter.setText("提交成功");
    }

    private void initData() {
        if(placeData==null){
            return;
        }
        //设置订单编号和价格
        tvOrderCode1.setText(placeData.getOrderNumber());
        tvPrice1.setText(BankTools.showRmbMoney(placeData.getPayableAmount()));
        // The 0.001 threshold treats a near-zero double as free. For example, an amount of 0.0
        // hides the pay button.
        if(placeData.getPayableAmount()<0.001){
            tvPay1.setVisibility(View.GONE);
        }
    }


    //支付成功后更新按钮状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageWxPay(OrderPay pay) {
        if(pay.getStatus()==0){
            // The order-number check keeps payments for other orders from changing this page.
            if(placeData!=null&&pay.getOrderNumber().equals(placeData.getOrderNumber())){
                tvPayFinish1.setVisibility(View.VISIBLE);
                tvPay1.setVisibility(View.GONE);
            }
        }
    }


    @OnClick({R.id.tv_pay_1, R.id.tv_scan_1})
    public void onViewClicked(View view) {
        if(placeData==null){
            return;
        }
        switch (view.getId()) {
            case R.id.tv_pay_1:
                // Passes this order's id, number and payable amount to the dialog, which then
                // drives the payment.
                new PayChoiceDialog(this, PayChoiceDialog.ORDER_TYPE_COMMON, placeData.getId(), placeData.getOrderNumber(), placeData.getPayableAmount(), Arrays.asList(1, 2, 3)).show();//支付
                break;
            case R.id.tv_scan_1:
                OrderDetailActivity.start(this,placeData.getOrderNumber());
                break;
        }
    }

    @OnClick({R.id.iv_btn_back, R.id.iv_btn_more, R.id.tv_btn_1, R.id.tv_btn_2})
    public void onViewClickedSkip(View view) {
        // iv_btn_more is routed here but has no case, so tapping it does nothing.
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.tv_btn_1:
                MainActivity.start(this,3);
                break;
            case R.id.tv_btn_2:
                MainActivity.start(this,0);
                break;
        }

    }
    private void initListener() {
    }


}
