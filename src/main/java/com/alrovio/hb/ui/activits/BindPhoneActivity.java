/*
 * Changes the phone number bound to the account in two steps. On creation it asks the server for
 * the current number. If one is bound, unit 1 shows it masked and has the user verify it with an
 * SMS code; otherwise unit 2 is shown straight away. Once unit 1's code is accepted, unit 2 takes
 * a new number and its code, submits the old number, the new number and the code together, and on
 * success returns to the main screen. The phone field set by checkBind is shared by every later
 * request, and one LoadDialog is reused across all of them.
 */
package com.alrovio.hb.ui.activits;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.enjoy.xbase.dialog.LoadDialog;
import com.enjoy.xbase.plug.CountTimer;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.load.DefaultLoadView;
import com.enjoy.xbase.ui.load.ILoadRefresh;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.main.MainActivity;

public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.iv_btn_more)
    ImageView ivBtnMore;
    @BindView(R.id.v_load)
    DefaultLoadView loadingView;
    @BindView(R.id.tv_phone_info)
    TextView tvPhoneInfo;
    @BindView(R.id.et_code_1)
    EditText etCode1;
    @BindView(R.id.tv_btn_code_1)
    TextView tvBtnCode1;
    @BindView(R.id.tv_btn_time_1)
    TextView tvBtnTime1;
    @BindView(R.id.et_phone_2)
    EditText etPhone2;
    @BindView(R.id.et_code_2)
    EditText etCode2;
    @BindView(R.id.tv_btn_code_2)
    TextView tvBtnCode2;
    @BindView(R.id.tv_btn_time_2)
    TextView tvBtnTime2;
    @BindView(R.id.ll_unit_1)
    LinearLayout llUnit1;
    @BindView(R.id.ll_unit_2)
    LinearLayout llUnit2;

    /**
     * Current bound number as returned by checkBind. It may be empty or hold the server's
     * not-bound text, and it is passed unchanged to the code and bind requests.
     */
    private String phone;
    /**
     * Created lazily on the first request and reused after that; every callback dismisses it.
     */
    LoadDialog loadDialog;
    /**
     * Countdown for each unit's resend button; onFinish sets it to null, so the next send creates
     * a fresh one.
     */
    private CountTimer countTimer1;
    private CountTimer countTimer2;

    public static void start(Context context) {
        context.startActivity(new Intent(context, BindPhoneActivity.class));
    }

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        tvTitleCenter.setText("换绑手机号");
        // The retry path from the fail state reruns checkBind.
        loadingView.setLoadRefresh(new ILoadRefresh() {
            @Override
            public void onRefresh() {
                loadingView.showLoad();
                checkBind();
            }
        });
    }

    private void initData() {
        loadingView.showLoad();
        checkBind();
    }

    private void checkBind() {
        CommonApi.buildCheckBindApi().submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<String> response) {
                if (response.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    phone = response.getContent();
                    // Empty content and text containing the not-bound marker both count as having
                    // no number; only then does the screen skip verification and go straight to
                    // unit 2.
                    if (!TextUtils.isEmpty(phone) && !phone.contains("未绑定")) {
                        String info;
                        // Masking keeps the first four and last four characters, so "13812345678"
                        // becomes "1381****5678". With eight or fewer characters the two ends
                        // would cover the whole number, so it is shown as is.
                        if (phone.length() > 8) {
                            info = phone.substring(0, 4) + "****" + phone.substring(phone.length() - 4, phone.length());
                        } else {
                            info = phone;
                        }
                        tvPhoneInfo.setText("已绑定的手机号:" + info);
                        llUnit1.setVisibility(View.VISIBLE);
                        llUnit2.setVisibility(View.GONE);
                    } else {
                        llUnit1.setVisibility(View.GONE);
                        llUnit2.setVisibility(View.VISIBLE);
                    }
                    // Runs for both branches, after the right unit has been made visible.
                    loadingView.showData();
                } else {
                    loadingView.showFaill();
                    CmToast.showLong(BindPhoneActivity.this, response.getMessage());
                }
            }

            @Override
            public void onFailed(ERR error) {
                loadingView.showFaill();
                CmToast.showLong(BindPhoneActivity.this, "再次购买失败，请检查网络是否通畅");
            }
        });
    }

    /**
     * Requests an SMS code for the already-bound number held in phone, so it depends on checkBind
     * having succeeded first.
     */
    public void getCode1() {
        if (loadDialog == null) {
            loadDialog = new LoadDialog(this);
        }
        loadDialog.show();
        CommonApi.buildBindCodeApi(phone).submit(new RequestBack<ResponseData<String>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<String> response) {
                // Dismissed before the code is checked, so the dialog closes on both success and
                // error codes.
                loadDialog.dismiss();
                if (response.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    setSend1();
                } else {
                    CmToast.showLong(BindPhoneActivity.this, response.getMessage());
                }
            }

            @Override
            public void onFailed(ERR error) {
                CmToast.showLong(BindPhoneActivity.this, "验证码获取失败,请检查网络是否通畅");
                loadDialog.dismiss();
            }
        });
    }

    private void setSend1() {
        CmToast.showLong(BindPhoneActivity.this, "验证码发送成功,请注意查收");
        tvBtnCode1.setVisibility(View.GONE);
        if (countTimer1 == null) {
            countTimer1 = new CountTimer();
        }

        // Counts down 70 000 ms with an 800 ms tick. The label shows whole seconds by integer
        // division, so 69 500 ms left shows "还剩69S".
        countTimer1.startCountTimer(70 * 1000, 800, new CountTimer.TimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Visibility is set on each tick rather than once up front, so the time label
                // appears with the first tick.
                tvBtnTime1.setVisibility(View.VISIBLE);
                tvBtnTime1.setText("还剩" + (millisUntilFinished / 1000) + "S");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the time label is hidden and the send button comes
                // back.
                tvBtnTime1.setVisibility(View.GONE);
                tvBtnCode1.setVisibility(View.VISIBLE);
                countTimer1 = null;
            }
        });
    }


    /**
     * Validates the new number before requesting a code: an empty entry is rejected, and anything
     * shorter than 10 characters, such as a 9-digit entry, is rejected as malformed.
     */
    public void getCode2() {
        String trim = etPhone2.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            CmToast.showLong(this, "请输入新手机号");
            return;
        }
        if (trim.length() < 10) {
            CmToast.showLong(this, "请输入正确新手机号");
            return;
        }

        if (loadDialog == null) {
            loadDialog = new LoadDialog(this);
        }
        loadDialog.show();
        CommonApi.buildBindCode2Api(trim).submit(new RequestBack<ResponseData<String>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<String> response) {
                loadDialog.dismiss();
                if (response.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    setSend2();
                } else {
                    CmToast.showLong(BindPhoneActivity.this, response.getMessage());
                }
            }

            @Override
            public void onFailed(ERR error) {
                CmToast.showLong(BindPhoneActivity.this, "验证码获取失败,请检查网络是否通畅");
                loadDialog.dismiss();
            }
        });
    }

    private void setSend2() {
        CmToast.showLong(BindPhoneActivity.this, "验证码发送成功,请注意查收");
        tvBtnCode2.setVisibility(View.GONE);
        if (countTimer2 == null) {
            countTimer2 = new CountTimer();
        }

        countTimer2.startCountTimer(70 * 1000, 800, new CountTimer.TimerListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                tvBtnTime2.setVisibility(View.VISIBLE);
                tvBtnTime2.setText("还剩" + (millisUntilFinished / 1000) + "S");
            }

            @Override
            public void onFinish() {
                tvBtnTime2.setVisibility(View.GONE);
                tvBtnCode2.setVisibility(View.VISIBLE);
                countTimer2 = null;
            }
        });
    }

    /**
     * Only checks locally that the code is not empty; whether it is correct is left to the server.
     * On success unit 1 is hidden and unit 2 is shown, which is the only way from verification to
     * entering a new number.
     */
    private void checkCode1() {
        String code = etCode1.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            CmToast.showLong(this, "请输入验证码");
            return;
        }

        if (loadDialog == null) {
            loadDialog = new LoadDialog(this);
        }
        loadDialog.show();
        CommonApi.buildBindCheckCodeApi(phone, code).submit(new RequestBack<ResponseData<String>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<String> response) {
                loadDialog.dismiss();
                if (response.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    llUnit1.setVisibility(View.GONE);
                    llUnit2.setVisibility(View.VISIBLE);
                } else {
                    CmToast.showLong(BindPhoneActivity.this, response.getMessage());
                }
            }

            @Override
            public void onFailed(ERR error) {
                CmToast.showLong(BindPhoneActivity.this, "验证失败,请检查网络是否通畅");
                loadDialog.dismiss();
            }
        });
    }

    /**
     * Repeats getCode2's checks on the new number, since the field can be edited after the code
     * was requested, and then checks that the code is not empty.
     */
    private void checkCode2() {

        String newPhone = etPhone2.getText().toString().trim();
        if (TextUtils.isEmpty(newPhone)) {
            CmToast.showLong(this, "请输入新手机号");
            return;
        }
        if (newPhone.length() < 10) {
            CmToast.showLong(this, "请输入正确新手机号");
            return;
        }
        String code = etCode2.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            CmToast.showLong(this, "请输入验证码");
            return;
        }

        if (loadDialog == null) {
            loadDialog = new LoadDialog(this);
        }
        loadDialog.show();
        // Sends the old number from phone alongside the new one; when no number was bound, this is
        // whatever checkBind stored.
        CommonApi.buildBindPhoneApi(phone, newPhone, code).submit(new RequestBack<ResponseData<String>>() {


            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<String> response) {
                loadDialog.dismiss();
                if (response.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    CmToast.showLong(BindPhoneActivity.this, "绑定成功");

                    MainActivity.start(BindPhoneActivity.this, 3);
                    finish();
                } else {
                    CmToast.showLong(BindPhoneActivity.this, response.getMessage());
                }
            }

            @Override
            public void onFailed(ERR error) {
                CmToast.showLong(BindPhoneActivity.this, "验证失败,请检查网络是否通畅");
                loadDialog.dismiss();
            }
        });
    }


    /**
     * iv_btn_more is listed here but has no case in the switch, so clicking it does nothing.
     */
    @OnClick({R.id.iv_btn_back, R.id.iv_btn_more, R.id.tv_btn_code_1, R.id.tv_btn_1, R.id.tv_btn_code_2, R.id.tv_btn_2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.tv_btn_code_1:
                getCode1();
                break;
            case R.id.tv_btn_1:
                checkCode1();
                break;
            case R.id.tv_btn_code_2:
                getCode2();
                break;
            case R.id.tv_btn_2:
                checkCode2();
                break;
        }
    }
}
