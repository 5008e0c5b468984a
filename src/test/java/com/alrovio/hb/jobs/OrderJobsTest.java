/*
 * Robolectric tests that drive the order screens against a server started for each test, logged in
 * as user 1, and then check both what the screens show and what the server's store holds
 * afterwards. Each test opens a screen with open(), builds the screen it started with next(), and
 * reads lists through rows() and item(). Those two lay out the window at a fixed 720×2560 size, so
 * RecyclerView creates the row views the test clicks. The main looper is idled after every action
 * so posted UI work has run before anything is asserted; positive() and pick() answer a dialog and
 * the picture picker in place of a user.
 */
package com.alrovio.hb.jobs;

import static com.alrovio.hb.Views.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrovio.hb.Gallery;
import com.alrovio.hb.R;
import com.alrovio.hb.TestServer;
import com.alrovio.hb.Views;
import com.alrovio.hb.app.MyApp;
import com.alrovio.hb.module.order.ExpressActivity;
import com.alrovio.hb.module.order.ExpressDelActivity;
import com.alrovio.hb.module.order.OrderDetailActivity;
import com.alrovio.hb.module.order.OrderMangerActivity;
import com.alrovio.hb.module.order.fragment.VoucherImgActivity;
import com.alrovio.hb.ui.activits.CommonListActivity;
import com.alrovio.hb.ui.activits.ReceiptActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import hbserver.Server;
import hbserver.Store;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Order jobs: my orders, detail, voucher, receipt photos, invoice, tracking, frequent purchases, account period. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * Set afresh in setUp for each test; assertions read its store back after the screens have
     * acted.
     */
    private Server server;
    private Context app;

    @Before
    public void setUp() {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // Must come before any screen is opened: user row 1 gets a token with a lifetime argument
        // of 3600, and every test here acts as that user.
        MyApp.getInstance().setToken(server.store().createToken(server.store().byId("users", 1), 3600));
        // Granted up front, so the screens that pick and read pictures already hold these
        // permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.MANAGE_EXTERNAL_STORAGE");
        // PictureSelector drops a tap within 600 ms of its last one as a double tap
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Gallery.install();
    }

    @Test
    public void ordersPerTab_cancel_buyAgain() {
        // The "icount" extra picks the tab the screen opens on; 0 lists every order of the user.
        OrderMangerActivity orders = open(OrderMangerActivity.class, new Intent().putExtra("icount", 0));
        RecyclerView list = orders.findViewById(R.id.group_re);
        // Seven orders belong to user 1; HB202612020008 must not be among them, as
        // anotherShopsOrderIsRefused also shows for the detail screen.
        TestServer.await(() -> rows(orders, list) == 7);
        assertTrue(texts(orders.getWindow().getDecorView()).contains("HB202612010001"));
        assertFalse(texts(orders.getWindow().getDecorView()).contains("HB202612020008"));

        // Tab 1 is the to-pay tab, which holds exactly one order. The list is looked up again
        // after the tab change, so the waits below watch the list that is now shown.
        tab(orders, 1);
        RecyclerView toPay = orders.findViewById(R.id.group_re);
        TestServer.await(() -> rows(orders, toPay) == 1);
        View row = item(orders, toPay, 0);
        assertEquals("HB202612010001", ((TextView) row.findViewById(R.id.tv_order)).getText().toString());
        assertEquals("待付款", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        assertTrue(row.findViewById(R.id.tv_btn_2).isShown());
        // The second button cancels the order; positive() confirms the dialog. The row then leaves
        // the tab, and the store's status becomes "-1".
        row.findViewById(R.id.tv_btn_2).performClick();
        positive();
        TestServer.await(() -> rows(orders, toPay) == 0);
        assertEquals("-1", Store.text(order("HB202612010001"), "status"));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());

        // The cancelled tab now shows two orders, counting the one just cancelled; row 0 must
        // carry the cancelled status text.
        tab(orders, 4);
        RecyclerView cancelled = orders.findViewById(R.id.group_re);
        TestServer.await(() -> rows(orders, cancelled) == 2);
        assertEquals("已取消", ((TextView) item(orders, cancelled, 0).findViewById(R.id.tv_status)).getText().toString());

        tab(orders, 3);
        RecyclerView finished = orders.findViewById(R.id.group_re);
        TestServer.await(() -> rows(orders, finished) == 2);
        // On the first finished order, button 0 buys the order's goods again. The user's cart then
        // holds three lines, and the first has goods 1 with a number of 5.
        View buy = item(orders, finished, 0).findViewById(R.id.tv_btn_0);
        assertTrue(buy.isShown());
        buy.performClick();
        TestServer.await(() -> "已添加到购物车".equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> cart = server.store().where("cart", "userId", "1");
        assertEquals(3, cart.size());
        assertEquals("1", Store.text(cart.get(0), "goodsId"));
        assertEquals(5.0, cart.get(0).get("number").getAsDouble(), 0);
    }

    @Test
    public void detail_goods_balanceDeduction_copyNumber() {
        // Opens straight on the to-pay tab (icount 1), where the one unpaid order is row 0.
        OrderMangerActivity orders = open(OrderMangerActivity.class, new Intent().putExtra("icount", 1));
        RecyclerView toPay = orders.findViewById(R.id.group_re);
        TestServer.await(() -> rows(orders, toPay) == 1);
        item(orders, toPay, 0).findViewById(R.id.v_btn_scan).performClick();
        OrderDetailActivity detail = next(orders, OrderDetailActivity.class);
        TextView balance = detail.findViewById(R.id.tv_balance);
        // Waits for both the account balance of ¥200.00 and the goods list, so the order's payable
        // total of ¥167.50 is read only once it has loaded.
        TestServer.await(() -> "¥200.00".equals(balance.getText().toString())
                && texts(detail.getWindow().getDecorView()).contains("感冒灵颗粒"));
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.contains("待付款"));
        assertTrue(shown.contains("阿莫西林胶囊"));
        assertTrue(shown.contains("¥167.50"));

        ((EditText) detail.findViewById(R.id.et_balance)).setText("50");
        detail.findViewById(R.id.tv_btn_balance).performClick();
        TestServer.await(() -> texts(detail.getWindow().getDecorView()).contains("¥117.50")
                && "¥150.00".equals(balance.getText().toString()));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("- ¥50.00"));
        assertEquals(150.0, server.store().first("accounts", "userId", "1").get("balance").getAsDouble(), 0);
        assertEquals(117.5, order("HB202612010001").get("payableAmount").getAsDouble(), 0);
        // an amount in whole cents is taken, though 0.29 * 100 is not exactly 29 in floating point
        ((EditText) detail.findViewById(R.id.et_balance)).setText("0.29");
        detail.findViewById(R.id.tv_btn_balance).performClick();
        // The second deduction works on the new figures: 150.00 − 0.29 = 149.71 balance and 117.50
        // − 0.29 = 117.21 payable, checked with a tolerance of 0.001.
        TestServer.await(() -> "¥149.71".equals(balance.getText().toString()));
        assertEquals(117.21, order("HB202612010001").get("payableAmount").getAsDouble(), 0.001);

        // The order-number button puts the number on the system clipboard as the first clip item.
        detail.findViewById(R.id.tv_btn_order).performClick();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("HB202612010001", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void transferVoucherUploadedAndShownOnReopening() throws Exception {
        OrderMangerActivity orders = open(OrderMangerActivity.class, new Intent().putExtra("icount", 1));
        RecyclerView toPay = orders.findViewById(R.id.group_re);
        TestServer.await(() -> rows(orders, toPay) == 1);
        // Button 3 on the to-pay row opens the transfer voucher screen; slot 0 of its grid is the
        // add slot.
        item(orders, toPay, 0).findViewById(R.id.tv_btn_3).performClick();
        VoucherImgActivity voucher = next(orders, VoucherImgActivity.class);
        RecyclerView slots = voucher.findViewById(R.id.vou_imgs_re);
        View add = item(voucher, slots, 0).findViewById(R.id.re_prop_add);
        assertTrue(add.isShown());
        add.performClick();
        File picture = picture("voucher.png");
        // pick() comes right after the add tap that opens the picker; the OK button then uploads
        // and closes the screen.
        pick(picture);
        voucher.findViewById(R.id.vou_imgs_ok).performClick();
        TestServer.await(voucher::isFinishing);

        String url = Store.text(order("HB202612010001"), "transferAccountPicture");
        // The stored URL must point into the server's upload folder. The upload row has type "5",
        // and its base64 data must decode to exactly the bytes of the picked file.
        assertTrue(url, url.startsWith(server.baseUrl() + "files/upload/"));
        JsonObject upload = server.store().rows("uploads").get(0);
        assertEquals("5", Store.text(upload, "type"));
        assertArrayEquals(Files.readAllBytes(picture.toPath()), java.util.Base64.getDecoder().decode(Store.text(upload, "data")));

        // my orders opened again: the voucher opens with the stored picture
        OrderMangerActivity again = open(OrderMangerActivity.class, new Intent().putExtra("icount", 1));
        RecyclerView list = again.findViewById(R.id.group_re);
        TestServer.await(() -> rows(again, list) == 1);
        item(again, list, 0).findViewById(R.id.tv_btn_3).performClick();
        // Only the intent is inspected: the voucher screen would open with the stored URL under
        // "Url".
        Intent reopened = shadowOf(again).getNextStartedActivity();
        assertEquals(url, reopened.getStringExtra("Url"));
    }

    @Test
    public void deliveryReceiptPhotos() throws Exception {
        // Opened directly by order number: HB202611050005 is the order that shows the receipt
        // upload button once its detail has loaded.
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent().putExtra("orderId", "HB202611050005"));
        View up = detail.findViewById(R.id.tv_btn_up);
        TestServer.await(() -> up.getVisibility() == View.VISIBLE);
        up.performClick();
        ReceiptActivity receipt = next(detail, ReceiptActivity.class);
        RecyclerView grid = receipt.findViewById(R.id.recycler);
        // Tapping the first grid cell opens the picker; the picked picture must land in selectList
        // before submit.
        item(receipt, grid, 0).findViewById(R.id.grid_image_adapter_img).performClick();
        pick(picture("receipt.png"));
        assertEquals(1, receipt.selectList.size());
        receipt.findViewById(R.id.tv_btn_submit).performClick();
        // Submit asks for confirmation; the dialog shows only after the upload, so the test waits
        // for it before pressing positive.
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        positive();
        assertTrue(receipt.isFinishing());

        JsonObject upload = server.store().rows("uploads").get(0);
        // Receipt uploads have type "0", and the order keeps its pictures as a JSON array text,
        // here holding the one uploaded URL.
        assertEquals("0", Store.text(upload, "type"));
        assertEquals("[\"" + Store.text(upload, "url") + "\"]", Store.text(order("HB202611050005"), "receiptPictures"));
    }

    @Test
    public void invoiceDownloadedAndShared() throws Exception {
        // Tab 3 holds the finished orders. The first is HB202611180003, whose button 5 fetches the
        // invoice.
        OrderMangerActivity orders = open(OrderMangerActivity.class, new Intent().putExtra("icount", 3));
        RecyclerView finished = orders.findViewById(R.id.group_re);
        TestServer.await(() -> rows(orders, finished) == 2);
        View row = item(orders, finished, 0);
        assertEquals("HB202611180003", ((TextView) row.findViewById(R.id.tv_order)).getText().toString());
        row.findViewById(R.id.tv_btn_5).performClick();
        // A one-element array lets the waiting lambda, which may capture only effectively final
        // locals, store the intent it found.
        Intent[] chooser = new Intent[1];
        TestServer.await(() -> (chooser[0] = shadowOf(orders).getNextStartedActivity()) != null);

        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared PDF is offered through the app's file provider. Its last path segment names
        // the copy in the cache's pdf folder, which must equal byte for byte what the server
        // serves for the order.
        assertEquals("com.alrovio.hb.provider", uri.getAuthority());
        File pdf = new File(app.getCacheDir(), "pdf/" + uri.getLastPathSegment());
        byte[] served;
        try (InputStream in = new URL(server.baseUrl() + "files/invoice/HB202611180003-1.pdf").openStream()) {
            served = in.readAllBytes();
        }
        assertArrayEquals(served, Files.readAllBytes(pdf.toPath()));
        assertTrue(new String(served, "US-ASCII").startsWith("%PDF-"));
        assertTrue(new String(served, "US-ASCII").contains("Order HB202611180003"));
    }

    @Test
    public void trackDelivery() {
        // Tab 2 lists the three orders still to finish. Their order is not relied on, so the
        // shipped order is found by its number.
        OrderMangerActivity orders = open(OrderMangerActivity.class, new Intent().putExtra("icount", 2));
        RecyclerView toFinish = orders.findViewById(R.id.group_re);
        TestServer.await(() -> rows(orders, toFinish) == 3);
        View shipped = null;
        for (int i = 0; i < 3; i++) {
            View row = item(orders, toFinish, i);
            if ("HB202611050005".contentEquals(((TextView) row.findViewById(R.id.tv_order)).getText())) {
                shipped = row;
            }
        }
        shipped.findViewById(R.id.tv_btn_6).performClick();
        ExpressActivity express = next(orders, ExpressActivity.class);
        RecyclerView packages = express.findViewById(R.id.exp_re);
        // The tracking screen lists two packages for the order; the carrier name and tracking
        // number must both be shown.
        TestServer.await(() -> rows(express, packages) == 2);
        assertTrue(texts(express.getWindow().getDecorView()).contains("圆通速递"));
        assertTrue(texts(express.getWindow().getDecorView()).contains("ZT5566778899"));

        item(express, packages, 1).performClick();
        ExpressDelActivity del = next(express, ExpressDelActivity.class);
        // The detail screen is laid out before its texts are read.
        layout(del);
        assertTrue(texts(del.getWindow().getDecorView()).contains("已签收"));
    }

    @Test
    public void frequentPurchasesMostOftenFirst() {
        // Type_Regular with "more" set lists goods the user bought before, each with its count;
        // the wait ends once the count of four has appeared.
        CommonListActivity regular = open(CommonListActivity.class,
                new Intent().putExtra("type", CommonListActivity.Type_Regular).putExtra("more", true));
        TestServer.await(() -> texts(regular.getWindow().getDecorView()).contains("已购4次"));
        RecyclerView list = Views.find(regular.getWindow().getDecorView(), RecyclerView.class);
        View first = item(regular, list, 0);
        // Row 0 must be the goods bought most often, four times.
        assertEquals("阿莫西林胶囊", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("已购4次", ((TextView) first.findViewById(R.id.tv_num)).getText().toString());
        // goods of the cancelled order 904 (医用外科口罩) are not listed
        assertFalse(texts(regular.getWindow().getDecorView()).contains("医用外科口罩"));
    }

    @Test
    public void accountPeriodOrders() {
        // Type_Period lists account-period orders, both those still to repay and those repaid,
        // under a summary heading.
        CommonListActivity period = open(CommonListActivity.class,
                new Intent().putExtra("type", CommonListActivity.Type_Period).putExtra("more", false));
        TestServer.await(() -> texts(period.getWindow().getDecorView()).contains("待还款"));
        List<String> shown = texts(period.getWindow().getDecorView());
        assertTrue(shown.contains("账期汇总订单"));
        assertTrue(shown.contains("订单编号：HB202612030006"));
        assertTrue(shown.contains("还款日：2027-01-02"));
        assertTrue(shown.contains("订单编号：HB202610200007"));
        assertTrue(shown.contains("已还款"));
    }

    @Test
    public void anotherShopsOrderIsRefused() {
        // This order number belongs to another shop. The detail screen must show only the
        // not-found toast and never the number.
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent().putExtra("orderId", "HB202612020008"));
        TestServer.await(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(texts(detail.getWindow().getDecorView()).contains("HB202612020008"));
    }

    // ---- helpers ----

    private <T extends Activity> T open(Class<T> type, Intent extras) {
        // Targets the activity class and copies the test's extras; setup() runs the create, start
        // and resume steps before idling.
        Intent intent = new Intent(app, type).putExtras(extras);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The activity the given one started last, started as Android would. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        // Fails when nothing was started or a different screen was.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Resolving against the package manager makes a screen left out of the manifest fail here,
        // as it would fail to start on a device.
        assertNotNull(type.getName() + " is not in the manifest", app.getPackageManager().resolveActivity(intent, 0));
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tab(OrderMangerActivity activity, int index) {
        TabLayout tabs = activity.findViewById(R.id.order_list_tab);
        // Selecting the tab runs the screen's tab listener; idling lets the reload it starts get
        // under way.
        tabs.getTabAt(index).select();
        idle();
    }

    /** Presses the positive button of the dialog shown last. */
    private void positive() {
        // The latest dialog is the one the last click opened; the test fails if there is none.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * The gallery is the device's: hands a picture in as PictureSelector delivers it on this API
     * level (a MediaStore content URI as the path, the file as the real path).
     */
    private void pick(File file) {
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(Gallery.media(file));
        // Delivers the result straight to the listener held in the selector config, as the picker
        // does on return. The tests call it right after the tap that opens the picker.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
        idle();
    }

    private File picture(String name) throws Exception {
        // Writes 16 fixed bytes to the app's files folder; the tests only check that the same
        // bytes come back from the server's store.
        File file = new File(app.getFilesDir(), name);
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 0, 0, 0, 13, 'I', 'H', 'D', 'R'};
        Files.write(file.toPath(), png);
        return file;
    }

    private JsonObject order(String number) {
        return server.store().first("orders", "orderNumber", number);
    }

    /** The rows of data the list's adapter holds (laid out, so that their views exist). */
    private static int rows(Activity activity, RecyclerView list) {
        layout(activity);
        // Counts the adapter's data rather than the laid-out children, so rows below the fixed
        // height still count.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static View item(Activity activity, RecyclerView list, int position) {
        layout(activity);
        // Returns null for a position that is not laid out within the 720×2560 window; the test
        // then fails with the position named.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Exact specs make the window measure at this size whatever its content, so layout places
        // rows as on a tall screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2560, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 2560);
    }
}
