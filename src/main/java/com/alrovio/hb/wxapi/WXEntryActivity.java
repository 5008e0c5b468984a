/*
 * Receives callbacks from the WeChat SDK and turns them into app actions. Auth responses either
 * log the user in or bind a WeChat account through CommonApi, and mini-program launch responses
 * become PayResult events on the EventBus. onCreate and onNewIntent hand the incoming intent to
 * the IWXAPI, which calls back onReq or onResp; onResp dispatches on the response type and, for
 * auth, on the state string. Each onResp path closes the screen with finish(), at once or inside a
 * network callback, except a successful login, which calls MyActivitys.finishAll() and starts
 * MainActivity.
 */
package com.alrovio.hb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.enjoy.xbase.dialog.LoadDialog;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alrovio.hb.app.MyApp;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.event.MessageEvent;
import com.alrovio.hb.event.PayResult;
import com.alrovio.hb.main.MainActivity;
import com.alrovio.hb.manage.MyActivitys;
import com.alrovio.hb.ui.activits.LoginBindActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信登陆的回调Activity
 **/
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created and registered in onCreate; onActivityResult and onNewIntent reuse it, relying on
     * onCreate having run first.
     */
    private IWXAPI api;

    /**
     * Created on the first successful auth response and reused afterwards; each request callback
     * dismisses it, on success or on failure.
     */
    private LoadDialog loadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is balanced by removeActivity in onDestroy, so the two calls must stay
        // paired.
        MyActivitys.addActivity(this);

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();

        // The third argument asks the SDK to check the WeChat app's signature; registerApp then
        // uses the same app id.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        try {
            // A false return means the SDK did not handle the intent, so nothing will call back
            // and the screen closes; exceptions are only logged, leaving it open.
            if (!api.handleIntent(this.getIntent(), this)) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from activities started here are passed to the SDK too, which may lead to an
        // onResp call.
        api.handleIntent(data, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return the new intent; finish() follows
        // handleIntent, so this screen closes even when the response needs no further work.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.d("baseReq:", JSON.toJSONString(baseReq));
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("resp:", "type=" + resp.getType() + ", errCode=" + resp.errCode);
        // Type 1 is handled as an auth response and type 19 as a mini-program launch response,
        // matching the casts below; any other type just closes the screen.
        if (resp.getType() == 1) {
            // 拉起微信授权回调
            SendAuth.Resp response = (SendAuth.Resp) resp;
            // The state echoed back from the auth request picks login or bind; an unknown state
            // closes the screen without any request.
            if ("wechat_login".equals(response.state)) {
                handleLogin(response);
            } else if ("wechat_bind".equals(response.state)) {
                handleBind(response);
            } else {
                finish();
            }
        } else if (resp.getType() == 19) {
            // 支付回调
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
            String status = null;
            try {
                // Any exception while parsing extMsg or reading status leaves status null, which
                // falls through to the failure event; only the exact string 20 posts PayResult(1).
                status = JSON.parseObject(launchMiniProResp.extMsg).getString("status");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if ("20".equals(status)) {
                EventBus.getDefault().post(new PayResult(1, "成功"));
            } else {
                EventBus.getDefault().post(new PayResult(0, "失败"));
            }
            finish();
        } else {
            finish();
        }
    }

    /**
     * 处理登陆
     */
    private void handleLogin(SendAuth.Resp response) {
        // errCode picks the outcome: only ERR_OK starts a network call, while every other code
        // shows a toast and closes.
        switch (response.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // 用户拒绝授权
                CmToast.showLong(this, "已拒绝授权登录");
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // 用户取消
                CmToast.showLong(this, "已取消");
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // The dialog is built once per activity and reused by later responses.
                if (loadDialog == null) {
                    loadDialog = new LoadDialog(this);
                }
                loadDialog.show();
                // The auth code is sent to the login API and the reply arrives in the callbacks
                // below, after handleLogin has already returned.
                CommonApi.buildLoginWxApi(response.code)
                        .submit(new RequestBack<ResponseData<HashMap<String, String>>>() {

                            @Override
                            public void onSuccess(ResponseData<HashMap<String, String>> data) {
                                loadDialog.dismiss();
                                // A success code must carry a non-empty token, which is stored in
                                // MyApp before the tracked activities are finished and
                                // MainActivity opens with argument 0.
                                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                                    String token = data.getContent().get("token");
                                    if (TextUtils.isEmpty(token)) {
                                        finish();
                                        CmToast.showLong(WXEntryActivity.this, "登录失败，请联系客服人员");
                                        return;
                                    }
                                    MyApp.getInstance().setToken(token);
                                    MyActivitys.finishAll();
                                    MainActivity.start(WXEntryActivity.this, 0);
                                } else if (data.getCode().equals("200947")) {
                                    String openid = data.getContent().get("openid");
                                    if (TextUtils.isEmpty(openid)) {
                                        finish();
                                        CmToast.showLong(WXEntryActivity.this, "登录失败，请联系客服人员");
                                        return;
                                    }
                                    String unionid = data.getContent().get("unionid");
                                    if (TextUtils.isEmpty(unionid)) {
                                        finish();
                                        CmToast.showLong(WXEntryActivity.this, "登录失败，请联系客服人员");
                                        return;
                                    }
                                    String code = JSON.toJSONString(data.getContent());
                                    if (TextUtils.isEmpty(code)) {
                                        finish();
                                        CmToast.showLong(WXEntryActivity.this, "登录失败，请联系客服人员");
                                    } else {
                                        LoginBindActivity.start(WXEntryActivity.this, code);
                                        finish();
                                    }
                                } else {
                                    // Any other reply code shows the server's message before
                                    // closing.
                                    CmToast.showLong(WXEntryActivity.this, data.getMessage());
                                    finish();
                                }
                            }

                            @Override
                            public void onFailed(ERR err) {
                                // onFailed gets no reply data, so the dialog must be dismissed
                                // here as well as in onSuccess.
                                loadDialog.dismiss();
                                CmToast.showLong(WXEntryActivity.this, "登陆失败,请检查网络是否通畅");
                                finish();
                            }

                            @Override
                            public void onStart() {

                            }

                        });
                break;
            default:
                CmToast.showLong(this, "登陆失败,请采用其他方式登陆");
                finish();
                break;
        }
    }

    /**
     * 绑定
     */
    private void handleBind(SendAuth.Resp response) {
        // Follows the same errCode handling as handleLogin but calls the bind API, whose reply
        // carries only a String payload.
        switch (response.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // 用户拒绝授权
                CmToast.showLong(this, "已拒绝授权登录");
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // 用户取消
                CmToast.showLong(this, "已取消");
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:// 确认授权
                if (loadDialog == null) {
                    loadDialog = new LoadDialog(this);
                }
                loadDialog.show();
                CommonApi.buildWxBindApi(response.code).submit(new RequestBack<ResponseData<String>>() {

                    @Override
                    public void onSuccess(ResponseData<String> data) {
                        loadDialog.dismiss();
                        if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                            // MessageEvent(4) is posted only on a success code, for subscribers
                            // elsewhere to react to, before this screen closes.
                            EventBus.getDefault().post(new MessageEvent(4));
                            finish();
                        } else {
                            CmToast.showLong(WXEntryActivity.this, data.getMessage());
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(ERR err) {
                        loadDialog.dismiss();
                        CmToast.showLong(WXEntryActivity.this, "解绑失败,请检查网络是否通畅");
                        finish();
                    }

                    @Override
                    public void onStart() {

                    }
                });
                break;
            default:
                CmToast.showLong(this, "绑定失败,请稍后再试");
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyActivitys.removeActivity(this);
    }

}
