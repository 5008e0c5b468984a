/*
 * Shows the account cancellation screen. On creation it binds the views, then asks the server for
 * the user's info to decide whether the commit button may be pressed. The cancellation_type field
 * drives that state: "0" enables a confirm button, and any other value disables it with a pending
 * label. Pressing the button sends the cancellation request only while the confirm checkbox is
 * ticked, and the reply locks the button again. Both requests show the server's message on a
 * non-success code and a fixed network toast on a transport failure.
 */
package com.alrovio.hb.ui.activits;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.AboutBean;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.web.CommonWebActivity;

public class AccountDestructionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Title-bar back area; clicking it finishes the activity.
     */
    private LinearLayout mIvBtnBack;
    private TextView mTvTitleCenter;
    private CheckBox mCheckConfirm;
    private Button mBtnCommit;
    private TextView mTvNotice;

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_account_destruction);
        initView();
    }

    private void initView() {
        mIvBtnBack = findViewById(R.id.iv_btn_back);
        mTvTitleCenter = findViewById(R.id.tv_title_center);
        mCheckConfirm = findViewById(R.id.check_confirm);
        mBtnCommit = findViewById(R.id.btn_commit);
        mTvNotice = findViewById(R.id.tv_notice);

        mTvTitleCenter.setText("账号注销");

        mIvBtnBack.setOnClickListener(this);
        mTvNotice.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);

        // The button's enabled state is set only after the info request returns, so until then it
        // keeps the state declared in the layout.
        setDestruction();
    }

    private void setDestruction() {
        CommonApi.buildMyInfoApi().submit(new RequestBack<ResponseData<AboutBean>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<AboutBean> response) {
                // getCode() is dereferenced for the comparison, so a null code would throw here
                // rather than fall into the message branch.
                if (response.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    // Any value other than exactly "0", for example "1", takes the else branch and
                    // disables the button, so a user whose cancellation is already pending cannot
                    // submit again.
                    String cancellation_type = response.getContent().getPersonalBasicInfo().getCancellation_type();
                    if (cancellation_type.equals("0")) {
                        mBtnCommit.setText("确认");
                        mBtnCommit.setTextColor(getColor(R.color.C7));
                        mBtnCommit.setBackgroundResource(R.drawable.bg_btn_1);
                        mBtnCommit.setEnabled(true);
                    } else {
                        mBtnCommit.setText("该账户注销中");
                        mBtnCommit.setTextColor(getColor(R.color.C1));
                        mBtnCommit.setBackgroundResource(R.drawable.bg_btn_12);
                        mBtnCommit.setEnabled(false);
                    }
                } else {
                    CmToast.showLong(AccountDestructionActivity.this, response.getMessage());
                }
            }

            @Override
            public void onFailed(ERR error) {
                CmToast.showLong( AccountDestructionActivity.this, "网络错误,请检查网络是否通畅");
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.tv_notice:
                // Opens the user agreement in the in-app web activity, with the given title.
                CommonWebActivity.start(AccountDestructionActivity.this, "用户使用协议", "http://web.example/#/agreement");
                break;
            case R.id.btn_commit:
                // The request is sent only after the user ticks the agreement box; otherwise a
                // toast asks them to read the agreement first.
                if (mCheckConfirm.isChecked()) {
                    destruction();
                } else {
                    CmToast.showLong(this, "请认真阅读用户协议");
                }
                break;
        }
    }

    private void destruction() {
        CommonApi.buildAccountCancellationApi().submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<String> response) {
                if (response.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    // The content string picks the label: "1" shows the pending label and any
                    // other value shows the already-cancelled label. Both outcomes leave the
                    // button disabled, so the request cannot be sent twice from this screen.
                    mBtnCommit.setText(response.getContent().equals("1")?"该账户注销中":"该账户已注销");
                    mBtnCommit.setTextColor(getColor(R.color.C1));
                    mBtnCommit.setBackgroundResource(R.drawable.bg_btn_12);
                    mBtnCommit.setEnabled(false);
                } else {
                    CmToast.showLong(AccountDestructionActivity.this, response.getMessage());
                }
            }

            @Override
            public void onFailed(ERR error) {
                CmToast.showLong( AccountDestructionActivity.this, "网络错误,请检查网络是否通畅");
            }
        });
    }
}
