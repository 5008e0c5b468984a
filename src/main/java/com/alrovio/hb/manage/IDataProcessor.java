/*
 * Hooks into the request layer on both sides. sendProcess adds a default channel parameter and,
 * when the user is logged in, a token header to each outgoing request. onReceive watches decoded
 * responses for five specific codes, clears the stored token on any of them, and sends the user
 * back to the login screen.
 */
package com.alrovio.hb.manage;

import android.app.Activity;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.DataProcessor;
import com.enjoy.xbase.qk.model.CommonModel;
import com.alrovio.hb.app.MyApp;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.module.login.LoginActivity;

public class IDataProcessor implements DataProcessor {

    @Override
    public void sendProcess(CommonModel commonModel) {
        // The channel default is added only when a parameter object exists and has no channel key,
        // so a channel set by the caller is kept.
        if (commonModel.getParameter_obj() != null) {
            if (!commonModel.getParameter_obj().containsKey("channel")) {
                commonModel.put("channel", "2");
            }
        }
        if (MyApp.getInstance().isLogin()){
            commonModel.putHeader("token", MyApp.getInstance().getToken());
        }
    }

    @Override
    public boolean onReceive(String s, Object o) {
        if (o instanceof ResponseData) {
            ResponseData res = ((ResponseData) o);
            if ("200003".equals(res.getCode()) ||
                    "200004".equals(res.getCode()) ||
                    "200005".equals(res.getCode()) ||
                    "900024".equals(res.getCode()) ||
                    "900005".equals(res.getCode())) {
                // The token is cleared even when there is no current activity; the redirect to
                // login needs an activity to start from.
                MyApp.getInstance().setToken("");
                Activity activity = MyApp.getInstance().getCurrentActivity();
                if (activity != null) {
                    MyActivitys.finishAll();
                    LoginActivity.start(activity);
                }
            }
        }
        // Always returns false, including after a forced logout.
        return false;
    }

    @Override
    public void onErr(ERR e) {
    }
}
