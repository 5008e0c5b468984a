/*
 * Offers the payment choices for one order as a dialog. The constructor keeps the order type, id,
 * number and amount, initWidget wires the close button and five option rows, and each row starts a
 * payment screen and then dismisses. Rows 1 and 2 open PayActivity with a fifth argument of 1 or
 * 2, rows 4 and 5 open NewPayActivity with the same two values, and row 3 opens TransferActivity
 * with no order data.
 */
package com.alrovio.hb.dialog;

import android.app.Activity;
import android.view.View;

import com.enjoy.xbase.dialog.BaseDialog;
import com.alrovio.hb.R;
import com.alrovio.hb.module.pay.NewPayActivity;
import com.alrovio.hb.module.pay.PayActivity;
import com.alrovio.hb.ui.activits.TransferActivity;

import java.util.List;

public class PayChoiceDialog extends BaseDialog implements View.OnClickListener {
    private Activity context;
    private int wxpay,alipay;


    private List<Integer> payTypes;

    private int orderType;
    private String orderId;
    private String orderNumber;
    private double payAmount;

    /**
     * Order-type values a caller can pass as orderType. The dialog forwards whatever value it is
     * given unchanged.
     */
    public static final int ORDER_TYPE_COMMON = 1;
    public static final int ORDER_TYPE_PERIOD = 2;
    public static final int ORDER_TYPE_INCREMENT = 3;

    public PayChoiceDialog(Activity context, int orderType, String orderId, String orderNumber, double payAmount, List<Integer> payTypes) {
        // Uses the dialog_common_down style. The order fields are kept only so onClick can forward
        // them.
        super(context, R.style.dialog_common_down);
        this.context = context;
        this.orderType = orderType;
        this.orderId = orderId;
        this.orderNumber = orderNumber;
        this.payAmount = payAmount;
        this.payTypes = payTypes;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initWidget() {
        findViewById(R.id.iv_btn_close).setOnClickListener(this);
        findViewById(R.id.ll_btn_pay_1).setOnClickListener(this);
        findViewById(R.id.ll_btn_pay_2).setOnClickListener(this);
        findViewById(R.id.ll_btn_pay_3).setOnClickListener(this);
        findViewById(R.id.ll_btn_pay_4).setOnClickListener(this);
        findViewById(R.id.ll_btn_pay_5).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every option launches its screen first and then closes this dialog; close alone only
        // dismisses.
        switch (v.getId()){
            case R.id.iv_btn_close:
                dismiss();
                break;
            case R.id.ll_btn_pay_1:
                PayActivity.start(context,orderType, orderId, orderNumber,1,payAmount);
                dismiss();
                break;
            case R.id.ll_btn_pay_2:
                PayActivity.start(context,orderType, orderId, orderNumber,2,payAmount);
                dismiss();
                break;
            case R.id.ll_btn_pay_3:
                // The transfer route carries no order id, number or amount.
                TransferActivity.start(context);
                dismiss();
                break;
            case R.id.ll_btn_pay_4:
                NewPayActivity.start(context,orderType, orderId, orderNumber,1,payAmount);
                dismiss();
                break;
            case R.id.ll_btn_pay_5:
                NewPayActivity.start(context,orderType, orderId, orderNumber,2,payAmount);
                dismiss();
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_layout_paytype_choice;
    }
}
