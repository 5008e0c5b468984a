/*
 * Shows the detail screen for one order. It reads the order id from the launching intent, fetches
 * the order, and renders the address, a status banner, logistics rows, an amount breakdown, info
 * rows and the action buttons. A second request fills the goods fragment on the first full load,
 * or when the goods section is toggled before goods have arrived. Every successful detail
 * response, a local cancel and a matching payment event all end in setData, which clears and
 * rebuilds its containers each time. For an order still to pay, setData also asks for the account
 * balance, which lets zjye put part of that balance toward the order.
 */
package com.alrovio.hb.module.order;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.enjoy.xbase.dialog.DialogUI;
import com.enjoy.xbase.dialog.LoadDialog;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.load.DefaultLoadView;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.bean.base.AmountItem;
import com.alrovio.hb.bean.base.NameVal;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.OrderCommon;
import com.alrovio.hb.bean.common.OrderPay;
import com.alrovio.hb.bean.common.WuliuItem;
import com.alrovio.hb.bean.goods.OrderGoods;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.dialog.PayChoiceDialog;
import com.alrovio.hb.module.order.fragment.OrderGoodsFragment;
import com.alrovio.hb.module.order.fragment.VoucherImgActivity;
import com.alrovio.hb.tools.BankTools;
import com.alrovio.hb.tools.Tools;
import com.alrovio.hb.tools.xx_tool.NoDoubleClickListener;
import com.alrovio.hb.ui.activits.ReceiptActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Built in onCreateUI rather than onCreate. The click handlers and the EventBus subscriber read
 * the last order stored by setData.
 */
public class OrderDetailActivity extends BaseActivity {
    @BindView(R.id.iv_btn_more)
    ImageView ivBtnMore;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.v_load)
    DefaultLoadView loadingView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.order_wuliu_lyout)
    LinearLayout order_wuliu_lyout;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.ll_status)
    LinearLayout llStatus;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_price_content)
    LinearLayout llPriceContent;
    @BindView(R.id.tv_btn_open)
    TextView tvBtnOpen;
    @BindView(R.id.tv_btn_cancel)
    TextView tvBtnCancel;
    @BindView(R.id.tv_btn_pay)
    TextView tvBtnPay;
    @BindView(R.id.tv_btn_buy)
    TextView tvBtnBuy;
    @BindView(R.id.unit_zjye_in)
    LinearLayout llZjyeIn;
    @BindView(R.id.unit_zjye_all)
    LinearLayout llZjyeAll;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;
    @BindView(R.id.tv_pay_title)
    TextView tvPayTitle;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_btn_up)
    TextView tvBtnUp;
    @BindView(R.id.tv_btn_wuliu)
    TextView tvBtnWuliu;
    @BindView(R.id.et_balance)
    EditText etBalance;

    /**
     * Created in initView, which runs before initData. initData calls setShow on it and setData
     * calls setOrder on it, so it must exist before the first response arrives.
     */
    private OrderGoodsFragment goodsFragment;

    /**
     * Read from the "orderId" extra. If it is missing or empty, the screen finishes before any
     * request is made.
     */
    private String orderId;
    /**
     * Set only when a goods response succeeds. While it is false, pressing the expand button asks
     * for the goods again, so a failed first load can be retried from there.
     */
    private boolean hasGoodsData;
    /**
     * Null until the first successful detail response, or again after a response whose content is
     * null. tv_title_right, tv_btn_buy, tv_btn_pay and tv_btn_order check it for null before using
     * it.
     */
    private OrderCommon orderCommon;
    /**
     * Account balance the user may append to this order. zjye and the fill-all button use it as an
     * upper bound.
     */
    private double balance = 0.0;
    /**
     * The extra key here must match the key initData reads back with getStringExtra.
     */
    public static void start(Context context, String orderId) {
        Intent starter = new Intent(context, OrderDetailActivity.class);
        starter.putExtra("orderId", orderId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_detail);
        // Views must be bound first, because initView writes to the title views and initData
        // writes to tvBtnOpen and loadingView.
        ButterKnife.bind(this);
        initView();
        initListener();
        // initData needs goodsFragment, so it must run after initView has created the fragment.
        initData();
        // Registered after the first request is sent. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the views can be touched directly. Only an event with
     * status 0 whose order number equals the shown order triggers a refresh. The refresh passes
     * true, so the goods list already loaded is kept and not fetched again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageWxPay(OrderPay orderPay) {
        if(orderPay.getStatus() == 0 && orderCommon != null && orderPay.getOrderNumber().equals(orderCommon.getOrderNumber()))
        {
            requestOrderData(true);
        }

    }

    private void initView() {
        tvTitleCenter.setText("订单详情");
        // The right title text opens VoucherImgActivity through the tv_title_right click case.
        tvTitleRight.setText("转账凭证");
        ivBtnMore.setVisibility(View.GONE);
        goodsFragment = OrderGoodsFragment.newInstance();
        // The goods list lives in a fragment placed into the fragment_goods container. The
        // activity pushes data to it with setOrderGoods, setOrder and setShow.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_goods, goodsFragment)
                .commit();
    }

    private void initListener() {
        // The retry on the failure view repeats a full load, goods included, because it passes
        // false.
        loadingView.setLoadRefresh(() -> {
            loadingView.showLoad();
            requestOrderData(false);
        });
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra("orderId");
        }
        // Without an id there is nothing to request, so the activity closes itself.
        if (TextUtils.isEmpty(orderId)) {
            finish();
        } else {
            // The goods section starts expanded. The label is set to "收起" because the tv_btn_open
            // case decides which way to toggle by comparing this label text with "展开".
            tvBtnOpen.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_up_2), null);
            tvBtnOpen.setText("收起");
            goodsFragment.setShow(true);
            loadingView.showLoad();
            requestOrderData(false);
        }
    }

    /**
     * With onlyRefreshOrder false, a success also starts requestOrderGoodsData. With it true, only
     * the order is fetched and rendered again. The payment event and a successful balance append
     * use true, the first load and the retry use false.
     */
    private void requestOrderData(boolean onlyRefreshOrder) {
        CommonApi.buildOrderDetailApi(orderId).submit(new RequestBack<ResponseData<OrderCommon>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<OrderCommon> data) {
                // A response counts as success only when its code equals CommonApi.CODE_SUCCESS.
                // Any other code shows the failure view with the server message.
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    loadingView.showData();
                    if (!onlyRefreshOrder) {
                        // The goods request is started before rendering, and the two requests
                        // complete independently. Either one may finish first.
                        requestOrderGoodsData();
                    }
                    setData(data.getContent());
                } else {
                    loadingView.showFaill();
                    CmToast.showLong(OrderDetailActivity.this, data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                loadingView.showFaill();
                CmToast.showLong(OrderDetailActivity.this, "加载失败，请检查网络是否通畅");

            }
        });
    }

    /**
     * Fills the goods fragment on success. On any failure it only shows a toast and leaves
     * hasGoodsData false.
     */
    private void requestOrderGoodsData() {
        CommonApi.buildOrderGoodsApi(orderId).submit(new RequestBack<ResponseData<List<OrderGoods>>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<List<OrderGoods>> data) {
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    goodsFragment.setOrderGoods(data.getContent());
                    hasGoodsData = true;
                } else {
                    CmToast.showLong(OrderDetailActivity.this, data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                CmToast.showLong(OrderDetailActivity.this, "商品数据加载失败，请检查网络是否通畅");
            }
        });
    }

    /**
     * Public single rendering path. The fragment receives the order even when it is null, and the
     * rest of the screen is left unchanged in that case.
     */
    public void setData(OrderCommon order) {
        this.orderCommon = order;
        if(goodsFragment != null)
            goodsFragment.setOrder(order);
        if (order == null) {
            return;
        }
        // String concatenation turns a null consignee, mobile, address or order number into the
        // text "null" rather than throwing.
        tvName.setText(order.getConsignee() + " " + order.getMobile());
        tvAddress.setText("" + order.getAddress());
        tvOrder.setText("" + order.getOrderNumber());
        // The banner is chosen by payment first, then by status. For payment 1: status below 0
        // shows cancelled, 0 pending, 1 to 3 awaiting shipment, 4 and 5 shipped, 6 completed. A
        // status of 7 or more leaves the banner as the previous render set it. Example: payment 1,
        // status 5, refund 3 shows "已出库（退）".
        if(order.getPayment() == 1){
            if(order.getStatus() < 0){
                tvStatus.setText("已取消");
                tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_order_status_00, 0, 0, 0);
                llStatus.setBackgroundColor(getResources().getColor(R.color.C11));
            }else if(order.getStatus() == 0){
                tvStatus.setText("待处理");
                tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_order_status_1, 0, 0, 0);
                llStatus.setBackgroundColor(getResources().getColor(R.color.C1));
            }else if(order.getStatus() < 4){
                tvStatus.setText("待出库");
                tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_order_status_3, 0, 0, 0);
                llStatus.setBackgroundColor(getResources().getColor(R.color.C1));
            }else if(order.getStatus() < 6){
                tvStatus.setText("已出库");
                if(order.getRefund()==1||order.getRefund()==3||order.getRefund()==4){
                    tvStatus.setText("已出库（退）");
                }
                tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_order_status_2, 0, 0, 0);
                llStatus.setBackgroundColor(getResources().getColor(R.color.C1));
            }else if(order.getStatus() < 7){
                tvStatus.setText("已完成");
                tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_order_status_4, 0, 0, 0);
                llStatus.setBackgroundColor(getResources().getColor(R.color.C1));
            }
        }else if(order.getPayment() == 0){
            if(order.getStatus() < 0){
                tvStatus.setText("已取消");
                tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_order_status_00, 0, 0, 0);
                llStatus.setBackgroundColor(getResources().getColor(R.color.C11));
            }else {
                tvStatus.setText("待付款");
                tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_order_status_0, 0, 0, 0);
                llStatus.setBackgroundColor(getResources().getColor(R.color.C1));
            }
        }else if(order.getPayment() == -1){
            if(order.getStatus() < 0){
                tvStatus.setText("已取消");
                tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_order_status_00, 0, 0, 0);
                llStatus.setBackgroundColor(getResources().getColor(R.color.C11));
            }else {
                tvStatus.setText("已退款");
                tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_order_status_00, 0, 0, 0);
                llStatus.setBackgroundColor(getResources().getColor(R.color.C11));
            }
        }
        // Cleared first, so re-rendering after a refresh or a cancel does not stack logistics
        // rows. getLogisticsinfo is read on every pass and must return a list.
        order_wuliu_lyout.removeAllViews();
        for(int p=0;p<order.getLogisticsinfo().size();p++) {
            WuliuItem wuliuItem=order.getLogisticsinfo().get(p);
            View wv = LayoutInflater.from(this).inflate(R.layout.order_detail_wuliu, order_wuliu_lyout, false);
            TextView wl_title = wv.findViewById(R.id.wl_title);
            TextView wl_kd = wv.findViewById(R.id.wl_kd);
            TextView wl_id = wv.findViewById(R.id.wl_id);
            TextView wl_fz = wv.findViewById(R.id.wl_fz);
            LinearLayout wl_id_lyout=wv.findViewById(R.id.wl_id_lyout);
            // With several parcels, titles carry the zero-based index: "物流信息0", "物流信息1". A single
            // parcel gets the plain title.
            if(order.getLogisticsinfo().size()>1){
                wl_title.setText("物流信息"+p);
            }else{
                wl_title.setText("物流信息");
            }

            wl_kd.setText(wuliuItem.getDeliveryCompany());

            // A parcel without a tracking number hides the row that holds the number.
            if(TextUtils.isEmpty(wuliuItem.getDeliverySn())){
                wl_id_lyout.setVisibility(View.GONE);
            }else{
                wl_id_lyout.setVisibility(View.VISIBLE);
                wl_id.setText(wuliuItem.getDeliverySn());
            }
            // Each copy button captures its own wuliuItem, so it copies that parcel's tracking
            // number. NoDoubleClickListener filters repeated taps.
            wl_fz.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    Tools.copy(OrderDetailActivity.this,wuliuItem.getDeliverySn());
                    CmToast.showLong(OrderDetailActivity.this, "复制成功");
                }
            });
            order_wuliu_lyout.addView(wv);
        }
        // Type 0 prints no sign, -1 prints "- " and 1 prints "+ ". Only values above 0 get a row.
        // Example: a total of 120, a coupon of 10, freight of 8 and everything else 0 gives three
        // rows: 120, "- 10" and "+ 8", each formatted by showRmbMoney.
        List<AmountItem> amountItems = new ArrayList<>();
        amountItems.add(new AmountItem("商品合计", 0, order.getTotalAmount()));
        amountItems.add(new AmountItem("优惠券", -1, order.getCouponAmount()));
        amountItems.add(new AmountItem("组合购优惠", -1, order.getCombinationSaleAmount()));
        amountItems.add(new AmountItem("活动优惠", -1, order.getDiscountAmount()));
        amountItems.add(new AmountItem("金币", -1, order.getGoldCoinAmount()));
        amountItems.add(new AmountItem("红包", -1, order.getRedPacketAmount()));
        amountItems.add(new AmountItem("充值余额", -1, order.getDebitAmount()));
        amountItems.add(new AmountItem("账户余额", -1, order.getAccountAmount()));
        amountItems.add(new AmountItem("账期余额", -1, order.getCreditAmount()));
        amountItems.add(new AmountItem("运费", 1, order.getFreightAmount()));
        amountItems.add(new AmountItem("优惠金额", -1, order.getPreferentialAmount()));

        amountItems.add(new AmountItem("未付款金额", 0, order.getPayableAmount()));
        amountItems.add(new AmountItem("已付款金额", 0, order.getPaidAmount()));
        amountItems.add(new AmountItem("已退款金额", 0, order.getRefundAmountOrd()));
        // Cleared before rebuilding, for the same reason as the logistics container.
        llPriceContent.removeAllViews();
        for (AmountItem item : amountItems) {
            if (item.getValue() > 0) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_place_amount, llPriceContent, false);
                TextView tvTitle = view.findViewById(R.id.tv_title);
                TextView tvPrice = view.findViewById(R.id.tv_price);
                tvTitle.setText(item.getName());
                tvPrice.setText(((item.getType() == 0 ? "" : item.getType() > 0 ? "+ " : "- ")) + BankTools.showRmbMoney(item.getValue()));
                llPriceContent.addView(view);
            }
        }

        List<NameVal> info = new ArrayList<>();

        // Payment methods 1 to 4 map to labelled rows. Any other code adds no payment row.
        switch (order.getPaymentMethod()) {
            case 1:
                info.add(new NameVal("支付方式", "在线支付"));
                break;
            case 2:
                info.add(new NameVal("支付方式", "余额"));
                break;
            case 3:
                info.add(new NameVal("支付方式", "货到付款"));
                break;
            case 4:
                info.add(new NameVal("支付方式", "账期"));
                break;
        }

        // Invoice codes 0 to 2 map to rows. Any other code adds no invoice row.
        switch (order.getElectronicInvoice()) {
            case 0:
                info.add(new NameVal("发票类型", "增值税普通发票"));
                break;
            case 1:
                info.add(new NameVal("发票类型", "纸质发票"));
                break;
            case 2:
                info.add(new NameVal("发票类型", "增值税专用发票"));
                break;
        }

        info.add(new NameVal("下单时间", order.getCreateTime()));
        // An empty referral id, or the string "0", is shown as "无".
        if (!TextUtils.isEmpty(order.getReferralUserId()) && !"0".equals(order.getReferralUserId()))
            info.add(new NameVal("推荐码", order.getReferralUserId()));
        else
            info.add(new NameVal("推荐码", "无"));
        // A remark that is empty or exactly "-" is shown as "无".
        if (!TextUtils.isEmpty(order.getRemark()) && !"-".equals(order.getRemark()))
            info.add(new NameVal("备注留言", order.getRemark()));
        else
            info.add(new NameVal("备注留言", "无"));

        // Info rows are rebuilt from the list in insertion order: payment method, invoice,
        // creation time, referral code, then remark.
        llContent.removeAllViews();
        for (NameVal val : info) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_order_detail_info, llContent, false);
            TextView tvTitle = itemView.findViewById(R.id.tv_title);
            TextView tvVal = itemView.findViewById(R.id.tv_val);
            tvTitle.setText(val.getName());
            tvVal.setText(val.getValue());
            llContent.addView(itemView);
        }

        // A total of exactly 0 hides the price view instead of printing a zero amount.
        if (order.getPayAllTotalAmount() != 0) {
            tvPayPrice.setText(BankTools.showRmbMoney(order.getPayAllTotalAmount()));
            tvPayPrice.setVisibility(View.VISIBLE);
        } else {
            tvPayPrice.setVisibility(View.GONE);
        }

        // The buy-again button is hidden only for an unpaid order that is not cancelled.
        // Cancelled, paid and refunded orders all show it.
        if(order.getPayment() == 0 && order.getStatus() >= 0){
            tvBtnBuy.setVisibility(View.GONE);
        }else{
            tvBtnBuy.setVisibility(View.VISIBLE);
        }
        // The pay button needs an unpaid, non-cancelled order whose payment method is not 4. The
        // same condition also shows the balance rows, except for the method check.
        if(order.getStatus() > -1 && order.getPayment() == 0) {
            if (order.getPaymentMethod() != 4) {
                tvBtnPay.setVisibility(View.VISIBLE);
            } else {
                tvBtnPay.setVisibility(View.GONE);
            }
        } else {
            tvBtnPay.setVisibility(View.GONE);
        }

        if((order.getStatus() > -1 && order.getStatus() < 2 && order.getPayment() == 0 && order.getPaymentMethod() != 3 && order.getPaymentMethod() != 4)){
            tvBtnCancel.setVisibility(View.GONE);
        }else{
            tvBtnCancel.setVisibility(View.GONE);
        }

        // The upload button needs category 1, a status above 4 and a payment other than -1. Any
        // status above 4 already satisfies the status > -1 test.
        if(order.getStatus() > -1 && order.getCategory() == 1 && order.getStatus() > 4 && order.getPayment() != -1){
            tvBtnUp.setVisibility(View.VISIBLE);
        }else{
            tvBtnUp.setVisibility(View.GONE);
        }
        // Logistics tracking opens for any status from 4 upward, regardless of payment.
        if(order.getStatus()>=4){
            tvBtnWuliu.setVisibility(View.VISIBLE);
        }else{
            tvBtnWuliu.setVisibility(View.GONE);
        }
        // Every render clears the balance and hides both append-balance rows. For an order still
        // to pay they become visible again when getAccountAmount reports more than 0.009.
        balance = 0;
        llZjyeIn.setVisibility(View.GONE);
        llZjyeAll.setVisibility(View.GONE);
        if (order.getStatus() > -1 && order.getPayment() == 0) {
            getAccountAmount();
        }
    }

    /**
     * Runs only for unpaid, non-cancelled orders. Amounts of 0.009 or below count as no balance,
     * so 0.005 keeps the rows hidden while 0.01 shows them. A network failure is silent and leaves
     * balance at the 0 set by setData.
     */
    private void getAccountAmount() {
        CommonApi.buildAccountBalanceApi().submit(new RequestBack<ResponseData<Double>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<Double> data) {
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    if(data != null && data.getContent() > 0.009) {
                        balance = data.getContent();
                        tvBalance.setText(BankTools.showRmbMoney(data.getContent()));
                        llZjyeIn.setVisibility(View.VISIBLE);
                        llZjyeAll.setVisibility(View.VISIBLE);

                    }
                } else {
                    CmToast.showLong(OrderDetailActivity.this, data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {

            }
        });
    }

    /**
     * One progress dialog is shared by buyAgain, orderCancel and zjye. It is created on first use
     * and reused, and each callback dismisses it.
     */
    private LoadDialog loadDialog;
    private void buyAgain() {
        if (loadDialog == null) {
            loadDialog = new LoadDialog(this);
        }
        loadDialog.show();

        // Identified by order number. The success toast says the items were added to the shopping
        // cart.
        CommonApi.buildOrderBuyApi(orderCommon.getOrderNumber()).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<String> data) {
                loadDialog.dismiss();
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    CmToast.showLong(OrderDetailActivity.this, "已添加到购物车");
                } else {
                    CmToast.showLong(OrderDetailActivity.this, data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                loadDialog.dismiss();
                CmToast.showLong(OrderDetailActivity.this, "再次购买失败，请检查网络是否通畅");
            }
        });
    }

    private void orderCancel() {
        if (loadDialog == null) {
            loadDialog = new LoadDialog(this);
        }
        loadDialog.show();

        // Cancel is identified by the order's id, not its order number.
        CommonApi.buildNewOrderCancelApi(orderCommon.getId()).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<String> data) {
                loadDialog.dismiss();
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    CmToast.showLong(OrderDetailActivity.this, "取消成功");
                    // Instead of fetching again, the local copy is marked status -1 and rendered
                    // again. That shows the cancelled banner for payments 1, 0 and -1, hides the
                    // pay button, and skips the balance request.
                    orderCommon.setStatus(-1);
                    setData(orderCommon);
                } else {
                    CmToast.showLong(OrderDetailActivity.this, data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                loadDialog.dismiss();
                CmToast.showLong(OrderDetailActivity.this, "订单取消失败，请检查网络是否通畅");
            }
        });
    }

    /**
     * One handler serves every listed view id, and each case is selected by the clicked view's id.
     */
    @OnClick({R.id.iv_btn_back, R.id.tv_title_right, R.id.tv_btn_open, R.id.tv_btn_cancel, R.id.tv_btn_pay, R.id.tv_btn_buy,R.id.tv_btn_up,R.id.tv_btn_wuliu,R.id.tv_btn_order,R.id.tv_btn_balance,R.id.tv_btn_balance_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.tv_title_right:
                if (orderCommon != null)
                VoucherImgActivity.start(OrderDetailActivity.this,orderCommon.getId(),orderCommon.getTransferAccountPicture());
                break;
            case R.id.tv_btn_buy:
                if (orderCommon != null)
                buyAgain();
                break;
            case R.id.tv_btn_balance_all:
                // Fills the input with the smaller of the balance and the payable amount. Balance
                // 50 with 30 payable fills 30. Balance 20 with 30 payable fills 20.
                if(balance > orderCommon.getPayableAmount()){
                    etBalance.setText(BankTools.showMoney(orderCommon.getPayableAmount()));
                }else {
                    etBalance.setText(BankTools.showMoney(balance));
                }
                break;
            case R.id.tv_btn_cancel:
                // The left button only closes the dialog. The right button sends the cancel
                // request.
                DialogUI.createHint(this, "温馨提示", "是否确认要取消该订单?", "关闭", "取消订单", new DialogUI.OnClickBack() {
                    @Override
                    public void onLeft(DialogInterface di) {

                    }

                    @Override
                    public void onRight(DialogInterface di) {
                        orderCancel();
                    }
                });
                break;
            case R.id.tv_btn_pay:
                if(orderCommon != null){
                    // Category 0 orders offer the option list 1, 2, 3. Every other category offers
                    // only 3.
                    if(orderCommon.getCategory() == 0)
                    {
                        new PayChoiceDialog(this, PayChoiceDialog.ORDER_TYPE_COMMON, ""+orderCommon.getId(),orderCommon.getOrderNumber(),orderCommon.getPayableAmount(), Arrays.asList(1,2,3)).show();
                    }else{
                        new PayChoiceDialog(this, PayChoiceDialog.ORDER_TYPE_COMMON, ""+orderCommon.getId(),orderCommon.getOrderNumber(),orderCommon.getPayableAmount(), Arrays.asList(3)).show();
                    }
                }

                break;
            case R.id.tv_btn_order:
                if(orderCommon != null) {
                    Tools.copy(OrderDetailActivity.this, orderCommon.getOrderNumber());
                    CmToast.showLong(this, "复制成功");
                }
                break;
            case R.id.tv_btn_up:
                // Both screens below are opened for the current order: the receipt screen by order
                // number, logistics tracking by id.
                ReceiptActivity.start(OrderDetailActivity.this,orderCommon.getOrderNumber());
                break;
            case R.id.tv_btn_wuliu:
                ExpressActivity.start(OrderDetailActivity.this,orderCommon.getId());
                break;
            case R.id.tv_btn_open:
                // Fetches goods if none have loaded yet, then toggles the section by comparing the
                // current label with "展开".
                if (!hasGoodsData)
                    requestOrderGoodsData();
                if ("展开".equals(tvBtnOpen.getText().toString())) {
                    tvBtnOpen.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_up_2), null);
                    tvBtnOpen.setText("收起");
                    goodsFragment.setShow(true);
                } else {
                    tvBtnOpen.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.icon_down_2), null);
                    tvBtnOpen.setText("展开");
                    goodsFragment.setShow(false);
                }
                break;
            case R.id.tv_btn_balance:
                zjye();
                break;
        }
    }
    /**
     * Checks run in this order: empty input, unparsable input, fractions of a cent, then the
     * payable-amount cap, then the balance cap. Any failure shows a toast and sends no request. A
     * value such as 12.345 has three decimal places, so it is rejected.
     */
    public void zjye()
    {
        String val = etBalance.getText().toString().trim();

        if(TextUtils.isEmpty(val)){
            CmToast.showLong(OrderDetailActivity.this, "请输入追加余额");
            return;
        }
        // Parse errors come back as NumberFormatException, which the broad catch turns into the
        // invalid-amount toast.
        double value = 0;
        try {
            value = Double.parseDouble(val);
        }catch (Exception e){
            CmToast.showLong(OrderDetailActivity.this, "请输入正确的金额");
            return;
        }

        // only whole cents are accepted
        if (!Double.isNaN(value) && !Double.isInfinite(value)
                && BigDecimal.valueOf(value).stripTrailingZeros().scale() > 2) {
            CmToast.showLong(OrderDetailActivity.this, "请输入正确的金额");
            return;
        }

        // The payable cap is checked before the balance cap. With 30 payable and a balance of 50,
        // entering 40 gets the payable-amount message. With 30 payable and a balance of 20,
        // entering 25 gets the maximum-balance message.
        if(value > orderCommon.getPayableAmount()){
            CmToast.showLong(OrderDetailActivity.this, "追加余额不能超过应付金额");
            return;
        }

        if(value > balance){
            CmToast.showLong(OrderDetailActivity.this, "最大追加余额为" + BankTools.showMoney(balance));
            return;
        }

        if (loadDialog == null) {
            loadDialog = new LoadDialog(this);
        }
        loadDialog.show();
        // Sends the order number and the accepted amount. On success the loading view is shown and
        // only the order is fetched again, which renders the new amounts and requests the balance
        // again through setData.
        CommonApi.buildOrderBalanceApi(orderCommon.getOrderNumber(),value).submit(new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<String> data) {
                loadDialog.dismiss();
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    loadingView.showLoading();
                    requestOrderData(true);
                } else {
                    CmToast.showLong(OrderDetailActivity.this, data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                loadDialog.dismiss();
                CmToast.showLong(OrderDetailActivity.this, "订单取消失败，请检查网络是否通畅");
            }
        });
    }
}
