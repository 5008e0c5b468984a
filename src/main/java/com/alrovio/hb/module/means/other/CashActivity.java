/*
 * Collects a withdrawal amount and bank account details, checks them locally and sends one
 * withdrawal request. The balance comes from the starting intent; it is shown and used as the
 * upper bound, and the all button copies it into the amount field. submit stops at the first
 * failed check with a toast. The checks run in this order: amount, sign, decimals, balance, bank
 * name, card number and holder name. Then a loading dialog shows while the request runs.
 */
package com.alrovio.hb.module.means.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.enjoy.xbase.dialog.LoadDialog;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.tools.BankTools;

import java.math.BigDecimal;

/**
 * 余额提现: asks to pay part or all of the balance out to a bank account (PUT
 * user/account/withdrawCash with amount, bankName, accountNumber, accountName). The amount must be
 * above 0 and at most the balance handed in by the balance page; every account field is needed.
 * The request is recorded under 提现记录; on success the page closes.
 */
public class CashActivity extends BaseActivity {

    /**
     * The balance travels in the intent as a double. onCreateUI reads it back with 0 as default,
     * and with 0 every positive amount fails the balance check.
     */
    public static void start(Context context, double amount) {
        Intent intent = new Intent(context, CashActivity.class);
        intent.putExtra("amount", amount);
        context.startActivity(intent);
    }

    private EditText etAmount;
    private EditText etBankName;
    private EditText etAccountNumber;
    private EditText etAccountName;
    /**
     * Created on the first submit and reused by later ones.
     */
    private LoadDialog loadDialog;
    /**
     * The balance that can be withdrawn.
     */
    private double balance;

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cash);
        balance = getIntent().getDoubleExtra("amount", 0);
        ((TextView) findViewById(R.id.tv_title_center)).setText("余额提现");
        ((TextView) findViewById(R.id.tv_balance)).setText("可提现余额 " + BankTools.showRmbMoney(balance));
        etAmount = findViewById(R.id.et_amount);
        etBankName = findViewById(R.id.et_bank_name);
        etAccountNumber = findViewById(R.id.et_account_number);
        etAccountName = findViewById(R.id.et_account_name);
        findViewById(R.id.iv_btn_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_btn_all).setOnClickListener(v -> {
            // Fills in the whole balance as formatted by showMoney and puts the cursor at the end.
            // The text still goes through every check in submit.
            etAmount.setText(BankTools.showMoney(balance));
            etAmount.setSelection(etAmount.length());
        });
        findViewById(R.id.tv_btn_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        String amountText = etAmount.getText().toString().trim();
        BigDecimal amount;
        try {
            // An empty or non-numeric field throws NumberFormatException and is reported as a
            // missing amount.
            amount = new BigDecimal(amountText);
        } catch (NumberFormatException e) {
            CmToast.showLong(this, "请输入提现金额");
            return;
        }
        if (amount.signum() <= 0) {
            CmToast.showLong(this, "提现金额须大于0");
            return;
        }
        // The scale counts decimals as typed: "12.5" and "12.50" pass, "12.505" is rejected.
        if (amount.scale() > 2) {
            CmToast.showLong(this, "提现金额最多两位小数");
            return;
        }
        // BigDecimal.valueOf uses the double's shortest decimal form, so a balance of 50.3
        // compares as exactly 50.3. An input of 50.30 equals it and passes; 50.31 is rejected.
        if (amount.compareTo(BigDecimal.valueOf(balance)) > 0) {
            CmToast.showLong(this, "提现金额不能超过可提现余额");
            return;
        }
        String bankName = etBankName.getText().toString().trim();
        if (bankName.isEmpty()) {
            CmToast.showLong(this, "请输入开户银行");
            return;
        }
        String accountNumber = etAccountNumber.getText().toString().trim();
        if (accountNumber.isEmpty()) {
            CmToast.showLong(this, "请输入银行卡号");
            return;
        }
        String accountName = etAccountName.getText().toString().trim();
        if (accountName.isEmpty()) {
            CmToast.showLong(this, "请输入开户人姓名");
            return;
        }
        if (loadDialog == null) {
            loadDialog = new LoadDialog(this);
        }
        loadDialog.show();
        // The checks run on the BigDecimal, but the API receives its double value.
        CommonApi.buildCashApi(amount.doubleValue(), bankName, accountNumber, accountName)
                .submit(new RequestBack<ResponseData<String>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(ResponseData<String> data) {
                        // The loading dialog is dismissed on both outcomes before anything else.
                        loadDialog.dismiss();
                        if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                            CmToast.showLong(CashActivity.this, "提现申请已提交");
                            // Only a success code closes the page. On a server error the form
                            // stays filled in and the server message is shown.
                            finish();
                        } else {
                            CmToast.showLong(CashActivity.this, data.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(ERR err) {
                        loadDialog.dismiss();
                        CmToast.showLong(CashActivity.this, "提现失败,请检查网络是否通畅");
                    }
                });
    }
}
