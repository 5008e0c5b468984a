/*
 * Shows an order confirmation screen built from a server-computed order summary and the goods the
 * user picked, then places the order. start passes both in, and onCreateUI runs binding, intent
 * parsing, view filling and then three parallel requests for the delivery address, the last used
 * receipt details and the user's coupons. Picking a coupon or a payment method calls placeOrder,
 * which asks the server for a fresh summary, replaces placeData and re-runs initView and the
 * address and coupon requests. toSubmit reads the shared state (amount, choiceInvoice, payType,
 * mUserCouponId, placeAddress) to validate and send the order, then hands the result to
 * OrderPlaceActivity.
 */
package com.alrovio.hb.module.place;

import android.animation.ValueAnimator;
import android.app.Dialog;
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

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.enjoy.xbase.dialog.DialogUI;
import com.enjoy.xbase.dialog.LoadDialog;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.tools.CommitLock;
import com.enjoy.xbase.ui.load.DefaultLoadView;
import com.enjoy.xbase.ui.load.ILoadRefresh;
import com.enjoy.xbase.ui.other.CmToast;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.alrovio.hb.R;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.bean.base.AmountItem;
import com.alrovio.hb.bean.base.PageResult;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.CouponStatus;
import com.alrovio.hb.bean.common.PlaceAddress;
import com.alrovio.hb.bean.common.PlaceOrder;
import com.alrovio.hb.bean.common.PlaceSureData;
import com.alrovio.hb.bean.common.ReceiptInfo;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.dialog.DownListDialog;
import com.alrovio.hb.dialog.PlaceSurePayTypeDialog;
import com.alrovio.hb.dialog.ShortcutMenu;
import com.alrovio.hb.main.cart.bean.ChoiceGoods;
import com.alrovio.hb.module.place.fragment.PlaceGoodsFragment;
import com.alrovio.hb.tools.BankTools;
import com.alrovio.hb.tools.xx_tool.JSONTools;
import com.alrovio.hb.tools.xx_tool.ListUtils;
import com.alrovio.hb.tools.xx_tool.OnAppListener;
import com.alrovio.hb.utility.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description:订单确认
 */

public class OrderSureActivity extends BaseActivity {
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.iv_btn_more)
    ImageView ivBtnMore;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_post)
    TextView tvPost;
    @BindView(R.id.tv_post_info)
    TextView tvPostInfo;
    @BindView(R.id.ll_post_info)
    LinearLayout llPostInfo;
    @BindView(R.id.tv_invoice)
    TextView tvInvoice;
    @BindView(R.id.tv_coupon)
    TextView tv_coupon;
    @BindView(R.id.tv_btn_open)
    TextView tvBtnOpen;
    @BindView(R.id.ll_price_content)
    LinearLayout llPriceContent;
    @BindView(R.id.tv_price_sum)
    TextView tvPriceSum;
    @BindView(R.id.tv_price_yh)
    TextView tvPriceYh;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.tv_pay_sum)
    TextView tvPaySum;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.et_recommend)
    EditText etRecommend;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.iv_ads)
    ImageView ivAds;
    @BindView(R.id.ll_receipt)
    LinearLayout ll_receipt;
    @BindView(R.id.et_invoice_title)
    EditText et_invoice_title; // 发票抬头
    @BindView(R.id.et_invoice_phone)
    EditText et_invoice_phone;
    @BindView(R.id.et_invoice_bank_account)
    EditText et_invoice_bank_account;
    @BindView(R.id.et_invoice_bank)
    EditText et_invoice_bank;
    @BindView(R.id.et_taxpayer_id)
    EditText et_taxpayer_id;
    @BindView(R.id.et_invoice_addr)
    EditText et_invoice_addr;
    @BindView(R.id.tv_spec_tips)
    TextView tv_spec_tips;
    @BindView(R.id.iv_help_invoice)
    ImageView ivHelpInvoice;
    @BindView(R.id.iv_help_post)
    ImageView ivHelpPost;
    @BindView(R.id.v_load)
    DefaultLoadView vLoad;
    @BindView(R.id.tv_sure_submit)
    TextView tvSureSubmit;
    private PlaceSureData placeData;//提交的数据
    private PlaceAddress placeAddress;
    private PlaceGoodsFragment goodsFragment;
    private ShortcutMenu shortcutMenu;
    private LoadDialog loadDialog;
    /**
     * Holds the id field of an entry in amount's invoice list, not its position in that list; -1
     * means nothing has been picked yet.
     */
    private int choiceInvoice = -1;//当前选择的发票
    /**
     * Codes 0, 1 and 4 get the labels 对公转账, 在线支付 and 账期支付; -1 blocks submission.
     */
    private int payType = -1; //支付方式
    /**
     * Money detail of the current placeData, reassigned each time initView runs, so after
     * placeOrder it reflects the recalculated order.
     */
    private PlaceSureData.Amount amount;
    @BindView(R.id.tv_arrow_right)
    View tv_arrow_right;
    /**
     * Goods parsed from the JSON extra; placeOrder sends them again for each recalculation and
     * attaches them to the new summary so that toSubmit can read them back from placeData.
     */
    private List<ChoiceGoods> choiceGoods;

    /**
     * placeData travels as a Serializable extra and the goods as a JSON string, which initIntent
     * parses back into a list of ChoiceGoods.
     */
    public static void start(Context context, PlaceSureData placeData, String goodsJson) {
        Intent intent = new Intent(context, OrderSureActivity.class);
        intent.putExtra("placeData", placeData);
        intent.putExtra("choiceGoods", goodsJson);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        // Order matters: views must be bound before any init step touches them, and initIntent
        // must fill placeData before initView reads it.
        setContentView(R.layout.activity_order_sure);
        ButterKnife.bind(this);
        initIntent();
        initView();
        initListener();
        initData();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            this.placeData = (PlaceSureData) intent.getSerializableExtra("placeData");
            // The TypeToken carries the generic List<ChoiceGoods> type so the JSON array is parsed
            // into ChoiceGoods elements.
            this.choiceGoods = (List<ChoiceGoods>) JSONTools.fromJson(intent.getStringExtra("choiceGoods"),
                    new TypeToken<List<ChoiceGoods>>(){}.getType()) ;
        }
        // finish only schedules closing, so the rest of onCreateUI still runs; initView guards its
        // body with a placeData null check for this case.
        if (placeData == null) {
            finish();
        }
        tvTitleCenter.setText("订单确定");
        ivBtnMore.setVisibility(View.VISIBLE);
    }

    private void initView() {
        // A new fragment replaces the previous one on every call, since placeOrder calls initView
        // again after each recalculation.
        goodsFragment = PlaceGoodsFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_goods, goodsFragment)
                .commit();
        // The goods list follows the button's label, which starts as "展开".
        goodsFragment.setShow("收起".equals(tvBtnOpen.getText().toString()));
        loadDialog = new LoadDialog(this);
        llRecommend.setVisibility(View.GONE);
        if (placeData != null) {
            goodsFragment.setPlaceGoods(placeData.getList());
            amount = placeData.getMoneyDetail();
            // Restores a preselected invoice when the server's invoice id matches an entry in the
            // list; the loop does not break, so the last matching entry wins.
            if (amount.getInvoice() != -1 && !ListUtils.isEmpty(amount.getInvoiceList())) {
                for (int i = 0; i < amount.getInvoiceList().size(); i++) {
                    if (amount.getInvoice() == amount.getInvoiceList().get(i).id) {
                        choiceInvoice = amount.getInvoiceList().get(i).id;
                        tvInvoice.setText(amount.getInvoiceList().get(i).name);
                        tvInvoice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                }
            }
            // The receipt form shows only when the chosen invoice name is the special invoice and
            // the server type is not 1; the next block may still force it visible for type 2.
            ll_receipt.setVisibility(amount.getInvoice() != 1 && RECEIPT_SPECIAL.equals(tvInvoice.getText().toString()) ? View.VISIBLE : View.GONE);
            // Types 1 and 2 are fixed by the server: the arrow is hidden, the name is forced to
            // the common or special invoice, and choiceInvoice takes the id of the first list
            // entry with that name. The tv_invoice click handler returns early for these types, so
            // the user cannot change them.
            if (amount.getInvoice() == 1 || amount.getInvoice() == 2) {
                tv_arrow_right.setVisibility(View.GONE);
                String temp = "";
                if (amount.getInvoice() == 1) {
                    temp = RECEIPT_COMMON;
                    tv_spec_tips.setVisibility(View.VISIBLE);
                } else {
                    temp = RECEIPT_SPECIAL;
                    ll_receipt.setVisibility(View.VISIBLE);
                }
                tvInvoice.setText(temp);
                for (int i = 0; i < amount.getInvoiceList().size(); i++) {
                    if (temp.equals(amount.getInvoiceList().get(i).name)) {
                        choiceInvoice = amount.getInvoiceList().get(i).id;
                        break;
                    }
                }
            }

            // The second argument is the sign type: 0 prints no sign, -1 prints "- " and 1 prints
            // "+ ". Freight is the only item with a plus sign.
            List<AmountItem> amountItems = new ArrayList<>();
            amountItems.add(new AmountItem("商品合计", 0, amount.getTotalAmount()));
            amountItems.add(new AmountItem("优惠券", -1, amount.getCouponAmount()));
            amountItems.add(new AmountItem("优惠", -1, amount.getPreferentialAmount()));
            amountItems.add(new AmountItem("组合购优惠", -1, amount.getCombinationSaleAmount()));
            amountItems.add(new AmountItem("活动优惠", -1, amount.getDiscountAmount()));
            amountItems.add(new AmountItem("金币", -1, amount.getGoldCoinAmount()));
            amountItems.add(new AmountItem("红包", -1, amount.getRedPacketAmount()));
            amountItems.add(new AmountItem("充值余额", -1, amount.getDebitAmount()));
            amountItems.add(new AmountItem("账户余额", -1, amount.getAccountAmount()));
            amountItems.add(new AmountItem("账期余额", -1, amount.getCreditAmount()));
            amountItems.add(new AmountItem("运费", 1, amount.getFreightAmount()));
            llPriceContent.removeAllViews();
            View view;
            TextView tvTitle, tvPrice;
            for (AmountItem amountItem : amountItems) {
                // Zero or negative amounts get no row. For example, a coupon amount of 0 is
                // skipped, while a freight amount of 10 gets a row with the "+ " prefix and color
                // C1; every deduction row uses color C11.
                if (amountItem.getValue() > 0) {
                    view = LayoutInflater.from(this).inflate(R.layout.item_place_amount, llPriceContent, false);
                    tvTitle = view.findViewById(R.id.tv_title);
                    tvPrice = view.findViewById(R.id.tv_price);
                    tvTitle.setText(amountItem.getName());
                    tvPrice.setText((amountItem.getType() == 0 ? "" : (amountItem.getType() > 0 ? "+ " : "- ")) + BankTools.showRmbMoney(amountItem.getValue()));
                    tvPrice.setTextColor(amountItem.getType() > 0 ? getResources().getColor(R.color.C1) : getResources().getColor(R.color.C11));
                    llPriceContent.addView(view);
                }
            }

            // Both the bottom bar total and the summary total show the pay amount, while the
            // discount line shows only the preferential amount.
            tvPaySum.setText(BankTools.showRmbMoney(amount.getPayAmount()));
            tvPriceSum.setText(BankTools.showRmbMoney(amount.getPayAmount()));
            tvPriceYh.setText(BankTools.showRmbMoney(amount.getPreferentialAmount()));
            // The server's default payment method becomes the current choice; a code other than 0,
            // 1 or 4 leaves the label as it was.
            payType = placeData.getMoneyDetail().getPaymentMethod();
            switch (payType) {
                case 0:
                    tvPayType.setText("对公转账");
                    break;
                case 1:
                    tvPayType.setText("在线支付");
                    break;
                case 4:
                    tvPayType.setText("账期支付");
                    break;
            }
        }
    }

    private void initListener() {
        // Tapping retry on the failure view repeats only the address request.
        vLoad.setLoadRefresh(new ILoadRefresh() {
            @Override
            public void onRefresh() {
                getAddress();
            }
        });
    }

    /**
     * The three requests run independently, so their responses can arrive in any order.
     */
    private void initData() {
        getAddress();
        queryLastReceiptInfo();
        queryCouponsInfo();
    }

    /**
     * Also gates other logic: toSubmit, the invoice picker and showHint all wait until
     * placeAddress is set here.
     */
    private void setPlaceAddress(PlaceAddress placeAddress) {
        this.placeAddress = placeAddress;
        tvName.setText(placeAddress.getConsignee() + " " + placeAddress.getMobile());
        tvAddress.setText(placeAddress.getDistrict() + " " + placeAddress.getAddress());
        tvPost.setText(placeAddress.getExpressDeliveryName());
        // The freight note shows, with a leading "*", only when it has non-whitespace text; a
        // blank note hides the whole row.
        if (!TextUtils.isEmpty(placeAddress.getFreightDescription()) && !TextUtils.isEmpty(placeAddress.getFreightDescription().trim())) {
            tvPostInfo.setText("*" + placeAddress.getFreightDescription().trim());
            llPostInfo.setVisibility(View.VISIBLE);
        } else {
            tvPostInfo.setText("");
            llPostInfo.setVisibility(View.GONE);
        }

        // Only a new-customer flag of 1 reveals the recommender input; its trimmed text is sent
        // with the order either way, empty when hidden.
        if (placeAddress.getIsNewCustomer() == 1) {
            llRecommend.setVisibility(View.VISIBLE);
        } else {
            llRecommend.setVisibility(View.GONE);
        }
    }

    /**
     * 用于请求获取地址并拉去显示
     */
    private void getAddress() {
        // Switches the load view into its loading state; each callback below switches it to data
        // or failure.
        vLoad.showLoad();
        CommonApi.buildUserPostApi().submit(new RequestBack<ResponseData<PlaceAddress>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<PlaceAddress> t) {
                // On success the screen is filled and the one-time hint may be shown. A
                // non-success code closes the screen with the server's message, because an order
                // cannot be placed without an address.
                if (t.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    setPlaceAddress(t.getContent());
                    showHint();
                } else {
                    finish();
                    CmToast.showLong(OrderSureActivity.this, t.getMessage());
                }
                vLoad.showData();
            }

            @Override
            public void onFailed(ERR err) {
                // The failure view stays on screen, and its retry action calls getAddress again.
                vLoad.showFaill();
                CmToast.showLong(OrderSureActivity.this, "提交失败,请检查网络是否通畅");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records that the screen is in the foreground so the hint can only open while it is
        // visible.
        show = true;
        showHint();
    }

    /**
     * Set in onResume; together with placeAddress it decides when showHint may run.
     */
    boolean show;

    /**
     * Cleared by the first showHint call that finds the address loaded and the screen visible,
     * after which the hint never appears again, even after placeOrder reloads the address.
     */
    boolean isFrist = true;

    /**
     * Called both from onResume and after the address loads; whichever of the two happens second
     * opens the hint. The flag is cleared even when the server message is empty, so an empty
     * message uses up the one chance. "关闭" only dismisses the dialog, while "返回购物车" closes the
     * screen.
     */
    private synchronized void showHint() {
        if (!isFrist) {
            //已经提示过了
            return;
        }
        if (placeAddress != null && show) {
            isFrist = false;
            if (placeData != null
                    && placeData.getMoneyDetail() != null
                    && !TextUtils.isEmpty(placeData.getMoneyDetail().getMsg())) {
                DialogUI.createHint(this, "温馨提示", placeData.getMoneyDetail().getMsg(), "关闭", "返回购物车", new DialogUI.OnClickBack() {
                    @Override
                    public void onLeft(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRight(DialogInterface dialog) {
                        finish();
                    }
                });
            }
        }
    }

    /**
     * Blocks a second order while one is in flight; the lock is released in both callbacks of the
     * order request.
     */
    private CommitLock commitLock = new CommitLock();

    /**
     * 提交订单
     */
    @OnClick(R.id.tv_sure_submit)
    public void toSubmit() {
        // Without an address no order can be built, so the screen closes instead of submitting.
        if (placeAddress == null) {
            finish();
            return;
        }
        int invoiceType;
        // A server-fixed invoice type (1 or 2) takes priority over the user's choice. Otherwise the
        // user's choice is used, falling back to the server's type. -1 from both means nothing is
        // chosen yet.
        if (amount.getInvoice() == 1 || amount.getInvoice() == 2 || choiceInvoice < 0) {
            invoiceType = amount.getInvoice();
        } else {
            invoiceType = choiceInvoice;
        }
        // Checks run in order (invoice, payment, receipt fields), and each failure shows a message
        // and returns before any request.
        if (invoiceType < 0) {
            CmToast.showLong(this, "请选择发票类型");
            return;
        }
        if (payType < 0) {
            CmToast.showLong(this, "请选择支付方式");
            return;
        }
        // The title and taxpayer id are required only while the special-invoice form is visible;
        // the other four receipt fields are optional.
        if (ll_receipt.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(et_invoice_title.getText().toString().trim())) {
                CmToast.showLong(this, "请输入发票抬头");
                et_invoice_title.requestFocus();
                return;
            }
            if (TextUtils.isEmpty(et_taxpayer_id.getText().toString().trim())) {
                CmToast.showLong(this, "请输入纳税人识别号");
                et_taxpayer_id.requestFocus();
                return;
            }
        }
        String remark = etRemark.getText().toString().trim();
        String recommend = etRecommend.getText().toString().trim();
        // A false result is treated as an order already in flight, so the tap only shows a
        // message.
        if (!commitLock.getCommitLock()) {
            CmToast.showLong(this, "订单提交中,请勿重复提交");
            return;
        }
        loadDialog.show();
        // All six receipt fields are always sent, even when the form is hidden, so values filled
        // in by queryLastReceiptInfo are included too.
        Map<String, String> map = new HashMap<>();
        map.put("invoiceTitle", et_invoice_title.getText().toString());
        map.put("taxpayerIdentificationNumber", et_taxpayer_id.getText().toString());
        map.put("invoiceAddress", et_invoice_addr.getText().toString());
        map.put("invoicePhone", et_invoice_phone.getText().toString());
        map.put("invoiceBank", et_invoice_bank.getText().toString());
        map.put("invoiceBankAccount", et_invoice_bank_account.getText().toString());
        // mUserCouponId is sent as it stands: -1 for automatic choice, 0 for no coupon, or the id
        // of the chosen coupon.
        CommonApi.buildPlaceApi(
                placeData.getChoiceGoods(),
                invoiceType,
                payType,
                remark,
                recommend, mUserCouponId, map).submit(new RequestBack<ResponseData<PlaceOrder>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<PlaceOrder> t) {
                // The lock is released before the result is checked, so a rejected order can be
                // submitted again right away.
                commitLock.setCommitUnLock();
                if (t.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    handleData(t.getContent());
                } else {
                    loadDialog.dismiss();
                    CmToast.showLong(OrderSureActivity.this, t.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                commitLock.setCommitUnLock();
                loadDialog.dismiss();
                CmToast.showLong(OrderSureActivity.this, "提交失败,请检查网络是否通畅");
            }
        });

    }

    /**
     * Opens the next step with the created order and closes this screen, so Back does not return
     * to a screen whose order has already been placed.
     */
    private void handleData(PlaceOrder placeOrder) {
        OrderPlaceActivity.start(this, placeOrder);
        finish();
    }


    @OnClick({R.id.iv_btn_back, R.id.tv_invoice, R.id.tv_pay_type,
            R.id.iv_btn_more, R.id.tv_btn_open, R.id.iv_help_invoice, R.id.iv_help_post, R.id.tv_coupon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.iv_btn_more:
                // The menu is created on first use and reused for later taps.
                if (shortcutMenu == null) {
                    shortcutMenu = new ShortcutMenu(this);
                }
                shortcutMenu.show();
                break;
            case R.id.iv_help_invoice:
                DialogUI.createHintOne(this, "发票选择后只能由客服人员修改，如需修改请联系客服。 选择增值税专用发票，请先下载开增值税专票需要信息，填好信息后打印盖上公章截图给客服人员", "确定", new DialogUI.OnClickBack() {
                    @Override
                    public void onLeft(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRight(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.iv_help_post:
                DialogUI.createHintOne(this, "配送方式只能由客服人员修改，\n如需修改请联系客服", "确定", new DialogUI.OnClickBack() {
                    @Override
                    public void onLeft(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRight(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
                break;
            // The button's label holds the state: 展开 means the goods list is collapsed. Each tap
            // flips the label, the arrow icon and the fragment's visibility together.
            case R.id.tv_btn_open:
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
            case R.id.tv_invoice:
                // The picker stays closed until the address is loaded, while the invoice list is
                // empty, or while the server fixes the type to 1 or 2.
                if (placeAddress == null || ListUtils.isEmpty(amount.getInvoiceList()) || amount.getInvoice() == 1 || amount.getInvoice() == 2) {
                    return;
                }
                String[] temp = new String[amount.getInvoiceList().size()];
                for (int i = 0; i < amount.getInvoiceList().size(); i++) {
                    temp[i] = amount.getInvoiceList().get(i).name;
                }
                new DownListDialog.Builder(this)
                        .setOutside(true)
                        .setItems(temp)
                        .setSelect(choiceInvoice)
                        .setListLener(new DownListDialog.ChoiceItemListener() {
                            @Override
                            public void onCancel(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onDismiss() {

                            }

                            @Override
                            public void onChoice(Dialog dialog, int position) {
                                // The picked position is mapped back to that entry's id; choosing
                                // the special invoice opens the receipt form with an animation,
                                // and any other choice hides it.
                                choiceInvoice = amount.getInvoiceList().get(position).id;
                                tvInvoice.setText(amount.getInvoiceList().get(position).name);
                                if ("专用发票".equals(tvInvoice.getText().toString())) {
                                    ll_receipt.setVisibility(View.VISIBLE);
                                    animateReceipt();
                                } else {
                                    ll_receipt.setVisibility(View.GONE);
                                }
                                dialog.dismiss();
                            }
                        }).create().show();
                break;
            case R.id.tv_coupon:
                // Two fixed options come first, so the coupon at list index i appears at i + 2.
                // For example, with 3 coupons the array has 5 entries, and picking position 4
                // selects mArrayCouponStatus.get(2). If the coupon list has not loaded yet, only
                // the two fixed options appear.
                String[] couponNames = new String[mArrayCouponStatus.size() + 2];
                couponNames[0] = "自动选择优惠券";
                couponNames[1] = "不使用优惠券";
                for (int i = 0; i < mArrayCouponStatus.size(); i++) {
                    CouponStatus couponStatus = mArrayCouponStatus.get(i);
                    if (couponStatus != null) {
                        couponNames[i + 2] = couponStatus.getName();
                    }
                }
                new XPopup.Builder(mCtx).isDestroyOnDismiss(true).asCenterList("选择优惠券", couponNames, null, mCheckedCouponIndex
                        , new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                tv_coupon.setText(text);
                                mCheckedCouponIndex = position;
                                // Position 0 maps to coupon id -1 (automatic), position 1 to 0
                                // (none), and any other position to that coupon's user coupon id.
                                // The summary is then recalculated with the new coupon.
                                if (mCheckedCouponIndex == 0) { //0表示自动选择
                                    mUserCouponId = -1;
                                } else if (mCheckedCouponIndex == 1) {
                                    mUserCouponId = 0;//0表示不使用优惠券
                                } else {
                                    CouponStatus couponStatus = mArrayCouponStatus.get(position - 2);
                                    mUserCouponId = couponStatus.getUserCouponId();
                                }
                                placeOrder();
                            }
                        }).show();

                break;
            case R.id.tv_pay_type:
                PlaceSurePayTypeDialog placeSurePayTypeDialog = new PlaceSurePayTypeDialog(
                        this, placeData.getMoneyDetail().getPaymentMethodList());
                placeSurePayTypeDialog.setOnViewChangeListener(new OnAppListener.OnViewChangeListener() {
                    @Override
                    public void onCallback(int type, Object... obj) {
                        // Choosing the current method again does nothing. Only codes 0, 1 and 4
                        // update the label and recalculate; any other code is still stored in
                        // payType but triggers no refresh.
                        if (payType == type) {
                            return;
                        }
                        payType = type;
                        switch (payType) {
                            case 0:
                                tvPayType.setText("对公转账");
                                placeOrder();
                                break;
                            case 1:
                                tvPayType.setText("在线支付");
                                placeOrder();
                                break;
                            case 4:
                                tvPayType.setText("账期支付");
                                placeOrder();
                                break;
                        }
                    }
                });
                placeSurePayTypeDialog.show();
                break;
        }
    }

    /**
     * The target height is six edit rows plus 2 dp, converted to pixels through the density. For
     * example, with a row of 100 px and a density of 2 the form grows to 604 px. It starts at 0
     * and is resized on each frame over 300 ms.
     */
    private void animateReceipt() {
        int height = (int) (getResources().getDimension(R.dimen.edit_item_default_height) * 6 + getResources().getDisplayMetrics().density * 2);
        ll_receipt.getLayoutParams().height = 0;
        ValueAnimator va = ValueAnimator.ofInt(0, height);
        va.setTarget(ll_receipt);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Only the layout params change here, so requestLayout is needed for each frame to
                // take effect.
                ll_receipt.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                ll_receipt.requestLayout();
            }
        });
        va.setDuration(300);
        va.setInterpolator(new FastOutLinearInInterpolator());
        va.start();
    }

    /**
     * 按当前支付方式和优惠券重新获取订单确认数据
     */
    public void placeOrder() {
        // The dialog is dismissed in both callbacks, and the coupon and payment choices stay in
        // their fields for the next request.
        loadDialog.show();
        CommonApi.buildSubmitApi(choiceGoods, payType, mUserCouponId).submit(new RequestBack<ResponseData<PlaceSureData>>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<PlaceSureData> t) {
                loadDialog.dismiss();
                if (t.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    // The new summary does not carry the goods, so they are attached again before
                    // replacing placeData; toSubmit later reads them from placeData.
                    t.getContent().setChoiceGoods(choiceGoods);
                    placeData = t.getContent();
                    // Rebuilds the fragment, invoice state and price rows from the new summary,
                    // then reloads the address (which can also show the hint) and the coupons.
                    initView();
                    initListener();
                    getAddress();
                    queryCouponsInfo();
                } else {
                    CmToast.showLong(OrderSureActivity.this, t.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                loadDialog.dismiss();
                CmToast.showLong(OrderSureActivity.this, "提交失败,请检查网络是否通畅");
            }
        });
    }


    /**
     * Compared with the invoice names the server puts in the invoice list, both to force the type
     * for codes 1 and 2 and to decide when the receipt form shows.
     */
    final String RECEIPT_COMMON = "普通发票";
    final String RECEIPT_SPECIAL = "专用发票";

    private void queryLastReceiptInfo() {
        CommonApi.buildLastReceiptInfo().submit(new RequestBack<ResponseData<ReceiptInfo>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<ReceiptInfo> t) {
                // Prefills the receipt form with the last used details only on a success code with
                // content; on failure the fields keep whatever the user has typed.
                if (CommonApi.CODE_SUCCESS.equals(t.getCode()) && t.getContent() != null) {
                    et_invoice_title.setText(Utility.getSafeString(t.getContent().invoiceTitle));
                    et_taxpayer_id.setText(Utility.getSafeString(t.getContent().taxpayerIdentificationNumber));
                    et_invoice_addr.setText(Utility.getSafeString(t.getContent().invoiceAddress));
                    et_invoice_phone.setText(Utility.getSafeString(t.getContent().invoicePhone));
                    et_invoice_bank.setText(Utility.getSafeString(t.getContent().invoiceBank));
                    et_invoice_bank_account.setText(Utility.getSafeString(t.getContent().invoiceBankAccount));
                }
            }

            @Override
            public void onFailed(ERR err) {

            }
        });
    }

    private void queryCouponsInfo() {
        // A success response replaces the whole list, so repeated calls after placeOrder do not
        // add duplicates; a failure keeps the previous list.
        CommonApi.buildCouponsApi(0, 0).submit(new RequestBack<ResponseData<PageResult<CouponStatus>>>() {


            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<PageResult<CouponStatus>> t) {
                if (t.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    mArrayCouponStatus.clear();
                    mArrayCouponStatus.addAll(t.getContent().getData());

                }
            }

            @Override
            public void onFailed(ERR err) {

            }
        });
    }

    /**
     * Sent both with each recalculation in placeOrder and with the final order in toSubmit.
     */
    int mUserCouponId = -1; //-1，表示自动选择优惠券
    /**
     * Position in the coupon popup, including the two fixed options; passed back to the popup as
     * the checked row.
     */
    int mCheckedCouponIndex = 0; //选中项
    /**
     * Filled by queryCouponsInfo and read when the coupon popup is built, offset by two for the
     * fixed options.
     */
    ArrayList<CouponStatus> mArrayCouponStatus = new ArrayList<>();

}
