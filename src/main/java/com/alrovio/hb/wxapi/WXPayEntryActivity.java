/*
 * Handles the WeChat SDK's result callback for payments, turns it into a PayResult event on the
 * EventBus, then closes. A mini-program launch response succeeds only with status 20 in extMsg,
 * and a type 5 response succeeds only with errCode 0; any other type posts nothing.
 */
package com.alrovio.hb.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.event.PayResult;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("resp", "onPayFinish, errCode = " + resp.errCode);
        if (resp.getType() == 19) {
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
            JSONObject extObj = JSON.parseObject(launchMiniProResp.extMsg);
            // A null parse result leaves status null, which posts the failure event.
            String status = extObj == null ? null : extObj.getString("status");
            if ("20".equals(status)) {
                //20 成功
                EventBus.getDefault().post(new PayResult(1, "成功"));
            } else {
                EventBus.getDefault().post(new PayResult(0, "失败"));
            }
        } else if (resp.getType() == 5) {
            if (resp.errCode == 0) {//成功
                EventBus.getDefault().post(new PayResult(1, "成功"));
            } else {//失败
                EventBus.getDefault().post(new PayResult(0, "失败"));
            }
        }
        // finish() runs for every response type, including ones that post no event.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() current; this screen does not close here but waits for
        // onResp to finish it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }
}
