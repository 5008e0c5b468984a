/*
 * Starts a payment for one order and stays open until the outcome is known. After the Intent
 * extras are checked, payment type 1 launches a WeChat mini program with the order details. Any
 * other type asks the server for an Alipay payment code and opens it in the Alipay app. Once the
 * user has been sent out, isPay makes onRestart poll the server for the order status, and a
 * PayResult event can also settle the result directly. Success posts an OrderPay event and opens
 * the finish page; each failure path only finishes the activity.
 */
package com.alrovio.hb.module.pay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.enjoy.xbase.dialog.DialogUI;
import com.enjoy.xbase.dialog.LoadDialog;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.toast.ToastUtils;
import com.enjoy.xbase.ui.other.CmToast;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.OrderPay;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.event.PayResult;
import com.alrovio.hb.manage.MyActivitys;
import com.alrovio.hb.ui.activits.PayFinishActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 支付页面
 */
public class NewPayActivity extends Activity {
    /**
     * Set once the external payment app has been launched; only then does onRestart query the
     * order status.
     */
    private boolean isPay = false;
    /**
     * Not validated; it is only passed on to the finish page.
     */
    private int orderType;
    private int type;
    private String orderId, orderNumber;
    private double payAmount;
    /**
     * Remaining automatic status checks before the user is asked; see cfsx.
     */
    private int setPay = 3;
    private LoadDialog loadDialog;
    /**
     * Becomes true once the paid/not-paid dialog has shown and is never reset. From then on,
     * restarts no longer start a status query on their own.
     */
    private boolean isLogShow;

    /**
     * type is the order type, and payment selects the channel: 1 for the mini program, anything
     * else for Alipay.
     */
    public static void start(Context context, int type, String orderId, String orderNumber, int payment, double payMoney) {
        // 支付处理
        Intent intent = new Intent(context, NewPayActivity.class);
        intent.putExtra("orderType", type);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderNumber", orderNumber);
        intent.putExtra("type", payment);
        intent.putExtra("payAmount", payMoney);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivitys.addActivity(this);
        initIntent();
        EventBus.getDefault().register(this);
    }

    private void initIntent() {
        //初始化页面参数
        Intent intent = getIntent();
        if (null != intent) {
            orderType = intent.getIntExtra("orderType", -1);
            type = intent.getIntExtra("type", -1);
            orderId = intent.getStringExtra("orderId");
            orderNumber = intent.getStringExtra("orderNumber");
            payAmount = intent.getDoubleExtra("payAmount", 0);
        }
        // Fails fast on a negative channel, a non-positive amount or a missing order id; orderType
        // and orderNumber are not checked. loadDialog is created only after this check passes.
        if (type < 0 || payAmount <= 0 || orderId == null) {
            returnPayFail();
            return;
        }
        loadDialog = new LoadDialog(this);

        initData();

    }

    private void initData() {
        if (!loadDialog.isShowing()) {
            loadDialog.show();
        }
        if (type == 1) {
            intentXCX();
        } else {
            intentZFB();
        }

    }

    private void intentXCX() {

        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        // For example, orderId "A1", orderNumber "N9" and amount 12.5 give
        // "pages/index/index?orderId=A1&orderNumber=N9&amount=12.5".
        String url = "pages/index/index?orderId=" + orderId + "&orderNumber=" + orderNumber + "&amount=" + payAmount;
        req.path = url;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        // When sendReq returns false the request could not be handed over, so the page closes with
        // a toast.
        if (api.sendReq(req)) {
            isPay = true;
        } else {
            returnPayFail();
            CmToast.showLong(this, "打开微信失败");
        }
    }

    private void intentZFB() {
        // Local pay type code sent to the server, shadowing the field of the same name.
        int type = 12;//支付宝

        CommonApi.buildpayOrder(orderNumber, payAmount, type, "").submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<String> baseRspOrBean) {
                if (baseRspOrBean.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    String uri = baseRspOrBean.getContent();
                    // The returned content becomes the qrcode parameter of the Alipay launch URI.
                    openUri(NewPayActivity.this, uri);
                } else {
                    CmToast.showLong(NewPayActivity.this, baseRspOrBean.getMessage());
                    returnPayFail();
                }
            }

            @Override
            public void onFailed(ERR err) {
                CmToast.showLong(NewPayActivity.this, "支付失败,请检查网络是否通畅");
                returnPayFail();
            }
        });
    }


    /**
     * Delivered on the main thread. Status 1 counts as success and any other value as failure,
     * with no server query.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageWxPay(PayResult res) {
        if (res.getStatus() == 1) {
            returnPaySuccess();
        } else {
            returnPayFail();
        }
    }


    /**
     * Any answer other than a success code carrying true goes to cfsx for a retry or the dialog;
     * only a request failure ends as failure here.
     */
    private void queryOrderStatus() {
        // 查询支付状态
        CommonApi.buildPayStatusApi(orderId, orderNumber).submit(new RequestBack<ResponseData<Boolean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<Boolean> baseRspOrBean) {
                if (baseRspOrBean.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    if (baseRspOrBean.getContent()) {
                        returnPaySuccess();
                    } else {
                        cfsx();
                    }
                } else {
                    cfsx();
                }
            }

            @Override
            public void onFailed(ERR err) {
                returnPayFail();
                CmToast.showLong(NewPayActivity.this, "支付失败");
            }
        });
    }

    private void openUri(Context context, String qrCode) {
        //打开支付宝
        if (checkAliPayInstalled(this)) {
            Uri uri = Uri.parse("alipays://platformapi/startapp?saId=10000007&qrcode=" + qrCode);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
            // Calling onRestart directly runs its status query at once, since isPay is now true.
            // Another query runs when the user actually returns.
            isPay = true;
            onRestart();
        } else {
            ToastUtils.show("支付宝未安装");
            returnPayFail();
        }
    }


    /*
     *  判断支付宝客户端是否已安装，建议调用转账前先检查是否安装支付宝
     *
     */
    public static boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // resolveActivity gives null when no installed activity handles this scheme.
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * Counts setPay down and either repeats the query after one second or, at 0, asks the user.
     * Starting from 3, the first two unpaid answers schedule retries (3→2, 2→1), and the third
     * drops it to 0 and shows the dialog.
     */
    private void cfsx() {
        if (setPay <= 1) {
            setPay = 0;
        } else {
            setPay = setPay - 1;
        }
        if (setPay == 0) {
            loadDialog.dismiss();
            isLogShow = true;
            DialogUI.createHint(this, "温馨提示", "订单是否已支付？", "返回", "已支付", new DialogUI.OnClickBack() {
                @Override
                public void onLeft(DialogInterface dialog) {
                    isPay = false;
                    returnPayFail();
                    loadDialog.dismiss();
                }

                @Override
                public void onRight(DialogInterface dialog) {
                    // Choosing paid resets the counter to 3 and queries again, so the countdown
                    // can repeat any number of times.
                    isPay = false;
                    if (setPay <= 0) {
                        setPay = 3;
                        if (!loadDialog.isShowing()) {
                            loadDialog.show();
                        }
                        queryOrderStatus();
                    }
                }
            });
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    queryOrderStatus();
                }
            }, 1000);
        }
    }

    /**
     * The OrderPay event carries the order number to other subscribers before the finish page
     * opens and this page closes.
     */
    private void returnPaySuccess() {
        OrderPay orderPay = new OrderPay(0, orderNumber);
        EventBus.getDefault().post(orderPay);
        PayFinishActivity.start(this, orderType, orderNumber);
        finish();
    }

    private void returnPayFail() {
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the user comes back from the payment app. It is skipped once the dialog has
        // shown, leaving further checks to the dialog's buttons.
        if (isPay && !isLogShow) {
            if (!loadDialog.isShowing()) {
                loadDialog.show();
            }
            queryOrderStatus();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyActivitys.removeActivity(this);
        // Registration happened in onCreate even when initIntent had already called finish, so the
        // unregister is always paired.
        EventBus.getDefault().unregister(this);    // 注销事件总线
    }

    @Override
    public void onBackPressed() {

    }
}
