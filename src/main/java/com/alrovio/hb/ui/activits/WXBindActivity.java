/*
 * Shows the account's WeChat binding state and switches it. The type field is seeded from the
 * launch extras. The button handler reads it to choose between the WeChat auth request and the
 * confirm-then-unbind request, and both the unbind callback and the EventBus handler rewrite it
 * before calling showType to redraw. Binding finishes outside this screen, so the page stays
 * registered on EventBus from onCreateUI until onDestroy to hear the result.
 */
package com.alrovio.hb.ui.activits;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.enjoy.xbase.dialog.DialogUI;
import com.enjoy.xbase.dialog.LoadDialog;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alrovio.hb.R;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Binds the account to WeChat or unbinds it (Settings, WeChat row). type 0 = not bound, 1 =
 * bound. Binding asks WeChat for an auth code with state "wechat_bind"; WXEntryActivity sends it
 * to user/info/wxBind and posts MessageEvent code 4 on success, which turns this page to "bound".
 * Unbinding, after a confirmation, posts user/info/wxUnbind.
 */
public class WXBindActivity extends BaseActivity {

    /**
     * MessageEvent code posted by WXEntryActivity when the bind succeeded.
     */
    private static final int CODE_WX_BIND = 4;

    /**
     * Puts the four values under the same extra keys that onCreateUI reads back.
     */
    public static void start(Context context, int type, String merchantName, String userName, String bindMobile) {
        Intent intent = new Intent(context, WXBindActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("merchantName", merchantName);
        intent.putExtra("userName", userName);
        intent.putExtra("bindMobile", bindMobile);
        context.startActivity(intent);
    }

    private TextView tvStatus;
    private TextView tvBtnBind;
    private LoadDialog loadDialog;
    /**
     * 1 means bound and any other value not bound, because every branch on it tests only for 1.
     */
    private int type;

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wx_bind);
        Intent intent = getIntent();
        // A missing extra reads as 0, so the page opens in the not-bound state.
        type = intent.getIntExtra("type", 0);
        ((TextView) findViewById(R.id.tv_title_center)).setText("微信绑定");
        ((TextView) findViewById(R.id.tv_merchant)).setText("企业名称: " + text(intent.getStringExtra("merchantName")));
        ((TextView) findViewById(R.id.tv_user)).setText("账号: " + text(intent.getStringExtra("userName")));
        ((TextView) findViewById(R.id.tv_mobile)).setText("绑定手机: " + text(intent.getStringExtra("bindMobile")));
        tvStatus = findViewById(R.id.tv_status);
        tvBtnBind = findViewById(R.id.tv_btn_bind);
        findViewById(R.id.iv_btn_back).setOnClickListener(v -> finish());
        // The handler reads type at tap time, so after a successful bind or unbind the same button
        // performs the opposite action without a new listener.
        tvBtnBind.setOnClickListener(v -> {
            if (type == 1) {
                askUnbind();
            } else {
                bind();
            }
        });
        // The subscription is what lets onMessageEvent switch the page when a bind is reported,
        // and it lasts until onDestroy unregisters it.
        EventBus.getDefault().register(this);
        showType();
    }

    /**
     * Keeps a missing extra from showing as the word null after the label prefix.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    /**
     * Status text, button label and button background all derive from type alone, so this must run
     * after every change to type.
     */
    private void showType() {
        tvStatus.setText(type == 1 ? "微信: 已绑定" : "微信: 未绑定");
        tvBtnBind.setText(type == 1 ? "解除绑定" : "绑定微信");
        tvBtnBind.setBackgroundColor(type == 1 ? 0xFFF23030 : 0xFF07C160);
    }

    private void bind() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // Without the WeChat client, sendReq has nothing to open, so a one-button hint is shown
        // and no request is sent.
        if (!api.isWXAppInstalled()) {
            DialogUI.createHintOne(this, "您未安装微信，请先安装微信客户端", "确定", new DialogUI.OnClickBack() {
                @Override
                public void onLeft(DialogInterface dialogInterface) {
                    dialogInterface.dismiss();
                }

                @Override
                public void onRight(DialogInterface dialogInterface) {
                    dialogInterface.dismiss();
                }
            });
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WXEntryActivity takes the bind path for this state.
        req.state = "wechat_bind";
        // The result does not come back to this method; a successful bind arrives later as a
        // MessageEvent.
        api.sendReq(req);
    }

    private void askUnbind() {
        DialogUI.createHint(this, "解除绑定后将无法使用微信登录该账号，确定解除绑定吗？", "解除绑定", new DialogUI.OnClickBack() {
            @Override
            public void onLeft(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }

            @Override
            public void onRight(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                unbind();
            }
        });
    }

    private void unbind() {
        // The load dialog is created on the first unbind and reused for later ones.
        if (loadDialog == null) {
            loadDialog = new LoadDialog(this);
        }
        loadDialog.show();
        CommonApi.buildUnWxBindApi().submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<String> data) {
                loadDialog.dismiss();
                // Only the success code switches the page to not bound; any other code keeps the
                // state and shows the server's message.
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    type = 0;
                    showType();
                    CmToast.showLong(WXBindActivity.this, "解绑成功");
                } else {
                    CmToast.showLong(WXBindActivity.this, data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                loadDialog.dismiss();
                CmToast.showLong(WXBindActivity.this, "解绑失败,请检查网络是否通畅");
            }
        });
    }

    /**
     * Delivered on the main thread, so the views can be updated directly; events with other codes
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getCode() == CODE_WX_BIND) {
            type = 1;
            showType();
            CmToast.showLong(this, "绑定成功");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateUI.
        EventBus.getDefault().unregister(this);
    }
}
