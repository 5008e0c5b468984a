/*
 * Runs the first registration step, which collects a phone number, an SMS code and a password. The
 * phone number is sent to request a code, and a success starts a countdown that hides the send
 * button. Tapping next checks the fields locally, then asks the server to verify the code. Only a
 * successful check opens Register2Activity, which gets the phone, password and the wxCode taken
 * from the launch intent, and this screen finishes. All clicks go through onViewClicked, wired by
 * the generated binding class.
 */
package com.alrovio.hb.module.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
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

import com.enjoy.xbase.dialog.LoadDialog;
import com.enjoy.xbase.plug.CountTimer;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.web.CommonWebActivity;

public class Register1Activity extends BaseActivity {
    /**
     * Filled in by ButterKnife.bind in onCreateUI, so none of these views may be used before that
     * call.
     */
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_btn_clear)
    ImageView ivBtnClear;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_btn_code)
    TextView tvBtnCode;
    @BindView(R.id.tv_btn_time)
    TextView tvBtnTime;
    @BindView(R.id.et_psd)
    EditText etPsd;
    @BindView(R.id.iv_btn_scan)
    ImageView ivBtnScan;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_to_login)
    TextView tvToLogin;
    @BindView(R.id.iv_btn_close)
    ImageView ivBtnClose;
    @BindView(R.id.v_line_1)
    View ivLine1;
    @BindView(R.id.v_line_2)
    View ivLine2;
    @BindView(R.id.v_line_3)
    View ivLine3;

    /**
     * Read from the launch extra in initData and only passed on to Register2Activity. It is null
     * when the extra is absent.
     */
    private String wxCode;

    /**
     * The extra key must match the one initData reads back.
     */
    public static void start(Context context, String wxCode) {
        Intent intent = new Intent(context, Register1Activity.class);
        intent.putExtra("wxCode", wxCode);
        context.startActivity(intent);
    }

    private LoadDialog loadDialog;

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, and binding must come before initView,
        // initListener and initData because they use the bound views.
        setContentView(R.layout.activity_register_1);
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        loadDialog = new LoadDialog(this);
        // Created once here and reused by every setSend call.
        countTimer = new CountTimer();
    }

    private void initListener() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the phone field has text, including when
                // the field is emptied by the clear button.
                if (s.toString().length() > 0) {
                    ivBtnClear.setVisibility(View.VISIBLE);
                } else {
                    ivBtnClear.setVisibility(View.GONE);
                }
            }
        });
        // 设置手机号码输入框的焦点事件
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The underline under the field takes the C1 colour while focused and the light
                // grey otherwise. The code and password fields below do the same with their own
                // lines.
                ivLine1.setBackgroundColor(b ? getResources().getColor(R.color.C1) : Color.parseColor("#f1f2f6"));
            }
        });
        // 设置验证码输入框的焦点事件
        etCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                ivLine2.setBackgroundColor(b ? getResources().getColor(R.color.C1) : Color.parseColor("#f1f2f6"));
            }
        });
        // 设置密码输入框的焦点事件
        etPsd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                ivLine3.setBackgroundColor(b ? getResources().getColor(R.color.C1) : Color.parseColor("#f1f2f6"));
            }
        });
        // The span offsets below are character indices into this string, so any change to the text
        // needs new offsets. 《用户使用协议》 covers indices 6 to 13, so its end is 14. The enumeration
        // comma is at 14, and 《隐私政策》 covers 15 to 20, ending at the string length of 21.
        String str = "已阅读并同意《用户使用协议》、《隐私政策》";
        // 创建 SpannableString 对象
        SpannableString spannableString = new SpannableString(str);
        // 设置可点击的文本

        spannableString.setSpan(new NoLineClickableSpan() {
            @Override
            public void onClick(View view) {
                // 在这里处理点击用户使用协议文本的事件
                CommonWebActivity.start(Register1Activity.this, "用户使用协议", "http://appweb.example/#/agreement");
            }
        }, 6, 14, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // This span starts at 15 so the comma at 14 stays plain, unclickable text.
        spannableString.setSpan(new NoLineClickableSpan() {
            @Override
            public void onClick(View view) {
                // 在这里处理点击隐私政策文本的事件
                CommonWebActivity.start(Register1Activity.this, "隐私政策", "http://appweb.example/#/Privacy");
            }
        }, 15, 21, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // 设置文本颜色
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4788ff")), 6, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both links also get an explicit colour span over the same ranges as their click spans.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4788ff")), 15, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置 TextView 的文本
        tvInfo.setText(spannableString);
        // Without a LinkMovementMethod, the TextView would not pass taps to the ClickableSpan
        // objects.
        tvInfo.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Base for the two agreement links. The empty onClick is overridden by each anonymous
     * subclass.
     */
    public class NoLineClickableSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            // Uses the paint's link colour and turns off the default underline that ClickableSpan
            // would otherwise draw.
            ds.setColor(ds.linkColor); // 设置超链接文本的颜色
            ds.setUnderlineText(false); // 设置文本不带下划线
        }

        @Override
        public void onClick(View view) {

        }
    }

    private void initData() {
        // Starts the phone field empty, which also keeps the clear icon hidden through the text
        // watcher.
        etPhone.setText("");
        etPhone.findFocus();
        Intent intent = getIntent();
        if (null != intent) {
            wxCode = intent.getStringExtra("wxCode");
        }
    }


    /**
     * Only a non-empty phone is required here. The trimmed text is sent as is, with no format
     * check.
     */
    public void getCode() {
        String phone = etPhone.getText().toString().trim();
        if (phone.length() <= 0) {
            CmToast.showLong(this, "请输入手机号码");
            return;
        }
        loadDialog.show();
        CommonApi.buildRegistCodeApi(phone).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<String> result) {
                // The loading dialog is dismissed on both the success path and the failure path,
                // so it never stays up after a reply.
                loadDialog.dismiss();
                // A reply counts as sent only when its code equals CODE_SUCCESS. Any other code
                // shows the server's message and leaves the button usable.
                if (result.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    setSend();
                } else {
                    CmToast.showLong(Register1Activity.this, result.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                CmToast.showLong(Register1Activity.this, "验证码获取失败,请检查网络是否通畅");
                loadDialog.dismiss();
            }
        });
    }

    private CountTimer countTimer;

    /**
     * Hiding tvBtnCode stops another code request until onFinish shows it again.
     */
    private void setSend() {
        CmToast.showLong(Register1Activity.this, "验证码发送成功,请注意查收");
        tvBtnCode.setVisibility(View.GONE);
        countTimer.startCountTimer(70 * 1000, 800, new CountTimer.TimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                tvBtnTime.setVisibility(View.VISIBLE);
                // The whole-second value is from integer division, so 69,500 ms left displays as
                // "还剩69S".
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
     * Flipped on every tap of the eye icon, and chooses which input type and icon the next tap
     * applies.
     */
    private boolean showPsd;

    /**
     * The checks run in order and stop at the first failure, so the user sees one message at a
     * time.
     */
    private void toNext() {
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
        // The length is taken after trimming, so "  abcd " counts as 4 and is rejected.
        if (psd.length() < 5) {
            CmToast.showLong(this, "密码位数不能少于5位");
            return;
        }
        // The agreement box must be ticked before any network call is made.
        if (!checkbox.isChecked()) {
            CmToast.showLong(this, "请认真阅读用户协议");
            return;
        }

        loadDialog.show();
        // Only the phone and code go to the check call. The password is kept locally and passed on
        // to the next step.
        CommonApi.buildRegistCodeCheckApi(phone, code).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<String> result) {
                loadDialog.dismiss();
                if (result.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    // finish removes this screen from the back stack. Register2Activity's close
                    // button therefore starts a fresh instance instead of going back.
                    Register2Activity.start(Register1Activity.this, phone, psd, wxCode);
                    finish();
                } else {
                    CmToast.showLong(Register1Activity.this, result.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                CmToast.showLong(Register1Activity.this, "验证失败,请检查网络是否通畅");
                loadDialog.dismiss();
            }
        });
    }


    /**
     * Each id listed here must also be handled in the switch below, or its tap does nothing.
     */
    @OnClick({R.id.iv_btn_clear, R.id.iv_btn_close, R.id.tv_to_login, R.id.iv_btn_scan, R.id.tv_btn_code, R.id.tv_btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_next: {
                toNext();
                break;
            }
            case R.id.tv_btn_code: {
                getCode();
                break;
            }
            case R.id.iv_btn_scan: {
                if (showPsd) {
                    showPsd = false;
                    // The cursor position is saved before the input type changes and restored
                    // after it, so the caret stays where the user left it.
                    int oldSelect = etPsd.getSelectionEnd();
                    etPsd.setInputType(144);
                    ivBtnScan.setImageResource(R.drawable.icon_login_psd_scan);
                    etPsd.setSelection(oldSelect);
                } else {
                    showPsd = true;
                    int oldSelect = etPsd.getSelectionEnd();
                    etPsd.setInputType(129);
                    ivBtnScan.setImageResource(R.drawable.icon_login_psd_unscan);
                    etPsd.setSelection(oldSelect);
                }
                break;
            }
            // Both the login link and the close icon just finish this screen.
            case R.id.tv_to_login:
            case R.id.iv_btn_close: {
                finish();
                break;
            }
            case R.id.iv_btn_clear: {
                etPhone.setText("");
                break;
            }
        }
    }
}
