/*
 * onCreateUI binds the form, wires the buttons, hides both passwords and asks for the profile to
 * prefill the phone. getCode checks the phone and shows the shared load dialog; when the server
 * answers with a success code, setSend starts a countdown that hides the code button. updatePsd
 * checks the fields in order and stops at the first missing or mismatched one with a toast. It
 * then sends the phone, code and new password, and closes the screen on success. showPsd,
 * loadDialog and countTimer are shared across these steps, and onDestroy stops the timer.
 */
package com.alrovio.hb.ui.activits;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.enjoy.xbase.dialog.LoadDialog;
import com.enjoy.xbase.plug.CountTimer;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.UserInfo;
import com.alrovio.hb.dao.CommonApi;

/**
 * Change password while logged in (Settings "修改密码"): an SMS code goes to the account's phone
 * (user/password/modifySendSms), then the code and the new password typed twice are sent
 * (user/password/modifyVerification). Same form as ForgetPsdActivity (layout activity_update); the
 * phone is filled with the account's bound mobile once the profile has loaded.
 */
public class UpdatePsdActivity extends BaseActivity {

    /**
     * Opens the screen with no extras; the phone comes from the profile request.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, UpdatePsdActivity.class));
    }

    private EditText etPhone;
    private EditText etCode;
    private EditText etPsd;
    private EditText etPsdR;
    private ImageView ivBtnScan1;
    private ImageView ivBtnScan2;
    private TextView tvBtnCode;
    private TextView tvBtnTime;
    /**
     * One flag covers both fields and starts false, so the passwords start hidden.
     */
    private boolean showPsd = false;
    private CountTimer countTimer;
    /**
     * Made on the first request and reused by getCode and updatePsd.
     */
    private LoadDialog loadDialog;

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_update);
        ((TextView) findViewById(R.id.tv_title_center)).setText("修改密码");
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        etPsd = findViewById(R.id.et_psd);
        etPsdR = findViewById(R.id.et_psd_r);
        ivBtnScan1 = findViewById(R.id.iv_btn_scan_1);
        ivBtnScan2 = findViewById(R.id.iv_btn_scan_2);
        tvBtnCode = findViewById(R.id.tv_btn_code);
        tvBtnTime = findViewById(R.id.tv_btn_time);
        countTimer = new CountTimer();

        findViewById(R.id.iv_btn_back).setOnClickListener(v -> finish());
        // Either eye icon flips the same flag, and tagPsd sets both fields, so they always show or
        // hide together.
        View.OnClickListener scan = v -> {
            showPsd = !showPsd;
            tagPsd(showPsd);
        };
        ivBtnScan1.setOnClickListener(scan);
        ivBtnScan2.setOnClickListener(scan);
        tvBtnCode.setOnClickListener(v -> getCode());
        findViewById(R.id.tv_btn_submit).setOnClickListener(v -> updatePsd());
        // Applies the starting hidden state and icon before any typing.
        tagPsd(showPsd);
        loadPhone();
    }

    private void loadPhone() {
        CommonApi.buildPersonalApi().submit(new RequestBack<ResponseData<UserInfo>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<UserInfo> data) {
                // Nothing is filled if the screen is closing, the code is not a success or the
                // profile is missing.
                if (isFinishing() || !data.getCode().equals(CommonApi.CODE_SUCCESS) || data.getContent() == null) {
                    return;
                }
                String mobile = data.getContent().getBindMobile();
                // Fills only an empty field, so a number typed before the answer arrived is not
                // overwritten; the cursor goes to its end.
                if (!TextUtils.isEmpty(mobile) && etPhone.length() == 0) {
                    etPhone.setText(mobile);
                    etPhone.setSelection(etPhone.length());
                }
            }

            @Override
            public void onFailed(ERR err) {
                // The phone can still be typed in.
            }
        });
    }

    private void getCode() {
        String phone = etPhone.getText().toString().trim();
        // The check runs after trim, so a phone of only spaces counts as missing and no request is
        // sent.
        if (phone.length() <= 0) {
            CmToast.showLong(this, "请输入手机号码");
            return;
        }
        if (loadDialog == null) {
            loadDialog = new LoadDialog(this);
        }
        loadDialog.show();
        CommonApi.buildUpdatePsdCodeApi(phone).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<String> data) {
                // The dialog is dismissed on each outcome before the result is shown.
                loadDialog.dismiss();
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    // Only a success code starts the countdown; any other code shows the server's
                    // message and leaves the button usable.
                    setSend();
                } else {
                    CmToast.showLong(UpdatePsdActivity.this, data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                loadDialog.dismiss();
                CmToast.showLong(UpdatePsdActivity.this, "验证码获取失败,请检查网络是否通畅");
            }
        });
    }

    /**
     * The code button stays hidden during a 70 s countdown, which blocks re-requests.
     */
    private void setSend() {
        CmToast.showLong(this, "验证码发送成功,请注意查收");
        tvBtnCode.setVisibility(View.GONE);
        // Runs 70000 ms in total and ticks every 800 ms; onFinish brings the code button back.
        countTimer.startCountTimer(70 * 1000, 800, new CountTimer.TimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                tvBtnTime.setVisibility(View.VISIBLE);
                // Whole seconds, truncated: 69500 ms left shows 还剩69S.
                tvBtnTime.setText("还剩" + millisUntilFinished / 1000 + "S");
            }

            @Override
            public void onFinish() {
                tvBtnTime.setVisibility(View.GONE);
                tvBtnCode.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * One flag shows or hides both password fields; the cursor keeps its place.
     */
    private void tagPsd(boolean visible) {
        // Selection ends are read before setInputType and restored after it; getSelectionEnd gives
        // -1 for a field with no selection, which Math.max turns into 0.
        int start1 = etPsd.getSelectionEnd();
        int start2 = etPsdR.getSelectionEnd();
        // VISIBLE_PASSWORD shows the characters and PASSWORD masks them; both keep
        // TYPE_CLASS_TEXT.
        int type = visible ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        etPsd.setInputType(type);
        etPsdR.setInputType(type);
        int icon = visible ? R.drawable.icon_login_psd_scan : R.drawable.icon_login_psd_unscan;
        ivBtnScan1.setImageResource(icon);
        ivBtnScan2.setImageResource(icon);
        etPsd.setSelection(Math.max(start1, 0));
        etPsdR.setSelection(Math.max(start2, 0));
    }

    private void updatePsd() {
        String phone = etPhone.getText().toString().trim();
        if (phone.length() <= 0) {
            CmToast.showLong(this, "请输入手机号码");
            return;
        }
        String code = etCode.getText().toString().trim();
        if (code.length() <= 0) {
            CmToast.showLong(this, "请输入验证码");
            return;
        }
        // Both passwords are trimmed, so leading or trailing spaces are dropped before comparing
        // and sending.
        String psd = etPsd.getText().toString().trim();
        if (psd.length() <= 0) {
            CmToast.showLong(this, "请输入新密码");
            return;
        }
        String psd2 = etPsdR.getText().toString().trim();
        if (psd2.length() <= 0) {
            CmToast.showLong(this, "请输入确认密码");
            return;
        }
        if (!psd.equals(psd2)) {
            CmToast.showLong(this, "前后两次输入密码不一致");
            return;
        }
        if (loadDialog == null) {
            loadDialog = new LoadDialog(this);
        }
        loadDialog.show();
        // Only the first password is sent; the repeat is checked here alone.
        CommonApi.buildUpdatePsdApi(phone, code, psd).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<String> data) {
                loadDialog.dismiss();
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    CmToast.showLong(UpdatePsdActivity.this, "密码修改成功");
                    // The screen closes only on a success code; on other codes the form stays
                    // filled for another try.
                    finish();
                } else {
                    CmToast.showLong(UpdatePsdActivity.this, data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                loadDialog.dismiss();
                CmToast.showLong(UpdatePsdActivity.this, "修改失败,请检查网络是否通畅");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the setSend countdown, whose ticks set the text of this screen's views.
        if (countTimer != null) {
            countTimer.stopCountTimer();
        }
    }
}
