/*
 * Shows the current member account and lets the user switch to another account tied to the same
 * phone number. After views are bound, requestAccount loads the account data into a load view that
 * can retry. updateAccountinfo then picks one of three layouts: a clickable hint that opens
 * BindPhoneActivity when no phone is bound, a list from AccountAdapter when the phone has other
 * accounts, or a plain hint when it has none. Tapping a listed account sends a switch request. On
 * success the returned token is stored, MyActivitys.finishAll is called and MainActivity is
 * started with 3.
 */
package com.alrovio.hb.ui.activits;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.enjoy.xbase.dialog.LoadDialog;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.load.DefaultLoadView;
import com.enjoy.xbase.ui.load.ILoadRefresh;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.app.MyApp;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.AccountData;
import com.alrovio.hb.bean.common.AccountItem;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.main.MainActivity;
import com.alrovio.hb.manage.MyActivitys;
import com.alrovio.hb.views.FillListView;

import java.util.ArrayList;
import java.util.List;

public class ChangeAccountActivity extends BaseActivity {

    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_btn_change)
    LinearLayout tvBtnChange;
    @BindView(R.id.v_load)
    DefaultLoadView loadingView;
    @BindView(R.id.tv_nohint)
    TextView tvHint;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.unit_other)
    LinearLayout unitOther;
    @BindView(R.id.list_account)
    FillListView lvAccount;

    /**
     * Created on the first account tap and reused by every row for later taps.
     */
    private LoadDialog loadDialog;
    private AccountAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, ChangeAccountActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateUI(Bundle bundle) {
        setContentView(R.layout.activity_change_account);
        // Binding has to follow setContentView so that the views exist. initView and initListener
        // rely on the bound fields.
        ButterKnife.bind(this);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        tvTitleCenter.setText("切换会员");
        adapter = new AccountAdapter();
        lvAccount.setAdapter(adapter);
    }

    private void initListener() {
        // The load view's retry calls the same request as the first load, so a failed fetch can be
        // repeated from the screen.
        loadingView.setLoadRefresh(new ILoadRefresh() {
            @Override
            public void onRefresh() {
                requestAccount();
            }
        });
    }

    private void initData() {
        requestAccount();
    }

    //获取账户信息
    private void requestAccount() {
        // Puts the load view into its loading state. Each callback below replaces that state with
        // either data or failure.
        loadingView.showLoad();
        CommonApi.buildAccountApi().submit(new RequestBack<ResponseData<AccountData>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<AccountData> data) {
                // A reply with a code other than success shows the failure state and a toast with
                // the server message. A transport failure shows only the failure state, with no
                // toast.
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    loadingView.showData();
                    updateAccountinfo(data.getContent());
                } else {
                    loadingView.showFaill();
                    CmToast.showLong(ChangeAccountActivity.this, data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                loadingView.showFaill();
            }
        });
    }

    public void updateAccountinfo(AccountData user) {
        tvName.setText(user.getUsername());
        tvCompany.setText(user.getName());
        // The header shows the current account, so its change button is disabled. List rows enable
        // their own buttons.
        tvBtnChange.setEnabled(false);
        // Only a null mobile selects the bind-phone prompt. An empty string goes to the else
        // branch.
        if (user.getMobile() == null) {
            unitOther.setVisibility(View.GONE);
            SpannableStringBuilder spanStr = new SpannableStringBuilder();
            spanStr.append("当前会员暂未绑定手机号,是否前往绑定");
            ClickableSpan clickABL = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    BindPhoneActivity.start(ChangeAccountActivity.this);
                    // This screen is finished right after the bind screen starts, so pressing back
                    // there does not return here.
                    finish();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.RED);
                }
            };
            // The message is 18 characters long, and the span covers indexes 14 up to 18. Only its
            // last four characters are therefore red and tappable.
            spanStr.setSpan(clickABL, 14, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpan.
            tvHint.setMovementMethod(LinkMovementMethod.getInstance());
            tvHint.setText(spanStr);
            tvHint.setVisibility(View.VISIBLE);
        } else {
            // An account list that is present but empty leads to a hint containing the phone
            // number instead of the list section.
            if (user.getList().size() > 0) {
                tvHint.setVisibility(View.GONE);
                tvPhone.setText(user.getMobile());
                adapter.setAcounts(user.getList());
                unitOther.setVisibility(View.VISIBLE);
            } else {
                tvHint.setText("手机号为" + user.getMobile() + "暂无其他会员");
                tvHint.setVisibility(View.VISIBLE);
                unitOther.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.iv_btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
        }
    }

    /**
     * Adapter backed by its own list. setAcounts clears it and copies the given items in, so the
     * caller's list object is not kept.
     */
    class AccountAdapter extends BaseAdapter {

        private List<AccountItem> acounts = new ArrayList<>();

        public void setAcounts(List<AccountItem> acounts1) {
            acounts.clear();
            acounts.addAll(acounts1);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return acounts.size();
        }

        @Override
        public Object getItem(int i) {
            return acounts.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Rows are recycled. A new row gets a ViewHanlder stored as its tag, while a reused row
         * gets its holder back and only rebinds its text.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHanlder hanlder;
            if (view == null) {
                view = LayoutInflater.from(ChangeAccountActivity.this).inflate(R.layout.item_change_account, viewGroup, false);
                hanlder = new ViewHanlder(view);
                view.setTag(hanlder);
            } else
                hanlder = (ViewHanlder) view.getTag();
            // The holder remembers the AccountItem for this position, so a tap acts on the account
            // that the row currently shows.
            hanlder.setPoition(i);
            return view;
        }

        class ViewHanlder implements View.OnClickListener {

            TextView tvName;
            TextView tvCompany;
            LinearLayout llBtn;

            AccountItem acount;

            public ViewHanlder(View view) {
                tvName = view.findViewById(R.id.tv_name);
                tvCompany = view.findViewById(R.id.tv_company);
                llBtn = view.findViewById(R.id.tv_btn_change);
                llBtn.setOnClickListener(this);
                llBtn.setEnabled(true);
            }

            public void setPoition(int position) {
                acount = acounts.get(position);
                tvName.setText(acount.getUsername());
                tvCompany.setText(acount.getName());
            }

            @Override
            public void onClick(View view) {
                // The single dialog is shared by all rows, and each callback dismisses it before
                // handling the result.
                if (loadDialog == null)
                    loadDialog = new LoadDialog(ChangeAccountActivity.this);
                loadDialog.show();
                CommonApi.buildAccountChangeApi(acount.getUsername()).submit(new RequestBack<ResponseData<String>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseData<String> data) {
                        loadDialog.dismiss();
                        if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                            // The response content is stored as the new token.
                            // MyActivitys.finishAll runs before MainActivity.start with 3.
                            MyApp.getInstance().setToken(data.getContent());
                            CmToast.showLong(ChangeAccountActivity.this, "切换成功");
                            MyActivitys.finishAll();
                            MainActivity.start(ChangeAccountActivity.this, 3);
                        } else {
                            CmToast.showLong(ChangeAccountActivity.this, data.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(ERR err) {
                        loadDialog.dismiss();
                        // A transport failure only dismisses the dialog and toasts. The current
                        // account and token stay unchanged.
                        CmToast.showLong(ChangeAccountActivity.this, "切换失败，请检查网络是否通畅");
                    }
                });
            }
        }
    }
}
