/*
 * Runs the login screen: it checks the account, password and agreement checkbox, then submits the
 * account login or starts WeChat authorization. ButterKnife binds the views and click handlers.
 * initView then builds the agreement text with two tappable, colored ranges and wires the
 * clear-button and underline listeners. Every click on a bound control goes through onViewClicked,
 * which dispatches to toLogin, toLoginWx, the password toggle or navigation. A successful account
 * login stores the returned content as the app token, opens the main screen and finishes this one.
 */
package com.alrovio.hb.module.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.enjoy.xbase.dialog.DialogUI;
import com.enjoy.xbase.dialog.LoadDialog;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alrovio.hb.R;
import com.alrovio.hb.app.MyApp;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.main.MainActivity;
import com.alrovio.hb.module.register.Register1Activity;
import com.alrovio.hb.tools.KeyboardTools;
import com.alrovio.hb.tools.xx_tool.EdtTool;
import com.alrovio.hb.ui.activits.ForgetPsdActivity;
import com.alrovio.hb.web.CommonWebActivity;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.iv_btn_clear)
    ImageView ivBtnClear;
    @BindView(R.id.et_psd)
    EditText etPsd;
    @BindView(R.id.iv_btn_scan)
    ImageView ivBtnScan;
    @BindView(R.id.v_line_1)
    View ivLine1;
    @BindView(R.id.v_line_2)
    View ivLine2;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.tv_info)
    TextView tvInfo;


    private boolean showPsd = false;
    private Long time = 0L;

    /**
     * Launches this screen from any context; no intent flags are added, so it opens in the
     * caller's task.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        // The layout must be set before binding, because binding looks the views up by id and
        // fails if one is missing; initView runs after binding because it uses the bound fields.
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initView();
        EdtTool.setEditSpaceText(etAccount);
    }

    /**
     * 返回
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        switchDesktopIcon();
    }

    private void initView() {

        // Character offsets in this text: the first bracketed title spans indices 6 to 13, hence
        // the range 6 to 14, and the second spans 15 to 20, hence 15 to 21, for a total length of
        // 21.
        SpannableString spannableString = new SpannableString("已阅读并同意《用户使用协议》、《隐私政策》");
        // Each range gets its own anonymous span, whose onClick opens an in-app web page titled
        // with the same text.
        spannableString.setSpan(new NoLineClickableSpan() {
            @Override
            public void onClick(View widget) {
                CommonWebActivity.start(LoginActivity.this, "用户使用协议", "http://appweb.example/#/agreement");
            }
        }, 6, 14, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new NoLineClickableSpan() {
            @Override
            public void onClick(View widget) {
                CommonWebActivity.start(LoginActivity.this, "隐私政策", "http://appweb.example/#/Privacy");
            }
        }, 15, 21, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //设置特定文字为指定颜色
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4788ff")), 6, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4788ff")), 15, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Taps reach the ClickableSpan handlers only through LinkMovementMethod; without it the
        // text would be drawn but inert.
        tvInfo.setText(spannableString);
        // 必须设置MovementMethod才行
        tvInfo.setMovementMethod(LinkMovementMethod.getInstance());

        // Created here so toLogin can show it during the request; toLogin also checks it for null
        // before use.
        loadDialog = new LoadDialog(this);


        etAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The clear button shows only while the account field has at least one character,
            // including whitespace; clearing the field through the button fires this watcher and
            // hides the button again.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    ivBtnClear.setVisibility(View.VISIBLE);
                } else {
                    ivBtnClear.setVisibility(View.GONE);
                }
            }
        });
        etAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The underline under the focused field takes color C1; when focus leaves, it
                // returns to light grey.
                ivLine1.setBackgroundColor(hasFocus ? getResources().getColor(R.color.C1) : Color.parseColor("#f1f2f6"));
            }
        });
        etPsd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                ivLine2.setBackgroundColor(hasFocus ? getResources().getColor(R.color.C1) : Color.parseColor("#f1f2f6"));
            }
        });

        // The watcher is already attached, so this empty text runs afterTextChanged once and
        // starts the clear button hidden.
        etAccount.setText("");
        etAccount.findFocus();

        // Starts the password field masked with the matching icon, in step with showPsd being
        // false.
        tagPsd(false);


    }


    private LoadDialog loadDialog;

    /**
     * Validates in a fixed order: account, then password, then the agreement checkbox. At the
     * first failure it shows a toast and returns without sending anything. Because of trim, input
     * made only of spaces counts as empty.
     */
    public void toLogin() {

        String cell_no = etAccount.getText().toString().trim();
        int length = cell_no.length();
        if (length < 1) {
            CmToast.showLong(this, "请输入账号");
            return;
        }

        String password = etPsd.getText().toString().trim();
        length = password.length();
        if (length < 1) {
            CmToast.showLong(this, "请输入密码");
            return;
        }

        boolean check = checkbox.isChecked();
        if (!check) {
            CmToast.showLong(this, "请认真阅读用户协议");
            return;
        }

        // The keyboard is hidden and the loading dialog shown before the asynchronous submit; both
        // the success and failure callbacks dismiss the dialog.
        KeyboardTools.hintKeyBoard(this);
        if (null != loadDialog) loadDialog.show();
        CommonApi.buildLoginApi(cell_no, password).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<String> success) {
                if (null != loadDialog) loadDialog.dismiss();

                // Only a response whose code equals CODE_SUCCESS is a login; any other code shows
                // the server message and leaves the screen open.
                if (success.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    // The response content is stored as the token before the main screen opens,
                    // and finish removes the login screen from the back stack.
                    MyApp.getInstance().setToken(success.getContent());
                    MainActivity.start(LoginActivity.this, 0);
                    finish();
                } else {
                    CmToast.showLong(LoginActivity.this, success.getMessage());
                }
            }

            @Override
            public void onFailed(ERR failed) {
                if (null != loadDialog) loadDialog.dismiss();
                CmToast.showLong(LoginActivity.this, "登陆失败,请检查网络是否通畅");
            }
        });

    }


    /**
     * Requires the agreement checkbox, like account login. It then checks whether WeChat is
     * installed and, if so, sends an authorization request. The result does not come back through
     * this method.
     */
    public void toLoginWx() {
        boolean check = checkbox.isChecked();
        if (!check) {
            CmToast.showLong(this, "请认真阅读用户协议");
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        boolean wxsiAppInstalled = api.isWXAppInstalled();
        if (!wxsiAppInstalled) {
            //判断是否安装微信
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
        req.state = "wechat_login";
        api.sendReq(req);
    }


    //密码是否可见
    private void tagPsd(boolean isShow) {
        if (isShow) {
            // Changing the input type can move the cursor, so the selection end is read first and
            // restored afterwards, keeping the cursor where the user left it.
            int selection = etPsd.getSelectionEnd();
            etPsd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
            ivBtnScan.setImageResource(R.drawable.icon_login_psd_scan);
            etPsd.setSelection(selection);
        } else {
            int selection = etPsd.getSelectionEnd();
            etPsd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            ivBtnScan.setImageResource(R.drawable.icon_login_psd_unscan);
            etPsd.setSelection(selection);
        }


    }


    @OnClick({R.id.tv_btn_login, R.id.tv_btn_forgetpsd, R.id.tv_btn_register, R.id.ll_login_wx, R.id.iv_btn_scan, R.id.iv_btn_clear, R.id.iv_btn_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_login:
                toLogin();
                break;
            case R.id.tv_btn_forgetpsd:
                ForgetPsdActivity.start(this, "");
                break;
            case R.id.tv_btn_register:
                Register1Activity.start(this, "");
                break;
            case R.id.ll_login_wx:
                toLoginWx();
                break;
            case R.id.iv_btn_scan:

                // showPsd holds the current visibility, so each tap flips it and reapplies the
                // input type and icon.
                showPsd = !showPsd;
                tagPsd(showPsd);

                break;
            case R.id.iv_btn_clear:
                etAccount.setText("");
                break;
            // The close button finishes the screen and then makes the same switchDesktopIcon call
            // that back navigation makes.
            case R.id.iv_btn_close:
                finish();
                switchDesktopIcon();
                break;
        }
    }


    /**
     * The base onClick does nothing; the spans used in initView override it. updateDrawState draws
     * the text in the paint's link color with no underline.
     */
    public class NoLineClickableSpan extends ClickableSpan {
        @Override
        public void onClick(View view) {
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setColor(paint.linkColor);
            paint.setUnderlineText(false);//是否设置下划线
        }
    }

}
