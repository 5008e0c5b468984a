/*
 * Lets a user sign in with an account and password to bind it to the login data carried in the
 * wxcode extra, or go to password reset or registration with the same wxcode. The activity
 * finishes at once if the extra is missing or empty. toLogin also finishes it when wxcode cannot
 * be parsed into a JSON map. A successful bind stores the returned token on MyApp, finishes the
 * activities MyActivitys tracks, and opens MainActivity.
 */
package com.alrovio.hb.ui.activits;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.enjoy.xbase.dialog.LoadDialog;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.google.gson.reflect.TypeToken;
import com.alrovio.hb.R;
import com.alrovio.hb.app.MyApp;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.main.MainActivity;
import com.alrovio.hb.manage.MyActivitys;
import com.alrovio.hb.module.register.Register1Activity;
import com.alrovio.hb.tools.KeyboardTools;
import com.alrovio.hb.tools.xx_tool.JSONTools;

import java.util.Map;

public class LoginBindActivity extends BaseActivity {

    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_psd)
    EditText etPsd;

    /**
     * JSON text taken from the launching intent. It is passed unchanged to ForgetPsdActivity and
     * Register1Activity and is parsed only in toLogin.
     */
    private String wxcode;

    /**
     * Created on the first login attempt and reused by later ones.
     */
    private LoadDialog loadDialog;

    public static void start(Context mContext, String wxcode) {
        Intent intent = new Intent(mContext, LoginBindActivity.class);
        intent.putExtra("wxcode", wxcode);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login_bind);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            wxcode = intent.getStringExtra("wxcode");
        }
        // finish does not stop this method from running on, but nothing after it needs wxcode.
        if (TextUtils.isEmpty(wxcode)) {
            finish();
        }
    }


    @OnClick({R.id.iv_btn_close, R.id.tv_btn_forgetpsd, R.id.tv_btn_login, R.id.tv_btn_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_close:
                finish();
                break;
            case R.id.tv_btn_forgetpsd:

                ForgetPsdActivity.start(this, wxcode);

                break;
            case R.id.tv_btn_login:
                toLogin();
                break;
            case R.id.tv_btn_register:
                Register1Activity.start(this, wxcode);
                break;
        }
    }

    /**
     * Local checks run in order: account, then password, then wxcode parsing. Only when all three
     * pass are the loading dialog and the request started.
     */
    public void toLogin() {
        // Input is trimmed before the length check, so whitespace alone counts as empty; for
        // example "  " trims to "" and shows the prompt.
        String acc = etAccount.getText().toString().trim();
        if (acc.length() < 1) {
            CmToast.showLong(this, "请输入账号");
            return;
        }
        String psd = etPsd.getText().toString().trim();
        if (psd.length() < 1) {
            CmToast.showLong(this, "请输入密码");
            return;
        }
        KeyboardTools.hintKeyBoard(this);
        if (loadDialog == null) {
            loadDialog = new LoadDialog(this);
        }
        // JSON.parse returns whatever type the text holds. A JSON array or a bare string fails the
        // cast to Map and lands in the catch, just like malformed text, so wxBean ends up null in
        // each of those cases.
        Map wxBean= null;
        try {
            if (!TextUtils.isEmpty(wxcode)) {
                wxBean = (Map) JSON.parse(wxcode);
            }
        } catch (Exception e) {
            wxBean=null;
        }
        if (wxBean == null) {
            CmToast.showLong(this,"系统错误");
            finish();
            return;
        }
        // The dialog is shown only after every early return, so a failed check never leaves it
        // open.
        loadDialog.show();
        CommonApi.buildLoginWxBindApi(acc, psd,wxBean).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(ResponseData<String> result) {
                // Every callback dismisses the dialog first, so it closes on success, on an error
                // code and on a network failure alike.
                if (loadDialog != null) {
                    loadDialog.dismiss();
                }
                if (result.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    //登录成功
                    Map<String, String> data = (Map<String, String>) JSONTools.fromJson(result.getContent(), new TypeToken<Map<String, String>>() {
                    }.getType());
                    MyApp.getInstance().setToken(data.get("token"));
                    // Finishes the tracked activities and then opens MainActivity with the
                    // argument 0.
                    MyActivitys.finishAll();
                    MainActivity.start(LoginBindActivity.this, 0);

                } else {
                    CmToast.showLong(LoginBindActivity.this, result.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                if (loadDialog != null) {
                    loadDialog.dismiss();
                }
                // Only transport failures arrive here; a rejection from the server comes through
                // onSuccess with a code other than success.
                CmToast.showLong(LoginBindActivity.this, "绑定失败,请检查网络是否通畅");
            }
        });
    }

}
