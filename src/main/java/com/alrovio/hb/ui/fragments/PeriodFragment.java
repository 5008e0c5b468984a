/*
 * Lists the account's period bills page by page through BaseListFragment. requestData fetches a
 * page and hands it to setRequestData, and ItemViewHolder draws each bill and opens
 * PayChoiceDialog for unpaid ones. The left flag links the lifecycle methods: onPause sets it,
 * initData clears it, and onResume reloads only while it is set. A return from payment therefore
 * shows new states, while a freshly created view is not loaded twice.
 */
package com.alrovio.hb.ui.fragments;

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
import com.alrovio.hb.dialog.PayChoiceDialog;
import com.alrovio.hb.tools.BankTools;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Account-period summary orders (账期汇总订单): the bills of goods bought on credit. An unpaid
 * bill can be repaid from its row, through the payment choice with the period order type.
 */
public class PeriodFragment extends BaseListFragment {

    /**
     * Set when the page was left (e.g. for payment); the next onResume then reloads it.
     */
    private boolean left = false;

    public static PeriodFragment newInstance() {
        Bundle args = new Bundle();
        PeriodFragment fragment = new PeriodFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createRefreshEmptyView(ViewGroup parent) {
        // Empty-state view with its own hint text, replacing the base class default.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_base_empty, parent, false);
        TextView tvHint = view.findViewById(R.id.tv_hint);
        tvHint.setText("暂无账期订单~");
        return view;
    }

    @Override
    protected void requestData(final int page) {
        // Each callback branch calls setRequestData once with the same page number that was
        // requested.
        CommonApi.buildOrderPeriodApi(page).submit(new RequestBack<ResponseData<PageResult<PeriodOrder>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<PageResult<PeriodOrder>> data) {
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    // A success without content or without a list is shown as an empty page.
                    if (data.getContent() != null && data.getContent().getData() != null) {
                        setRequestData(page, data.getContent().getData());
                    } else {
                        setRequestData(page, new ArrayList<PeriodOrder>());
                    }
                } else {
                    // Error branches pass null instead of an empty list, and also show a toast.
                    setRequestData(page, null);
                    CmToast.showLong(getContext(), data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                setRequestData(page, null);
                CmToast.showLong(getContext(), "网络错误,请检查网络是否通畅");
            }
        });
    }

    /**
     * A new view loads its first page here, so the following onResume need not reload.
     */
    @Override
    protected void initData() {
        left = false;
        super.initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set on every pause, not only for payment, so any return to the page reloads it.
        left = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the payment screens: reload so a repaid bill shows its new state.
        if (left) {
            // Cleared before refreshing so that only one reload follows each pause.
            left = false;
            refreshAndLoading();
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRvViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_period_order, parent, false));
    }

    @Override
    protected void onBindRvViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bindData((PeriodOrder) getData(position));
    }

    @Override
    protected boolean canLoadmore() {
        // Both paging and pull-to-refresh are enabled for this list.
        return true;
    }

    @Override
    protected boolean canRefresh() {
        return true;
    }

    /**
     * Keeps the bound order so that the pay listener, set once in the constructor, acts on
     * whichever bill the recycled row shows now.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvOrderNumber, tvStatus, tvPrice, tvInfo, tvTime, tvBtnPay;
        PeriodOrder order;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvOrderNumber = itemView.findViewById(R.id.tv_order_number);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvInfo = itemView.findViewById(R.id.tv_info);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvBtnPay = itemView.findViewById(R.id.tv_btn_pay);
            tvBtnPay.setOnClickListener(v -> {
                // Payment is offered only for status 0 and while the fragment has an activity; the
                // bill's id, number and amount go to the dialog with the choices 1, 2 and 3.
                if (order != null && order.status == 0 && getActivity() != null) {
                    new PayChoiceDialog(getActivity(),
                            PayChoiceDialog.ORDER_TYPE_PERIOD,
                            order.id,
                            order.orderNumber,
                            order.payableAmount,
                            Arrays.asList(1, 2, 3)).show();
                }
            });
        }

        public void bindData(PeriodOrder order) {
            this.order = order;
            // A null number shows an empty value after the prefix.
            tvOrderNumber.setText("订单编号：" + (order.orderNumber == null ? "" : order.orderNumber));
            tvPrice.setText(BankTools.showRmbMoney(order.payableAmount));
            // An empty or null repayment date hides the line instead of showing the bare label.
            if (TextUtils.isEmpty(order.repaymentDate)) {
                tvInfo.setVisibility(View.GONE);
            } else {
                tvInfo.setVisibility(View.VISIBLE);
                tvInfo.setText("还款日：" + order.repaymentDate);
            }
            tvTime.setText(order.createTime);
            // Any status other than 0 shows as repaid and hides the pay button, matching the
            // listener's own status test.
            if (order.status == 0) {
                tvStatus.setText("待还款");
                tvStatus.setTextColor(Color.parseColor("#fd333c"));
                tvBtnPay.setVisibility(View.VISIBLE);
            } else {
                tvStatus.setText("已还款");
                tvStatus.setTextColor(Color.parseColor("#1db807"));
                tvBtnPay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One period bill: id and number (both passed to payment), amount due, state (0 unpaid, else
     * repaid), creation time and repayment date. Public, as fastjson fills public fields only.
     */
    public static class PeriodOrder {
        public String id;
        public String orderNumber;
        /**
         * Formatted by BankTools.showRmbMoney for the row and passed unchanged to the payment
         * dialog.
         */
        public double payableAmount;
        public int status;
        public String createTime;
        public String repaymentDate;
    }
}
