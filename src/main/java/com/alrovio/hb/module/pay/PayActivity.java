/*
 * Runs the payment step for one order with no visible layout of its own, driven by the intent
 * extras that start() packs. onCreate validates the extras, then asks the server for prepay data
 * and hands it to the WeChat SDK (type 1) or to PayApi (any other type). The result comes back by
 * one of three routes: an SDK callback, a PayResult event on the EventBus, or the order-status
 * polling that onResume starts when the user returns after leaving. Every route ends in
 * returnPaySuccess or returnPayFail, which are the only ways this page closes, because the back
 * key is swallowed.
 */
package com.alrovio.hb.module.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.cpcn.cpcn_pay_sdk.CPCNPay;
import com.cpcn.cpcn_pay_sdk.ZhifubaoCallback;
import com.enjoy.xbase.dialog.LoadDialog;
import com.enjoy.xbase.plug.CountTimer;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.OrderPay;
import com.alrovio.hb.bean.common.WxPayBean;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.event.PayResult;
import com.alrovio.hb.manage.MyActivitys;
import com.alrovio.hb.tools.PayApi;
import com.alrovio.hb.ui.activits.PayFinishActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends Activity {

    /**
     * Used both as the PayReq appId and for registerApp, so the two always match.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Non-null only while the activity is resumed after a previous pause; onPause, onDestroy and
     * returnPayFail stop it and null it.
     */
    private CountTimer countTimer;
    //支付类型，微信 1，其它为支付宝
    private int type;
    //订单ID
    private String orderId;
    //订单编号
    private String orderNumber;
    //订单类型
    private int orderType;
    //需要支付的金额
    private double payAmount;
    //加载框
    private LoadDialog loadDialog;
    //离开页面的时间
    private long leaveTime;
    //展示页面的时间
    private long showTime;


    /**
     * initIntent reads these extras back with defaults of -1 for the ints and 0 for the amount, so
     * a missing extra fails validation.
     */
    public static void start(Context context, int orderType, String orderId, String orderNumber, int type, double payAmount) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("orderType", orderType);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderNumber", orderNumber);
        intent.putExtra("type", type);
        intent.putExtra("payAmount", payAmount);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivitys.addActivity(this);
        initIntent();
        // Registration is needed before any payment starts, so onMessageWxPay can receive the
        // PayResult event that reports the WeChat outcome.
        EventBus.getDefault().register(this);

    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            orderType = intent.getIntExtra("orderType", -1);
            type = intent.getIntExtra("type", -1);
            orderId = intent.getStringExtra("orderId");
            orderNumber = intent.getStringExtra("orderNumber");
            payAmount = intent.getDoubleExtra("payAmount", 0);
        }
        // Rejects a negative type, a zero or negative amount, or a missing orderId. If the intent
        // itself is null, type stays 0 but payAmount stays 0, so the page still closes.
        if (type < 0 || payAmount <= 0 || orderId == null) {
            returnPayFail();
        } else {
            loadDialog = new LoadDialog(this);
            initData();
        }

    }

    private void initData() {
        loadDialog.show();
        // Only 1 selects WeChat; for example, types 2 or 3 both take the getZfbData branch.
        if (type == 1) {
            getWxData();//微信
        } else {
            getZfbData();//支付宝
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showTime = System.currentTimeMillis();
        // leaveTime is 0 until the first onPause, so the first resume after onCreate never polls.
        // Polling starts only when the user comes back from the payment app or from another
        // screen.
        if (countTimer == null && leaveTime > 100) {
            countTimer = new CountTimer();
            // Both onTick and onFinish query the server, so the last tick is followed by one more
            // query.
            countTimer.startCountTimer(20000, 3000, new CountTimer.TimerListener() {
                @Override
                public void onTick(long millisUntilFinished) {
                    queryOrderStatus();

                }
                @Override
                public void onFinish() {
                    queryOrderStatus();
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Zeroing showTime lets queryOrderStatus tell whether a late response arrives while the
        // page is hidden.
        showTime = 0;
        leaveTime = System.currentTimeMillis();
        if (countTimer != null) {
            countTimer.stopCountTimer();
            countTimer = null;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyActivitys.removeActivity(this);
        EventBus.getDefault().unregister(this);
        if (countTimer != null) {
            countTimer.stopCountTimer();
            countTimer = null;
        }
    }


    /**
     * The empty body makes back do nothing, so the user cannot leave while a payment is in flight.
     */
    @Override
    public void onBackPressed() {
        //不给回退
    }

    /**
     * 支付失败
     */
    private void returnPayFail() {
        // finish() does not run onDestroy at once, so the timer is stopped here to prevent further
        // status queries from firing.
        finish();
        if (countTimer != null) {
            countTimer.stopCountTimer();
            countTimer = null;
        }
    }

    /**
     * 支付成功
     */
    private void returnPaySuccess() {
        // OrderPlaceActivity listens for status 0 with a matching order number, and switches its
        // pay button to the paid label.
        EventBus.getDefault().post(new OrderPay(0, orderNumber));
        PayFinishActivity.start(this, orderType, orderNumber);
        finish();
    }

    /**
     * 查询订单支付状态
     */
    private void queryOrderStatus() {
        CommonApi.buildPayStatusApi(orderId, orderNumber).submit(new RequestBack<ResponseData<Boolean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<Boolean> data) {
                // A server error code only shows the message. The page stays open and waits for
                // the next tick.
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    if (data.getContent()) {
                        returnPaySuccess();
                    } else {
                        //超过半小时后不做处理
                        if (System.currentTimeMillis() - leaveTime < 1800000) {
                            if (showTime > 0 && System.currentTimeMillis() > showTime + 5000) {
                                returnPayFail();
                            } else if (showTime > leaveTime + 4000) {
                                returnPayFail();
                            }
                        }
                    }
                } else {
                    CmToast.showLong(PayActivity.this, data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                CmToast.showLong(PayActivity.this, "支付失败,请检查网络是否通畅");
            }
        });
    }

    //微信支付回调，但不一定成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageWxPay(PayResult payResult) {
        // Only status 1 counts as paid; every other status closes the page as failed.
        if (payResult.getStatus() == 1) {
            returnPaySuccess();
        } else {
            returnPayFail();
        }
    }

    /**
     * 获取微信预支付内容
     */
    private void getWxData() {
        CommonApi.buildPayWxApi(orderId, orderNumber, payAmount).submit(new RequestBack<ResponseData<WxPayBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<WxPayBean> data) {
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    // True from payWxApi means only that the request reached the WeChat app. The
                    // page then stays open with the load dialog showing, until the PayResult event
                    // arrives or polling settles the outcome.
                    if (!payWxApi(data.getContent())) {
                        CmToast.showLong(PayActivity.this, "支付失败");
                        returnPayFail();
                        loadDialog.dismiss();
                    }
                } else {
                    CmToast.showLong(PayActivity.this, data.getMessage());
                    returnPayFail();
                }
            }

            @Override
            public void onFailed(ERR err) {
                loadDialog.dismiss();
                returnPayFail();
                CmToast.showLong(PayActivity.this, "支付失败,请检查网络是否通畅");
            }
        });
    }

    /**
     * 获取支付宝预支付内容
     */
    private void getZfbData() {
        // The zfb prepay response is parsed into WxPayBean as well, and only its body string is
        // used, as the order info for payZfb.
        CommonApi.buildPayZfbApi(orderId, orderNumber, payAmount).submit(new RequestBack<ResponseData<WxPayBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<WxPayBean> data) {
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    payZfb(data.getContent().getBody());
                } else {
                    returnPayFail();
                    CmToast.showLong(PayActivity.this, data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                returnPayFail();
                CmToast.showLong(PayActivity.this, "支付失败,请检查网络是否通畅");
            }
        });
    }

    /**
     * 微信支付
     */
    private void payWx(String paystr) {
        // Parses a JSON string into WxPayBean and sends it the same way getWxData does.
        WxPayBean bean = JSONObject.parseObject(paystr, WxPayBean.class);
        if (!payWxApi(bean)) {
            CmToast.showLong(this, "支付失败,请检查网络是否通畅");
            returnPayFail();
        }
    }

    /**
     * 微信支付（直接）
     */
    private void payWxZj(String paystr) {
        boolean code;
        code = CPCNPay.weixinPay(this, WX_APP_ID, paystr);
        if (!code) {
            CmToast.showLong(this, "支付失败,请检查网络是否通畅");
            returnPayFail();
        }
    }

    /**
     * 支付宝支付(直接)
     */
    private void payZfbZj(String payBody) {
        boolean code;
        code = CPCNPay.zhifubaoPay(this, payBody, new ZhifubaoCallback() {
            @Override
            public void onResult(com.cpcn.cpcn_pay_sdk.PayResult payResult) {
                // Only the result status "9000" counts as success; any other status is reported as
                // cancelled.
                if ("9000".equals(payResult.getResultStatus())) {
                    returnPaySuccess();
                } else {
                    CmToast.showLong(PayActivity.this, "支付已被取消");
                    returnPayFail();
                }
            }
        });
        // A false return only shows a toast. The page stays open.
        if (!code) {
            CmToast.showLong(this, "支付失败");
        }
    }

    /**
     * 支付宝支付
     */
    private void payZfb(String orderInfo) {
        // Cancel and fail both close the page through returnPayFail; they differ only in the toast
        // text.
        PayApi.payAliApi(this, orderInfo, new PayApi.CallBack() {
            @Override
            public void onSuccess() {
                returnPaySuccess();
            }

            @Override
            public void onCancel() {
                CmToast.showLong(PayActivity.this, "支付已被取消");
                returnPayFail();
            }

            @Override
            public void onFail() {
                CmToast.showLong(PayActivity.this, "支付失败");
                returnPayFail();
            }
        });
    }

    /**
     * 微信支付（透传）
     */
    private boolean payWxApi(WxPayBean content) {
        PayReq req = new PayReq();
        req.appId = WX_APP_ID;
        // Every signed field comes unchanged from the server's prepay response. Only appId is set
        // locally.
        req.partnerId = content.getPartnerid();
        req.prepayId = content.getPrepayid();
        req.packageValue = content.getPackageVal();
        req.nonceStr = content.getNoncestr();
        req.timeStamp = content.getTimestamp();
        req.sign = content.getSign();
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        // The app id is registered before sendReq, and the method returns sendReq's result, not
        // the payment outcome.
        msgApi.registerApp(WX_APP_ID);
        return msgApi.sendReq(req);
    }
}
