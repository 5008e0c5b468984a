/*
 * Shows a paged, refreshable list of value-added orders of one kind, chosen by the type argument,
 * and lets the user pay an unpaid order from its row. requestData sends the type and page to the
 * order API and answers the base list with the orders, an empty list or null. onCreateRvViewHolder
 * and onBindRvViewHolder turn each IncrementOrder into a row through ItemViewHolder. The left flag
 * links onPause, onResume and initData: a pause sets it, the next resume clears it and reloads
 * from the start, and a freshly built view clears it before its own first load.
 */
package com.alrovio.hb.module.increment.fragment;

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
 * Value-added order history (增值订单) of one kind: type 1000 prepaid (recharge) package orders,
 * 1001 coupon package orders. An unpaid order can be paid from its row.
 */
public class IncrementOrderFragment extends BaseListFragment {

    /**
     * Order kind sent to the order API and used for the fallback row name. onCreate reads it from
     * the "type" argument, 1000 when the bundle lacks the key. It stays 0 when there is no
     * argument bundle at all, and bindData then names rows like 1001.
     */
    private int type;
    /**
     * Set when the page was left (e.g. for payment); the next onResume then reloads it.
     */
    private boolean left = false;

    /**
     * Stores the kind in the argument bundle so onCreate can read it back, including when the
     * system re-creates the fragment.
     */
    public static IncrementOrderFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        IncrementOrderFragment fragment = new IncrementOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type", 1000);
        }
    }

    @Override
    protected View createRefreshEmptyView(ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_base_empty, parent, false);
        TextView tvHint = view.findViewById(R.id.tv_hint);
        tvHint.setText("暂无相关订单~");
        return view;
    }

    @Override
    protected void requestData(final int page) {
        CommonApi.buildOrderRechargeApi(type, page).submit(new RequestBack<ResponseData<PageResult<IncrementOrder>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<PageResult<IncrementOrder>> data) {
                // A success with data passes the list. A success without content passes an empty
                // list, so the page counts as loaded but empty. A non-success code passes null and
                // shows the server message.
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    if (data.getContent() != null && data.getContent().getData() != null) {
                        setRequestData(page, data.getContent().getData());
                    } else {
                        setRequestData(page, new ArrayList<IncrementOrder>());
                    }
                } else {
                    setRequestData(page, null);
                    CmToast.showLong(getContext(), data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                // Transport failures also answer the page with null, so the page request still
                // gets a reply.
                setRequestData(page, null);
                CmToast.showLong(getContext(), "网络错误,请检查网络是否通畅");
            }
        });
    }

    /**
     * The host reuses this instance across tab switches and builds the view again each time; a
     * new view loads its first page here, so no extra reload is due.
     */
    @Override
    protected void initData() {
        // Cleared before the base load, so a pause from before this view was built does not cause
        // a second load in the next onResume.
        left = false;
        super.initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause sets the flag, not only leaving for payment, so returning from another app or
        // a locked screen also reloads once.
        left = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the payment screens: reload so a paid order shows its new state.
        if (left) {
            // Cleared before reloading, so one return gives exactly one reload.
            left = false;
            refreshAndLoading();
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateRvViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_increment_order, parent, false));
    }

    @Override
    protected void onBindRvViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).bindData((IncrementOrder) getData(position));
    }

    @Override
    protected boolean canLoadmore() {
        return true;
    }

    @Override
    protected boolean canRefresh() {
        return true;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvOrderNumber, tvStatus, tvName, tvPrice, tvTime, tvBtnPay;
        /**
         * The order currently bound to this row. The click listener is created once per holder and
         * reads this field, so after recycling it acts on the order now shown.
         */
        IncrementOrder order;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvOrderNumber = itemView.findViewById(R.id.tv_order_number);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvBtnPay = itemView.findViewById(R.id.tv_btn_pay);
            // Same payment entry as buying the package: the order number serves as id and number.
            tvBtnPay.setOnClickListener(v -> {
                // Payment is offered only for unpaid orders (status 0) and only while the fragment
                // is attached to an activity. The amount passed is the order's payableAmount as
                // received.
                if (order != null && order.status == 0 && getActivity() != null) {
                    new PayChoiceDialog(getActivity(),
                            PayChoiceDialog.ORDER_TYPE_INCREMENT,
                            order.orderNumber,
                            order.orderNumber,
                            order.payableAmount,
                            Arrays.asList(1, 2)).show();
                }
            });
        }

        public void bindData(IncrementOrder order) {
            this.order = order;
            // A null order number shows the label with nothing after it.
            tvOrderNumber.setText("订单编号：" + (order.orderNumber == null ? "" : order.orderNumber));
            if (TextUtils.isEmpty(order.name)) {
                tvName.setText(type == 1000 ? "预付款套餐" : "优惠券礼包");
            } else {
                tvName.setText(order.name);
            }
            tvPrice.setText("实付金额：" + BankTools.showRmbMoney(order.payableAmount));
            tvTime.setText(order.createTime);
            // Status 0 is red 待支付 and 1 is green 已完成. Every other value, such as 2 or -1, falls to
            // grey 已取消.
            switch (order.status) {
                case 0:
                    tvStatus.setText("待支付");
                    tvStatus.setTextColor(Color.parseColor("#fd333c"));
                    break;
                case 1:
                    tvStatus.setText("已完成");
                    tvStatus.setTextColor(Color.parseColor("#1db807"));
                    break;
                default:
                    tvStatus.setText("已取消");
                    tvStatus.setTextColor(Color.parseColor("#999999"));
                    break;
            }
            // Set in both directions because holders are recycled; otherwise a holder that last
            // showed an unpaid order would keep its button on a paid row.
            tvBtnPay.setVisibility(order.status == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * One value-added order: number, package name, amount to pay, state (0 unpaid, 1 paid, other
     * cancelled) and creation time.
     * Public fields: the network layer (fastjson) fills only public fields or setters.
     */
    public static class IncrementOrder {
        public String orderNumber;
        public String name;
        public double payableAmount;
        public int status;
        public String createTime;
    }
}
