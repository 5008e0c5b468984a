/*
 * Resets a forgotten password by phone. The user requests a verification code, enters it along
 * with the new password twice, and a successful reset decides which login screen opens next.
 * getCode sends the code request; on success, setSend swaps the code button for a countdown label
 * until the timer ends. updatePsd validates the fields in order and submits them. An optional
 * wxCode extra given to start is kept in a field and sends the user to LoginBindActivity instead
 * of LoginActivity. A single showPsd flag drives tagPsd, which shows or hides both password fields
 * together.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.enjoy.xbase.dialog.LoadDialog;
import com.enjoy.xbase.plug.CountTimer;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.manage.MyActivitys;
import com.alrovio.hb.module.login.LoginActivity;

public class ForgetPsdActivity extends BaseActivity {
    /**
     * wxCode may be null or empty; either one means the plain login screen follows a successful
     * reset.
     */
    public static void start(Context context, String wxCode) {
        Intent intent = new Intent(context, ForgetPsdActivity.class);
        intent.putExtra("wxCode", wxCode);
        context.startActivity(intent);
    }

    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_psd)
    EditText etPsd;
    @BindView(R.id.iv_btn_scan_1)
    ImageView ivBtnScan1;
    @BindView(R.id.et_psd_r)
    EditText etPsdR;
    @BindView(R.id.iv_btn_scan_2)
    ImageView ivBtnScan2;
    @BindView(R.id.tv_btn_code)
    TextView tvBtnCode;
    @BindView(R.id.tv_btn_time)
    TextView tvBtnTime;
    /**
     * Shared by both eye icons, so toggling either one flips both fields. Starts as hidden.
     */
    private boolean showPsd = false;
    /**
     * Created once in initView and reused for every countdown started by setSend.
     */
    private CountTimer countTimer;
    LoadDialog loadDialog;

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_update);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        tvTitleCenter.setText("找回密码");
        countTimer = new CountTimer();
    }
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            wxCode = intent.getStringExtra("wxCode");
        }
        // Applies the starting hidden state to both password fields and both icons.
        tagPsd(showPsd);
    }

    private String wxCode;
    /**
     * Only emptiness of the trimmed phone is checked before the request. On success the countdown
     * starts; on a non-success code the server's message is shown and the code button stays
     * available.
     */
    public void getCode() {
        String phone = etPhone.getText().toString().trim();
        if (phone.length() <= 0) {
            CmToast.showLong(this, "请输入手机号码");
            return;
        }
        if (loadDialog == null) {
            loadDialog = new LoadDialog(this);
        }
        loadDialog.show();
        CommonApi.buildForgetPsdCodeApi(phone).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(ResponseData<String> arg) {
                loadDialog.dismiss();
                if (arg.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    setSend();
                } else {
                    CmToast.showLong(ForgetPsdActivity.this, arg.getMessage());
                }
            }
            @Override
            public void onFailed(ERR arg) {
                CmToast.showLong(ForgetPsdActivity.this, "验证码获取失败,请检查网络是否通畅");
                loadDialog.dismiss();
            }
        });
    }

    private void setSend() {
        CmToast.showLong(this, "验证码发送成功,请注意查收");
        tvBtnCode.setVisibility(View.GONE);
        // 70 * 1000 is 70000. Each onTick shows the value it receives divided by 1000 with integer
        // division, so 69200 reads 69S. onFinish brings the code button back so another code can
        // be requested.
        countTimer.startCountTimer(70 * 1000, 800, new CountTimer.TimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                tvBtnTime.setVisibility(View.VISIBLE);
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
     * Each field's selection end is read before its input type changes and set back afterwards, so
     * the caret stays where the user left it. Both branches differ only in the password variation
     * and the icon.
     */
    private void tagPsd(boolean visible) {
        if (visible) {
            int start1 = etPsd.getSelectionEnd();
            int start2 = etPsdR.getSelectionEnd();
            etPsd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            etPsdR.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            ivBtnScan1.setImageResource(R.drawable.icon_login_psd_scan);
            ivBtnScan2.setImageResource(R.drawable.icon_login_psd_scan);
            etPsd.setSelection(start1);
            etPsdR.setSelection(start2);
        } else {
            int start1 = etPsd.getSelectionEnd();
            int start2 = etPsdR.getSelectionEnd();
            etPsd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etPsdR.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            ivBtnScan1.setImageResource(R.drawable.icon_login_psd_unscan);
            ivBtnScan2.setImageResource(R.drawable.icon_login_psd_unscan);
            etPsd.setSelection(start1);
            etPsdR.setSelection(start2);
        }
    }

    /**
     * Checks run in the order phone, code, password, confirmation, then equality, all on trimmed
     * text; the first failure shows its toast and stops. For example, "abc " and "abc" count as
     * equal, and the trimmed password is what gets sent.
     */
    public void updatePsd() {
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
        String psd = etPsd.getText().toString().trim();
        if (psd.length() <= 0) {
            CmToast.showLong(this, "请输入密码");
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
        CommonApi.buildForgetPsdApi(phone,code,psd).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(ResponseData<String> arg) {
                loadDialog.dismiss();
                if (arg.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    CmToast.showLong(ForgetPsdActivity.this, "密码重置成功");
                    // TextUtils.isEmpty treats a null or empty wxCode alike and sends the user to
                    // LoginActivity. Any other value is passed on to LoginBindActivity.
                    MyActivitys.finishAll();
                    if(TextUtils.isEmpty(wxCode)){
                        LoginActivity.start(ForgetPsdActivity.this);
                    }else{
                        LoginBindActivity.start(ForgetPsdActivity.this,wxCode);
                    }
                } else {
                    CmToast.showLong(ForgetPsdActivity.this, arg.getMessage());
                }
            }
            @Override
            public void onFailed(ERR arg) {
                CmToast.showLong(ForgetPsdActivity.this, "修改失败,请检查网络是否通畅");
                loadDialog.dismiss();
            }
        });
    }

    @OnClick({R.id.iv_btn_back, R.id.iv_btn_scan_1, R.id.iv_btn_scan_2, R.id.tv_btn_code,R.id.tv_btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.iv_btn_scan_1:
            case R.id.iv_btn_scan_2:
                showPsd = !showPsd;
                tagPsd(showPsd);
                break;
            case R.id.tv_btn_code:
                getCode();
                break;
            case R.id.tv_btn_submit:
                updatePsd();
                break;
        }
    }
}
