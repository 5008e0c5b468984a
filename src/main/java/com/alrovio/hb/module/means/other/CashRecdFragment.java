/*
 * Lists the user's withdrawal records, one per row, with paging, pull-to-refresh and the empty
 * view run by BaseListFragment. The base asks for a page through requestData, and the rows come
 * back through setRequestData. A non-success code or a network failure hands null instead of rows
 * and shows a toast. ItemViewHolder turns each CashRecd into a title made of bank, account tail
 * and state, plus an info line, a signed amount coloured by state, and the creation time.
 */
package com.alrovio.hb.module.means.other;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.old.BaseListFragment;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.base.PageResult;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.tools.BankTools;

/**
 * Paged list of the user's balance withdrawals (提现记录): amount, target account, state and time.
 */
public class CashRecdFragment extends BaseListFragment {

    /**
     * The arguments bundle is left empty because the list takes no parameters.
     */
    public static CashRecdFragment newInstance() {
        Bundle args = new Bundle();
        CashRecdFragment fragment = new CashRecdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createRefreshEmptyView(ViewGroup parent) {
        // Inflated against the parent without attaching it (false), so the base list decides where
        // the empty view goes.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_base_empty, parent, false);
        TextView tvHint = view.findViewById(R.id.tv_hint);
        tvHint.setText("暂无提现记录~");
        return view;
    }

    @Override
    protected void requestData(final int page) {
        // page is final so each callback files its answer under the page that was asked for, not a
        // later one.
        CommonApi.buildCashRecdApi(page).submit(new RequestBack<ResponseData<PageResult<CashRecd>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<PageResult<CashRecd>> data) {
                // On success the page's rows go to the list; any other code passes null and shows
                // the server's own message.
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    setRequestData(page, data.getContent().getData());
                } else {
                    setRequestData(page, null);
                    CmToast.showLong(getContext(), data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                // On a network failure no rows are passed (null), followed by a fixed network
                // hint.
                setRequestData(page, null);
                CmToast.showLong(getContext(), "网络错误,请检查网络是否通畅");
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRvViewHolder(ViewGroup parent, int viewType) {
        // Reuses the recharge row layout, whose four text views hold the title, info line, amount
        // and time.
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_means_recharge, parent, false));
    }

    @Override
    protected void onBindRvViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bindData((CashRecd) getData(position));
    }

    /**
     * Load-more and refresh are both switched on for this list.
     */
    @Override
    protected boolean canLoadmore() {
        return true;
    }

    @Override
    protected boolean canRefresh() {
        return true;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvInfo, tvPrice, tvTime;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvInfo = itemView.findViewById(R.id.tv_info);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvTime = itemView.findViewById(R.id.tv_time);
        }

        public void bindData(CashRecd item) {
            // Example: empty bankName, accountNumber "6222020202021234" and status 1 give
            // "提现到银行卡（尾号1234）  已到账"; an unknown status leaves nothing after the two spaces.
            tvTitle.setText("提现到" + (TextUtils.isEmpty(item.bankName) ? "银行卡" : item.bankName)
                    + "（" + tail(item.accountNumber) + "）  " + statusText(item.status));
            // A non-empty remark replaces the account-name line, and a null accountName shows as
            // just "户名：".
            tvInfo.setText(TextUtils.isEmpty(item.remark) ? "户名：" + (item.accountName == null ? "" : item.accountName) : item.remark);
            // Every record is shown as money going out, with "- " in front of the amount as
            // BankTools.showMoney formats it.
            tvPrice.setText("- " + BankTools.showMoney(item.amount));
            // Rejected withdrawals are grey (the money went back), the others red.
            tvPrice.setTextColor(Color.parseColor(item.status == 2 ? "#999999" : "#fd333c"));
            // createTime is shown just as the server sent it.
            tvTime.setText(item.createTime);
        }

        /**
         * Last four digits of the account number, e.g. "6222020202021234" gives "尾号1234".
         */
        private String tail(String number) {
            // A null or empty number yields "-", so the title then reads "（-）".
            if (TextUtils.isEmpty(number)) {
                return "-";
            }
            // Numbers of four digits or fewer are shown whole, e.g. "123" gives "尾号123".
            return "尾号" + (number.length() > 4 ? number.substring(number.length() - 4) : number);
        }

        /**
         * The codes follow the CashRecd states; any other value maps to an empty string.
         */
        private String statusText(int status) {
            switch (status) {
                case 0:
                    return "审核中";
                case 1:
                    return "已到账";
                case 2:
                    return "已驳回";
                default:
                    return "";
            }
        }
    }

    /**
     * One withdrawal record, the fields of the withdrawCash request (amount, bankName,
     * accountNumber, accountName) plus its state (0 pending, 1 paid out, 2 rejected), creation time
     * and remark.
     * Public fields: the network layer (fastjson) fills only public fields or setters.
     */
    public static class CashRecd {
        public double amount;
        public String bankName;
        public String accountNumber;
        public String accountName;
        public int status;
        public String createTime;
        public String remark;
    }
}
