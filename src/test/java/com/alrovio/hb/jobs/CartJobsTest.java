package com.alrovio.hb.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.alibaba.fastjson.JSON;
import com.alrovio.hb.R;
import com.alrovio.hb.TestServer;
import com.alrovio.hb.Views;
import com.alrovio.hb.app.MyApp;
import com.alrovio.hb.bean.common.PlaceOrder;
import com.alrovio.hb.bean.goods.Goods;
import com.alrovio.hb.dialog.NewBuyGoodsDialog;
import com.alrovio.hb.main.MainActivity;
import com.alrovio.hb.main.new_home.currency.GoodsAddPop;
import com.alrovio.hb.module.pay.NewPayActivity;
import com.alrovio.hb.module.pay.PayActivity;
import com.alrovio.hb.module.goods.GoodsDetailActivity;
import com.alrovio.hb.module.place.OrderPlaceActivity;
import com.alrovio.hb.module.place.OrderSureActivity;
import com.alrovio.hb.ui.activits.PayFinishActivity;
import com.alrovio.hb.ui.activits.TransferActivity;
import com.google.gson.JsonObject;
import hbserver.Server;
import hbserver.Store;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Cart jobs: cart, checkout and payment, from the app's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp") // a tall screen: the cart list lays out every row
public class CartJobsTest {
    private Server server;
    private Store store;
    private JsonObject user;

    @Before
    public void logIn() {
        server = TestServer.start();
        store = server.store();
        user = store.first("users", "username", "test");
        MyApp.getInstance().setToken(store.createToken(user, 3600));
    }

    /**
     * Runs the frames the test left queued (pop-ups' layout listeners), and the answers still on
     * their way, while its application is there.
     */
    @After
    public void drainMainLooper() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    // The quantity popup of the home and category lists adds to the cart as NumTools rounds.
    @Test
    public void addGoodsFromThePopup() {
        Activity host = cartTab();
        // Goods 3: minimum 2, step 2. Typed 3 is rounded up to 4 before it is sent.
        GoodsAddPop pop = new GoodsAddPop(host, GoodsAddPop.setData(goods(3)));
        pop.show();
        idle();
        EditText num = pop.findViewById(R.id.adp_num);
        assertEquals("2", num.getText().toString());
        num.setText("3");
        click(pop.findViewById(R.id.adp_ok));
        until(() -> cartLine(3) != null);
        assertEquals(4.0, cartLine(3).get("number").getAsDouble(), 0);
        // The search list's dialog: over the stock (60) the field is capped at the stock.
        NewBuyGoodsDialog dialog = new NewBuyGoodsDialog(host, goods(6));
        dialog.show();
        idle();
        EditText in = dialog.findViewById(R.id.et_in);
        in.setText("80");
        assertEquals("60", in.getText().toString());
        click(dialog.findViewById(R.id.tv_btn));
        until(() -> cartLine(6) != null);
        assertEquals(60.0, cartLine(6).get("number").getAsDouble(), 0);
        // Added again: the line would exceed the stock, the server refuses and the dialog says so.
        NewBuyGoodsDialog again = new NewBuyGoodsDialog(host, goods(6));
        again.show();
        idle();
        click(again.findViewById(R.id.tv_btn));
        until(() -> "连花清瘟胶囊库存不足,库存60".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(60.0, cartLine(6).get("number").getAsDouble(), 0);
        assertEquals(2, store.where("cart", "userId", "1").size());
    }

    // On the goods detail: the typed quantity is rounded as shown, and the shown one is sent.
    @Test
    public void addFromGoodsDetail() {
        Activity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("goodsId", 5)).setup().get();
        EditText num = detail.findViewById(R.id.et_num_in);
        until(() -> "5".equals(num.getText().toString()));
        // Goods 5: minimum 5, step 5. Typed 7 becomes 10.
        num.setText("7");
        click(detail.findViewById(R.id.tv_btn_addcart));
        until(() -> cartLine(5) != null);
        assertEquals("10", num.getText().toString());
        assertEquals(10.0, cartLine(5).get("number").getAsDouble(), 0);
    }

    // The cart tab lists the lines, changes a quantity, unticks a line, deletes one.
    @Test
    public void cartTabChangesUntickAndDelete() {
        addLine(1, 2, 1);
        addLine(2, 1, 1);
        addLine(8, 1, 1); // out of stock: the invalid group
        Activity main = cartTab();
        until(() -> text(main, "头孢克肟片") != null);
        assertNotNull(text(main, "商品已失效"));
        assertEquals("合计：¥46.80", ((TextView) main.findViewById(R.id.tv_price_sum)).getText().toString());
        // + on amoxicillin: 3 boxes.
        click(row(main, "阿莫西林胶囊").findViewById(R.id.iv_btn_add));
        until(() -> cartLine(1).get("number").getAsDouble() == 3);
        assertEquals("合计：¥59.30", ((TextView) main.findViewById(R.id.tv_price_sum)).getText().toString());
        // Untick cefixime: the total drops and the server keeps the selection.
        click(row(main, "头孢克肟片").findViewById(R.id.check_0));
        until(() -> cartLine(2).get("selection").getAsInt() == 0);
        assertEquals("合计：¥37.50", ((TextView) main.findViewById(R.id.tv_price_sum)).getText().toString());
        // Edit, delete the ticked line (amoxicillin) after confirming.
        click(main.findViewById(R.id.tv_btn_edit));
        click(main.findViewById(R.id.tv_btn_dell));
        confirm();
        until(() -> cartLine(1) == null);
        until(() -> Views.withText(main.findViewById(R.id.elv_cart), "阿莫西林胶囊") == null);
        // Clear the invalid goods.
        click(main.findViewById(R.id.tv_btn_edit));
        click(main.findViewById(R.id.tv_btn_clear_invalid));
        confirm();
        until(() -> cartLine(8) == null);
        assertNotNull(cartLine(2));
    }

    // Rules: an empty cart offers no settle bar; nothing ticked is refused before any request.
    @Test
    public void settleRefusedWhenEmptyOrUnticked() {
        Activity main = cartTab();
        until(() -> main.findViewById(R.id.ll_bottom).getVisibility() == View.GONE);
        addLine(1, 2, 0);
        // Back to the cart tab: it reloads.
        click(main.findViewById(R.id.view_bottombar_home));
        click(main.findViewById(R.id.view_bottombar_cart));
        until(() -> text(main, "阿莫西林胶囊") != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_bottom).getVisibility());
        click(main.findViewById(R.id.tv_btn_settle));
        idle();
        assertEquals("请选择要结算的商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // The cart tells of unclaimed coupons and claims them all in one tap.
    @Test
    public void cartCouponClaim() {
        addLine(1, 2, 1);
        int held = store.where("userCoupons", "userId", "1").size();
        Activity main = cartTab();
        until(() -> main.findViewById(R.id.ll_coupon_tip).getVisibility() == View.VISIBLE);
        assertEquals("您有2张优惠券待领取，共80.00元",
                ((TextView) main.findViewById(R.id.tv_coupon_tip)).getText().toString());
        idle();
        click(main.findViewById(R.id.ll_coupon_tip));
        idle();
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertEquals("¥80.00", ((TextView) popup.getContentView().findViewById(R.id.tv_money)).getText().toString());
        click(popup.getContentView().findViewById(R.id.iv_btn_sure));
        until(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(held + 2, store.where("userCoupons", "userId", "1").size());
    }

    // Settle → order confirmation (address, coupon, invoice, pay type) → the order is stored.
    @Test
    public void checkOut() {
        addLine(1, 20, 1); // tier price 11.88 → 237.60
        addLine(4, 10, 1); // 99.00
        addLine(2, 1, 0);  // not ticked: stays in the cart
        Activity main = cartTab();
        until(() -> text(main, "结算(2)") != null);
        click(main.findViewById(R.id.tv_btn_settle));
        Intent sure = awaitStarted(main, OrderSureActivity.class);
        FragmentActivity order = Robolectric.buildActivity(OrderSureActivity.class, sure).setup().get();
        until(() -> "张明 13800000001".equals(textOf(order, R.id.tv_name)));
        assertEquals("顺丰快递", textOf(order, R.id.tv_post));
        // 336.60 - the 10 yuan coupon (picked by the server), freight free above 300.
        assertEquals("¥326.60", textOf(order, R.id.tv_pay_sum));
        // The order's goods open on the first tap.
        click(order.findViewById(R.id.tv_btn_open));
        assertEquals("收起", textOf(order, R.id.tv_btn_open));
        // Submitting before an invoice type is picked is refused as the code checks.
        click(order.findViewById(R.id.tv_sure_submit));
        assertEquals("请选择发票类型", ShadowToast.getTextOfLatestToast());
        click(order.findViewById(R.id.tv_invoice));
        Dialog invoices = ShadowDialog.getLatestDialog();
        click(Views.withText(invoices.getWindow().getDecorView(), "普通发票"));
        assertEquals("普通发票", textOf(order, R.id.tv_invoice));
        // Pay type: bank transfer, re-quoted.
        click(order.findViewById(R.id.tv_pay_type));
        idle();
        android.widget.PopupWindow payTypes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(payTypes.getContentView().findViewById(R.id.place_sure_pay_type_0));
        until(() -> "对公转账".equals(textOf(order, R.id.tv_pay_type)));
        ((EditText) order.findViewById(R.id.et_remark)).setText("下午送货");
        idle();
        click(order.findViewById(R.id.tv_sure_submit));
        Intent placed = awaitStarted(order, OrderPlaceActivity.class);
        PlaceOrder po = (PlaceOrder) placed.getSerializableExtra("PlaceOrder");
        JsonObject stored = store.first("orders", "orderNumber", po.getOrderNumber());
        assertEquals(326.60, stored.get("payableAmount").getAsDouble(), 0.001);
        assertEquals(10.0, stored.get("couponAmount").getAsDouble(), 0);
        assertEquals(0, stored.get("paymentMethod").getAsInt());
        assertEquals(1, stored.get("invoice").getAsInt());
        assertEquals("下午送货", stored.get("remark").getAsString());
        assertEquals(2, stored.getAsJsonArray("lines").size());
        assertEquals(0, stored.get("payment").getAsInt());
        assertEquals(1, store.first("userCoupons", "id", "801").get("status").getAsInt());
        assertEquals(1, store.where("cart", "userId", "1").size());
        assertNotNull(cartLine(2));
    }

    // Rule: a special invoice keeps its form through a re-quote, so its title stays required.
    @Test
    public void specialInvoiceFormSurvivesARequote() {
        addLine(4, 10, 1);
        Activity main = cartTab();
        until(() -> text(main, "结算(1)") != null);
        click(main.findViewById(R.id.tv_btn_settle));
        FragmentActivity order = Robolectric.buildActivity(OrderSureActivity.class,
                awaitStarted(main, OrderSureActivity.class)).setup().get();
        until(() -> "张明 13800000001".equals(textOf(order, R.id.tv_name)));
        click(order.findViewById(R.id.tv_invoice));
        click(Views.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "专用发票"));
        click(order.findViewById(R.id.tv_pay_type));
        idle();
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.place_sure_pay_type_0));
        until(() -> "对公转账".equals(textOf(order, R.id.tv_pay_type)));
        assertEquals(View.VISIBLE, order.findViewById(R.id.ll_receipt).getVisibility());
        click(order.findViewById(R.id.tv_sure_submit));
        assertEquals("请输入发票抬头", ShadowToast.getTextOfLatestToast());
    }

    // The submitted order shows its number and amount; pay opens the payment choice.
    @Test
    public void orderSubmittedAndPayChoice() {
        PlaceOrder order = placeOrder();
        Activity done = Robolectric.buildActivity(OrderPlaceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderPlaceActivity.class).putExtra("PlaceOrder", order))
                .setup().get();
        assertEquals(order.getOrderNumber(), textOf(done, R.id.tv_order_code_1));
        assertEquals("¥109.00", textOf(done, R.id.tv_price_1)); // 99.00 + 10.00 freight below 300
        // pay, view order, Mine and Home read as buttons; "paid" waits for the payment
        for (int id : new int[]{R.id.tv_pay_1, R.id.tv_scan_1, R.id.tv_btn_1, R.id.tv_btn_2}) {
            assertTrue(done.findViewById(id).isShown() && !textOf(done, id).isEmpty());
        }
        assertFalse(done.findViewById(R.id.tv_payf_1).isShown());
        click(done.findViewById(R.id.tv_pay_1));
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(choice.isShowing());
        click(choice.findViewById(R.id.ll_btn_pay_1));
        Intent pay = shadowOf(done).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(order.getOrderNumber(), pay.getStringExtra("orderNumber"));
    }

    // WeChat Pay through its SDK: the prepay is asked for, WeChat is absent, the order stays unpaid.
    @Test
    public void payInAppStaysUnpaid() {
        PlaceOrder order = placeOrder();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("orderType", 1).putExtra("orderId", order.getId())
                .putExtra("orderNumber", order.getOrderNumber()).putExtra("type", 1)
                .putExtra("payAmount", order.getPayableAmount());
        Activity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        TestServer.await(pay::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        JsonObject payment = store.first("payments", "orderNumber", order.getOrderNumber());
        assertEquals(15, payment.get("payType").getAsInt());
        assertEquals("unpaid", payment.get("status").getAsString());
        assertEquals(0, store.first("orders", "orderNumber", order.getOrderNumber()).get("payment").getAsInt());
        assertNull(shadowOf(pay).getNextStartedActivity());
        // Alipay through its SDK: the order string is asked for and handed to PayTask.
        Activity ali = Robolectric.buildActivity(PayActivity.class, intent.putExtra("type", 2)).setup().get();
        until(() -> store.where("payments", "orderNumber", order.getOrderNumber()).size() == 2);
        assertEquals(2, store.where("payments", "orderNumber", order.getOrderNumber()).get(1).get("payType").getAsInt());
        // PayTask answers on its own thread: without the Alipay app the payment fails and the screen closes
        TestServer.await(ali::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, store.first("orders", "orderNumber", order.getOrderNumber()).get("payment").getAsInt());
        assertNull(shadowOf(ali).getNextStartedActivity());
    }

    // The Alipay QR way: the QR code opens Alipay, the status polls answer unpaid, the user is asked.
    @Test
    public void payByAlipayQrAsksAfterUnpaid() {
        PlaceOrder order = placeOrder();
        ComponentName alipayApp = new ComponentName("com.eg.android.AlipayGphone", "com.alipay.Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(alipayApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(alipayApp, filterFor("alipays"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPayActivity.class)
                .putExtra("orderType", 1).putExtra("orderId", order.getId())
                .putExtra("orderNumber", order.getOrderNumber()).putExtra("type", 2)
                .putExtra("payAmount", order.getPayableAmount());
        Activity pay = Robolectric.buildActivity(NewPayActivity.class, intent).setup().get();
        until(() -> dialogWithText("订单是否已支付？"));
        Intent opened = shadowOf(pay).getNextStartedActivity();
        assertTrue(opened.getData().toString().startsWith("alipays://platformapi/startapp?saId=10000007&qrcode="));
        assertEquals(12, store.first("payments", "orderNumber", order.getOrderNumber()).get("payType").getAsInt());
        assertEquals(0, store.first("orders", "orderNumber", order.getOrderNumber()).get("payment").getAsInt());
        assertFalse(pay.isFinishing());
        // The WeChat mini-program way: WeChat is absent, the page closes as the code does.
        Activity mini = Robolectric.buildActivity(NewPayActivity.class, intent.putExtra("type", 1)).setup().get();
        until(mini::isFinishing);
        assertEquals("打开微信失败", ShadowToast.getTextOfLatestToast());
    }

    // Bank transfer shows the payee's bank information and offers to save it.
    @Test
    public void bankTransfer() {
        PlaceOrder order = placeOrder();
        Activity done = Robolectric.buildActivity(OrderPlaceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderPlaceActivity.class).putExtra("PlaceOrder", order))
                .setup().get();
        click(done.findViewById(R.id.tv_pay_1));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_btn_pay_3));
        Intent next = shadowOf(done).getNextStartedActivity();
        Activity transfer = Robolectric.buildActivity(TransferActivity.class, next).setup().get();
        assertEquals("对公转账", textOf(transfer, R.id.tv_title_center));
        assertEquals("保存相册", textOf(transfer, R.id.tv_title_right));
        assertEquals(View.VISIBLE, transfer.findViewById(R.id.dgzz_img).getVisibility());
        // Save without all-files access (its app-op as on a new install): Android answers the request
        // denied and the screen shows its hint.
        AppOpsManager ops = transfer.getSystemService(AppOpsManager.class);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, transfer.getApplicationInfo().uid,
                transfer.getPackageName(), AppOpsManager.MODE_DEFAULT);
        click(transfer.findViewById(R.id.tv_title_right));
        ShadowActivity.PermissionsRequest asked = shadowOf(transfer).getLastRequestedPermission();
        transfer.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("缺少手机存储权限，不能正常保存相册，请前往开启存储权限",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Save: with the storage permission the image is fetched again; its host does not answer here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.MANAGE_EXTERNAL_STORAGE");
        click(transfer.findViewById(R.id.tv_title_right));
        until(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    // The payment-finished page leads back to the home and the mine tab.
    @Test
    public void payFinishedButtons() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayFinishActivity.class)
                .putExtra("orderType", 1).putExtra("orderId", "HB1");
        Activity finish = Robolectric.buildActivity(PayFinishActivity.class, intent).setup().get();
        assertEquals("支付成功", textOf(finish, R.id.tv_title_center));
        click(finish.findViewById(R.id.tv_btn_home));
        Intent home = shadowOf(finish).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("current", -1));
        click(finish.findViewById(R.id.tv_btn_about));
        assertEquals(3, shadowOf(finish).getNextStartedActivity().getIntExtra("current", -1));
    }

    // ---- helpers

    private Activity cartTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("current", 2);
        Activity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return main;
    }

    /** A goods of the catalogue as the lists hand it to the popup (parsed like the list answer). */
    private Goods goods(long id) {
        return JSON.parseObject(store.byId("goods", id).toString(), Goods.class);
    }

    private void addLine(int goodsId, double number, int selection) {
        JsonObject line = new JsonObject();
        line.addProperty("userId", 1);
        line.addProperty("goodsId", goodsId);
        line.addProperty("number", number);
        line.addProperty("selection", selection);
        line.addProperty("basketType", 1);
        store.insert("cart", line);
    }

    private JsonObject cartLine(int goodsId) {
        for (JsonObject line : store.where("cart", "userId", "1")) {
            if (line.get("goodsId").getAsInt() == goodsId) return line;
        }
        return null;
    }

    /** An order placed the way OrderSureActivity places it (goods 4 ×10, online pay). */
    private PlaceOrder placeOrder() {
        addLine(4, 10, 1);
        String[] result = new String[1];
        com.alrovio.hb.dao.CommonApi.buildPlaceApi(
                java.util.Arrays.asList(new com.alrovio.hb.main.cart.bean.ChoiceGoods(1, 4, 10)),
                1, 1, "", "", 0, new java.util.HashMap<>()).submit(
                new com.enjoy.xbase.qk.impi.RequestBack<com.alrovio.hb.bean.base.ResponseData<PlaceOrder>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(com.alrovio.hb.bean.base.ResponseData<PlaceOrder> data) {
                        result[0] = JSON.toJSONString(data.getContent());
                    }

                    @Override
                    public void onFailed(com.enjoy.xbase.qk.bean.ERR err) {
                        result[0] = "failed";
                    }
                });
        until(() -> result[0] != null);
        return JSON.parseObject(result[0], PlaceOrder.class);
    }

    private static android.content.IntentFilter filterFor(String scheme) {
        android.content.IntentFilter f = new android.content.IntentFilter(Intent.ACTION_VIEW);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addDataScheme(scheme);
        return f;
    }

    private Intent awaitStarted(Activity from, Class<?> type) {
        Intent[] next = new Intent[1];
        TestServer.await(() -> {
            idle();
            Intent i = shadowOf(from).getNextStartedActivity();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                next[0] = i;
            }
            return next[0] != null;
        });
        return next[0];
    }

    private static boolean dialogWithText(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null && Views.withText(d.getWindow().getDecorView(), text) != null) return true;
        }
        return false;
    }

    /** Presses the positive button of the latest confirmation. */
    private static void confirm() {
        idle();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        click(d.getButton(AlertDialog.BUTTON_POSITIVE));
        idle();
    }

    private static String textOf(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View text(Activity a, String text) {
        return Views.withText(a.getWindow().getDecorView(), text);
    }

    /** The cart row (of the ExpandableListView) that shows the goods name. */
    private static View row(Activity a, String name) {
        ExpandableListView list = a.findViewById(R.id.elv_cart);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Views.withText(list.getChildAt(i), name) != null) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    /** Runs the main looper and lets 50 ms pass (layout frames, posted and delayed work). */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    private static void until(java.util.function.BooleanSupplier done) {
        TestServer.await(() -> {
            idle();
            return done.getAsBoolean();
        });
    }

    /** A tap as the user makes it (ButterKnife lets one click through per main-looper turn). */
    private static void click(View v) {
        idle();
        v.performClick();
        idle();
    }
}
