/*
 * Drives the app's asset screens under Robolectric against a test server. Each test seeds rows in
 * the server's store, starts a screen through its own start(...) method, and waits for what the
 * screen shows. It then checks both the widgets and the store rows the screen's requests left
 * behind. setUp logs user 1 in and builds a bare host activity; launch() and next() turn the
 * intents recorded by a screen's shadow into real activities. texts() forces a fixed layout pass
 * so list rows are bound before their texts are read.
 */
package com.alrovio.hb.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alrovio.hb.R;
import com.alrovio.hb.TestServer;
import com.alrovio.hb.Views;
import com.alrovio.hb.app.MyApp;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.dialog.PayChoiceDialog;
import com.alrovio.hb.module.activits.ExplosiveGoldActivity;
import com.alrovio.hb.module.coupon.CouponActivity;
import com.alrovio.hb.module.increment.DepositActivity;
import com.alrovio.hb.module.means.MeansActivity;
import com.alrovio.hb.module.means.fragment.RedPacketFragment;
import com.alrovio.hb.module.means.other.CashActivity;
import com.alrovio.hb.ui.activits.CommonListActivity;
import com.alrovio.hb.ui.activits.CouponReceiveActivity;
import com.alrovio.hb.ui.activits.GoldCoinChangeActivity;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import hbserver.Server;
import hbserver.Store;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Asset jobs: the user's assets, withdrawal, coupon centre, coupon packs, prepaid packages. */
@RunWith(RobolectricTestRunner.class)
public class AssetJobsTest {
    /**
     * Reassigned in every setUp, so each test reads the store of the server started for it.
     */
    private Server server;
    private Store store;
    /** The screen the tested screens are started from. */
    private static Activity host;

    @Before
    public void setUp() {
        server = TestServer.start();
        store = server.store();
        // User 1 is the user whose rows the tests seed and count, through account(1, ...) and
        // where("userId", "1").
        MyApp.getInstance().setToken(store.createToken(store.byId("users", 1), 3600));
        // Host is static so the static helpers launch() and next() can reach it; every setUp
        // replaces it.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs what the screens left queued (ButterKnife's click debounce resets on the main looper). */
    @After
    public void tearDown() {
        // Idling the main looper runs posted work before the next test builds its screens.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Every asset tab shows its figure and records, the coupon tab its used coupon
    @Test
    public void assetTabsShowFiguresAndRecords() {
        // The arguments are field/value pairs; these three figures are the ones the loop below
        // expects on tabs 1 to 3.
        account(1, "credit", 5000, "recharge", 700, "points", 150);
        Activity means = launch(() -> MeansActivity.start(host, 0));
        TabLayout tabs = means.findViewById(R.id.means_tab);
        // TestServer.await polls until the condition holds, so the tab count and the first tab's
        // records are read only after the server has answered.
        TestServer.await(() -> tabs.getTabCount() == 5 && texts(means).contains("退款"));
        assertTrue(texts(means).contains("订单编号：DD202612010001"));
        String[][] expect = {{"账期", "5000.00", "账期下单"}, {"充值余额", "700.00", "预付款充值"}, {"积分", "150.00", "下单赠送"}};
        for (int i = 0; i < expect.length; i++) {
            String[] e = expect[i];
            // Expect row i belongs to tab i + 1; for example, i = 0 selects tab 1 and waits for
            // "5000.00", seeded as credit 5000.
            tabs.getTabAt(i + 1).select();
            TestServer.await(() -> texts(means).contains(e[1]) && texts(means).contains(e[2]));
            assertEquals(e[0], tabs.getTabAt(i + 1).getText().toString());
        }
        tabs.getTabAt(4).select();
        TestServer.await(() -> texts(means).contains("新客专享券"));
        // The coupon tab has its own inner tabs; tabs 1 and 2 show different coupon texts from the
        // same user.
        TabLayout couponTabs = means.findViewById(R.id.coupon_means_tab);
        couponTabs.getTabAt(1).select();
        TestServer.await(() -> texts(means).contains("满200.0元可用"));
        couponTabs.getTabAt(2).select();
        TestServer.await(() -> texts(means).contains("秋季满100减10"));
    }

    // A withdrawal lowers the balance and shows in the withdrawal records
    @Test
    public void withdrawalLowersBalanceAndIsListed() {
        account(1, "balance", 380);
        Activity cash = launch(() -> CashActivity.start(host, 380));
        // The amount is typed as text; 150.5 keeps a decimal so the record check below can see
        // "150.50".
        type(cash, R.id.et_amount, "150.5");
        type(cash, R.id.et_bank_name, "招商银行");
        type(cash, R.id.et_account_number, "6225880012349876");
        type(cash, R.id.et_account_name, "张明");
        cash.findViewById(R.id.tv_btn_submit).performClick();
        // Only the success path closes the screen, so waiting for isFinishing waits for the
        // server's answer.
        TestServer.await(cash::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        // The balance goes from 380 - 150.5 to 229.5 and is compared in its text form.
        assertEquals("229.5", Store.text(store.first("accounts", "userId", "1"), "balance"));
        Activity list = launch(() -> CommonListActivity.start(host, 3, true));
        // The list shows the last four digits of the typed account number, 9876.
        TestServer.await(() -> texts(list).contains("提现到招商银行（尾号9876）  审核中"));
        assertTrue(texts(list).contains("- 150.50"));
    }

    // Rule: an empty amount or one above the balance is refused before any request
    @Test
    public void emptyOrExcessAmountIsRefused() {
        account(1, "balance", 100);
        Activity cash = launch(() -> CashActivity.start(host, 100));
        type(cash, R.id.et_bank_name, "招商银行");
        type(cash, R.id.et_account_number, "6225880012349876");
        type(cash, R.id.et_account_name, "张明");
        cash.findViewById(R.id.tv_btn_submit).performClick();
        // The toast is checked right after the click without waiting, because the refusal comes
        // before any request.
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // This is 0.01 above the balance of 100 passed to start, so the second check refuses it.
        type(cash, R.id.et_amount, "100.01");
        cash.findViewById(R.id.tv_btn_submit).performClick();
        assertEquals("提现金额不能超过可提现余额", ShadowToast.getTextOfLatestToast());
        assertFalse(cash.isFinishing());
        // The single withdrawal row for user 1 was not made by this test; the count staying 1
        // shows neither refused submit stored one.
        assertEquals(1, store.where("withdrawals", "userId", "1").size());
    }

    // The coupon centre lists the coupons on offer; a claimed one shows as unused in my assets
    @Test
    public void claimedCouponShowsUnusedInAssets() throws Exception {
        Activity centre = launch(() -> CouponActivity.start(host));
        TestServer.await(() -> texts(centre).contains("全场通用券"));
        assertTrue(texts(centre).contains("满500元可用"));
        // The pack-only coupon must not appear among the coupons on offer.
        assertFalse(texts(centre).contains("礼包无门槛券"));
        centre.findViewById(R.id.tv_btn_receive).performClick();
        TestServer.await(() -> "领取成功,请前往资产中心查看".equals(ShadowToast.getTextOfLatestToast()));
        Activity means = launch(() -> MeansActivity.start(host, 8));
        TestServer.await(() -> texts(means).contains("全场通用券") && texts(means).contains("无门槛"));
    }

    // Buying the coupon pack places an unpaid order; paying it by WeChat asks for its prepay
    @Test
    public void couponPackOrderReachesPayment() {
        // Four receive, buy and pay flows each begin from host through launch().
        Activity shop = launch(() -> CouponReceiveActivity.start(host));
        ImageView buy = shop.findViewById(R.id.iv_btn_buy);
        // the pack has loaded when the button shows the not-yet-bought image
        TestServer.await(() -> buy.getDrawable() != null
                && shadowOf(buy.getDrawable()).getCreatedFromResId() == R.drawable.icon_coupon_receive_4);
        buy.performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof PayChoiceDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Coupon-pack orders are stored with type 1001; status 0 marks the order unpaid.
        JsonObject order = store.first("incrementOrders", "type", "1001");
        assertEquals("0", Store.text(order, "status"));
        assertEquals("10.0", Store.text(order, "payableAmount"));
        // Exactly one row proves a single click placed a single order.
        assertEquals(1, store.rows("incrementOrders").size());
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_btn_pay_1).performClick();
        // The dialog starts the pay screen from shop, so the next intent is read from shop and not
        // from host.
        Activity pay = next(shop);
        TestServer.await(pay::isFinishing); // WeChat is absent: the order stays unpaid
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // The payment row, found by the order's number, records the WeChat pay type as 15.
        assertEquals("15", Store.text(store.first("payments", "orderNumber", Store.text(order, "orderNumber")), "payType"));
    }

    // Buying a prepaid package places an unpaid order; paying it by Alipay asks for its order string
    @Test
    public void prepaidPackageOrderReachesPayment() {
        Activity deposit = launch(() -> DepositActivity.start(host));
        TestServer.await(() -> texts(deposit).contains("预付款1000元套餐"));
        assertTrue(texts(deposit).contains("充5000得5300"));
        deposit.findViewById(R.id.tv_btn_buy).performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof PayChoiceDialog);
        // Prepaid-package orders are stored with type 1000.
        JsonObject order = store.first("incrementOrders", "type", "1000");
        assertEquals("预付款1000元套餐", Store.text(order, "name"));
        assertEquals("0", Store.text(order, "status"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_btn_pay_2).performClick();
        Activity pay = next(deposit);
        TestServer.await(pay::isFinishing); // the Alipay app is absent: the order stays unpaid
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // The Alipay request carries the package price, 1000.0.
        assertEquals("1000.0", Store.text(store.first("payments", "orderNumber", Store.text(order, "orderNumber")), "amount"));
    }

    // The value-added order history lists the coupon-pack and the prepaid order
    @Test
    public void orderHistoryListsBothKinds() {
        List<Object> answers = new ArrayList<>();
        // collect adds both answers and errors, so the wait for two entries ends whether each
        // purchase succeeds or fails.
        CommonApi.buildBuyCouponApi(1).submit(collect(answers));
        CommonApi.buildBuyDepositApi(2).submit(collect(answers));
        TestServer.await(() -> answers.size() == 2);
        Activity deposit = launch(() -> DepositActivity.start(host));
        // The title's right button opens the order history from the deposit screen.
        deposit.findViewById(R.id.tv_title_right).performClick();
        Activity history = next(deposit);
        TestServer.await(() -> texts(history).contains("10元购券礼包"));
        assertTrue(texts(history).contains("实付金额：¥10.00"));
        assertTrue(texts(history).contains("待支付"));
        // This radio button switches the history from coupon-pack orders to prepaid orders.
        history.findViewById(R.id.rb_type_1).performClick();
        TestServer.await(() -> texts(history).contains("预付款5000元套餐"));
        assertTrue(texts(history).contains("实付金额：¥5000.00"));
    }

    // The screens MeansActivity leaves out open and show the server's figures
    @Test
    public void goldCoinExplosiveGoldAndRedPacketScreensShowServerData() {
        account(1, "balance", 0, "vogueCoin", 80, "redPacket", 30);
        Activity gold = launch(() -> GoldCoinChangeActivity.start(host));
        // The 500.00 coins come from the server's data, not from account(), which sets only
        // balance, vogueCoin and redPacket.
        TestServer.await(() -> texts(gold).contains("500.00")); // the seeded coins
        type(gold, R.id.et_num, "200");
        gold.findViewById(R.id.tv_btn_change).performClick();
        // Exchanging 200 of 500 coins leaves 300.00, and the balance rises from 0 to 2.
        TestServer.await(() -> texts(gold).contains("300.00"));
        assertEquals("2", Store.text(store.first("accounts", "userId", "1"), "balance"));
        Activity explosive = launch(() -> ExplosiveGoldActivity.start(host));
        TestServer.await(() -> texts(explosive).contains("我的爆品金: 80.00"));
        MeansActivity means = (MeansActivity) launch(() -> MeansActivity.start(host, 0));
        TestServer.await(() -> texts(means).contains("余额"));
        // The red-packet fragment is shown directly, because MeansActivity's tabs do not include
        // it.
        means.show(RedPacketFragment.newInstance());
        TestServer.await(() -> texts(means).contains("红包") && texts(means).contains("30.00"));
    }

    // ---- helpers ----

    /** Puts figures into user's "accounts" row (created if missing). */
    private void account(long userId, Object... fieldsAndValues) {
        // The lookup matches userId as a string, while the new row stores it as a number.
        JsonObject row = store.first("accounts", "userId", String.valueOf(userId));
        if (row == null) {
            row = new JsonObject();
            row.addProperty("userId", userId);
            store.insert("accounts", row);
        }
        // Odd indexes hold values, so an odd-length array throws ArrayIndexOutOfBoundsException,
        // and a non-Number value throws ClassCastException.
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            row.addProperty((String) fieldsAndValues[i], (Number) fieldsAndValues[i + 1]);
        }
    }

    /** Runs the app's start(...) and builds the activity it asked for. */
    private static Activity launch(Runnable start) {
        // Start methods receive the static host, so the intent they fire is recorded on host's
        // shadow.
        start.run();
        return next(host);
    }

    private static Activity next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so repeated calls walk through the
        // started screens in order; when none is left it returns null, and build then throws.
        return build(shadowOf(from).getNextStartedActivity());
    }

    private static Activity build(Intent intent) {
        try {
            // The target class comes from the intent's component; asSubclass throws
            // ClassCastException if that class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The same intent is passed so the screen reads the extras its start method put there.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // The checked exception is rethrown as an assertion so the test fails without
            // declaring it.
            throw new AssertionError(e);
        }
    }

    /**
     * Only the text is set; nothing else is clicked.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The texts the screen shows (after a layout pass, so list rows are bound). */
    private static List<String> texts(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Measuring exactly 720×1280 gives list views a size, so they bind their visible rows
        // before the texts are collected.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        return Views.texts(root);
    }

    private static RequestBack<ResponseData<String>> collect(List<Object> answers) {
        // The callback keeps only outcomes; onStart does nothing.
        return new RequestBack<ResponseData<String>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<String> data) {
                // A successful answer is stored as the ResponseData itself.
                answers.add(data);
            }

            @Override
            public void onFailed(ERR err) {
                // A failure is stored as the ERR, which still counts as one answer.
                answers.add(err);
            }
        };
    }
}
