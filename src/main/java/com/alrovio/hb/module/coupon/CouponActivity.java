/*
 * Loads the coupons for the current tab and shows the ones whose claimed state matches that tab.
 * onCreateUI wires the title, the pull-down refresh and the tab group, then does a first load.
 * loadCoupons replaces allCoupons only on a success code. showStatus filters allCoupons into
 * shown, which is the list the adapter reads, and toggles the empty text. receive claims one
 * coupon and, on success, marks it claimed locally and filters again without a reload. Every path
 * that changes shown goes through showStatus, so the adapter and the empty text always agree.
 */
package com.alrovio.hb.module.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.enjoy.xbase.dialog.LoadDialog;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.alrovio.hb.R;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.bean.base.PageResult;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.CouponItem;
import com.alrovio.hb.dao.CommonApi;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 领券中心: the shop's coupons (coupon/couponHomePage, all in one page) under two tabs by status,
 * 0 "可领取" (receive 0) and 1 "已领取" (receive 1). A coupon is claimed with coupon/getCoupon; on
 * success it moves to the claimed tab. Claimed coupons are used on the order confirm screen and
 * listed under 我的资产 → 优惠券.
 */
public class CouponActivity extends BaseActivity {

    /**
     * Needs only a context; no extras are passed.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CouponActivity.class));
    }

    private SmartRefreshLayout refreshLayout;
    private TextView tvEmpty;
    /**
     * Created on the first claim and reused for every later one.
     */
    private LoadDialog loadDialog;

    /**
     * Every coupon of the last answer; the tab shows those of its status.
     */
    private final List<CouponItem> allCoupons = new ArrayList<>();
    /**
     * The adapter reads only this list; showStatus rebuilds it each time and then notifies the
     * adapter.
     */
    private final List<CouponItem> shown = new ArrayList<>();
    private CouponAdapter adapter;
    /**
     * 0 for the claimable tab and 1 for the claimed tab. It is sent with the request and also used
     * as the filter in showStatus.
     */
    private int status = 0;
    /**
     * Keeps at least one integer digit and up to two decimals, dropping trailing zeros; 0.5 gives
     * "0.5" and 3.456 gives "3.46".
     */
    private final DecimalFormat df = new DecimalFormat("######0.##");

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_coupon);
        ((TextView) findViewById(R.id.tv_title_center)).setText("领券中心");
        findViewById(R.id.iv_btn_back).setOnClickListener(v -> finish());
        refreshLayout = findViewById(R.id.refresh_layout);
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView rvCoupon = findViewById(R.id.rv_coupon);
        rvCoupon.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CouponAdapter();
        rvCoupon.setAdapter(adapter);
        // Only pull-down refresh is enabled; it reloads the current tab.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> loadCoupons());
        RadioGroup rgStatus = findViewById(R.id.rg_status);
        rgStatus.setOnCheckedChangeListener((group, checkedId) -> {
            // The second tab's id gives 1, and any other checked id gives 0.
            status = checkedId == R.id.rb_status_1 ? 1 : 0;
            updateTabs();
            loadCoupons();
        });
        // Colours the tabs for the starting status 0 before the first load.
        updateTabs();
        loadCoupons();
    }

    private void updateTabs() {
        ((TextView) findViewById(R.id.rb_status_0)).setTextColor(status == 0 ? 0xFFF23030 : 0xFF333333);
        ((TextView) findViewById(R.id.rb_status_1)).setTextColor(status == 1 ? 0xFFF23030 : 0xFF333333);
    }

    private void loadCoupons() {
        CommonApi.buildCouponsApi(status).submit(new RequestBack<ResponseData<PageResult<CouponItem>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<PageResult<CouponItem>> data) {
                // A reply that arrives while the activity is closing is dropped without touching
                // the views.
                if (isFinishing()) {
                    return;
                }
                // The refresh indicator is stopped before the code is checked, so it stops on
                // error codes too.
                refreshLayout.finishRefresh();
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    // The list is cleared only on success; an error code keeps the previous
                    // coupons on screen.
                    allCoupons.clear();
                    if (data.getContent() != null && data.getContent().getData() != null) {
                        allCoupons.addAll(data.getContent().getData());
                    }
                    showStatus();
                } else {
                    CmToast.showLong(CouponActivity.this, data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                if (isFinishing()) {
                    return;
                }
                refreshLayout.finishRefresh();
                CmToast.showLong(CouponActivity.this, "查询失败,请检查网络是否通畅");
            }
        });
    }

    private void showStatus() {
        shown.clear();
        for (CouponItem item : allCoupons) {
            boolean received = item.getReceive() == 1;
            // With status 0, coupons whose receive is anything but 1 are kept; with status 1, only
            // receive 1 is kept.
            if (received == (status == 1)) {
                shown.add(item);
            }
        }
        adapter.notifyDataSetChanged();
        tvEmpty.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void receive(final CouponItem item) {
        if (loadDialog == null) {
            loadDialog = new LoadDialog(this);
        }
        loadDialog.show();
        // The coupon id is sent as a string.
        CommonApi.buildCouponreceiveApi(String.valueOf(item.getId())).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<String> data) {
                // The dialog is closed first on both the success and the failure path.
                loadDialog.dismiss();
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    // Only the local item is changed; on the claimable tab the refilter drops it
                    // from view at once.
                    item.setReceive(1);
                    showStatus();
                    CmToast.showLong(CouponActivity.this, "领取成功,请前往资产中心查看");
                } else {
                    CmToast.showLong(CouponActivity.this, data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                loadDialog.dismiss();
                CmToast.showLong(CouponActivity.this, "领取失败,请检查网络是否通畅");
            }
        });
    }

    /**
     * Backed by shown, so showStatus alone decides which rows exist.
     */
    private class CouponAdapter extends RecyclerView.Adapter<CouponHolder> {
        @NonNull
        @Override
        public CouponHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CouponHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_center, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CouponHolder holder, int position) {
            holder.bind(shown.get(position));
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }
    }

    private class CouponHolder extends RecyclerView.ViewHolder {
        private final TextView tvNum;
        private final TextView tvConditions;
        private final TextView tvDesc;
        private final TextView tvTime;
        private final TextView tvBtnReceive;
        private CouponItem item;

        CouponHolder(View itemView) {
            super(itemView);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvConditions = itemView.findViewById(R.id.tv_conditions);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvBtnReceive = itemView.findViewById(R.id.tv_btn_receive);
            // The holder's current item is read at tap time; coupons already claimed ignore the
            // tap.
            tvBtnReceive.setOnClickListener(v -> {
                if (item != null && item.getReceive() != 1) {
                    receive(item);
                }
            });
        }

        void bind(CouponItem item) {
            this.item = item;
            // 5.0 shows "5", 12.50 shows "12.5".
            tvNum.setText("¥" + df.format(item.getDenomination()));
            // A condition above zero shows the spend threshold, for example 100 gives the
            // "满100元可用" text; zero or less shows the no-threshold label.
            tvConditions.setText(item.getUseCondition() > 0 ? "满" + df.format(item.getUseCondition()) + "元可用" : "无门槛");
            tvDesc.setText(TextUtils.isEmpty(item.getDescription()) ? "全场通用" : item.getDescription());
            // When both dates are empty the line is blank; when only one is missing, that side of
            // the separator is left empty.
            if (TextUtils.isEmpty(item.getUseStartDate()) && TextUtils.isEmpty(item.getUseEndDate())) {
                tvTime.setText("");
            } else {
                tvTime.setText(nullToEmpty(item.getUseStartDate()) + " 至 " + nullToEmpty(item.getUseEndDate()));
            }
            boolean received = item.getReceive() == 1;
            tvBtnReceive.setText(received ? "已领取" : "立即领取");
            // The button's text and background follow the claimed state on every bind, so recycled
            // holders never keep the previous coupon's look.
            tvBtnReceive.setBackgroundColor(received ? 0xFFCCCCCC : 0xFFF23030);
        }

        private String nullToEmpty(String text) {
            return text == null ? "" : text;
        }
    }
}
