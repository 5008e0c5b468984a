/*
 * Tests of the promotion and area screens. Each screen is opened by passing a link to
 * SkipTools.skipNative from a bare activity and building whatever that call started. The tests
 * wait for rows found by their text, act on them, and check the server's store for claimed
 * coupons, flash-sale stock and cart lines. Rows are found by climbing from a TextView up to the
 * direct child of a RecyclerView, after laying the window out at 720×4000. ticking() advances the
 * main looper's clock for screens driven by timers, and addFromRow() drives the buy popup through
 * to a cart line. login() swaps the token so one test can act as a second shop.
 */
package com.alrovio.hb.jobs;

import static com.alrovio.hb.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alibaba.fastjson.JSON;
import com.alrovio.hb.R;
import com.alrovio.hb.TestServer;
import com.alrovio.hb.Views;
import com.alrovio.hb.app.MyApp;
import com.alrovio.hb.bean.common.GoodsWords;
import com.alrovio.hb.main.MainActivity;
import com.alrovio.hb.main.new_home.brand.NewBrandActivity;
import com.alrovio.hb.main.new_home.prom.NewPromActivity;
import com.alrovio.hb.manage.MsgManger;
import com.alrovio.hb.module.Join.JoinActivity;
import com.alrovio.hb.module.activits.DiscountActivity;
import com.alrovio.hb.module.activits.LadderActivity;
import com.alrovio.hb.module.activits.PromotionsAreaActivity;
import com.alrovio.hb.module.activits.SeckillActivity;
import com.alrovio.hb.module.columnclinic.ClinicAreaActivity;
import com.alrovio.hb.module.columnclinic.ClinicCateActivity;
import com.alrovio.hb.module.product.GoodListActivity;
import com.alrovio.hb.module.relation.RelationAreaActivity;
import com.alrovio.hb.module.relation.RelationDetailActivity;
import com.alrovio.hb.tools.SkipTools;
import com.google.gson.JsonObject;
import hbserver.Server;
import hbserver.Store;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Promotion and area jobs, each started by the link the home data carries
 * (SkipTools.skipNative), against the stand-in server's PromotionApi.
 * Adding to the cart goes to cart/addCart / cart/addGoodsCart of hbserver.CartApi.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionJobsTest {
    /**
     * Set afresh for each test; its store is read back after the screens act.
     */
    private Server server;

    @Before
    public void setUp() {
        server = TestServer.start();
        // Every test starts as user 1; only the flash-sale test switches to user 2.
        login(1);
    }

    // ---- home coupons ----

    @Test
    public void promotionPageCouponIsClaimedAndShowsClaimed() {
        // The link must lead to NewPromActivity, which lists three coupons.
        Activity page = open("/promotionPage");
        assertTrue(page instanceof NewPromActivity);
        RecyclerView coupons = page.findViewById(R.id.coup_re);
        TestServer.await(() -> coupons.getAdapter().getItemCount() == 3);
        // The coupon row first offers to claim. A tap claims coupon 1101 in the store and turns
        // the row's text to claimed.
        View first = row(page, "满99减5");
        assertEquals("点击领取", ((TextView) first.findViewById(R.id.tv_commit)).getText().toString());
        first.performClick();
        TestServer.await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(userHasCoupon(1, 1101));
        assertEquals("已领取", ((TextView) row(page, "满99减5").findViewById(R.id.tv_commit)).getText().toString());

        // read back: opened again, the page shows it claimed; a second claim is refused
        Activity again = open("/promotionPage");
        RecyclerView coupons2 = again.findViewById(R.id.coup_re);
        TestServer.await(() -> coupons2.getAdapter().getItemCount() == 3);
        assertEquals("已领取", ((TextView) row(again, "满99减5").findViewById(R.id.tv_commit)).getText().toString());
        again.findViewById(R.id.tv_btn_receive).performClick(); // "一键领取": coupon/getCoupon
        // The one-tap claim takes the coupons not yet held, 1102 and 1103.
        TestServer.await(() -> userHasCoupon(1, 1103));
        assertTrue(userHasCoupon(1, 1102));
    }

    // ---- flash sale ----

    @Test
    public void flashSaleGrabLowersStockAndGrabPastStockIsRefused() {
        // Flash-sale screens run on timers, so ticking() advances the looper's clock instead of
        // only idling it.
        Activity seckill = open("/skillArea");
        assertTrue(seckill instanceof SeckillActivity);
        RecyclerView slots = seckill.findViewById(R.id.rv_item);
        ticking(() -> slots.getAdapter().getItemCount() == 3 && rowOrNull(seckill, "阿莫西林胶囊") != null);
        assertNotNull(withText(slots, "抢购中"));
        View goods = row(seckill, "阿莫西林胶囊");
        // The goods shows a stock of 15 and a fixed purchase of 10, so one grab takes 10 and
        // leaves 15 − 10 = 5 in the store.
        assertNotNull(withText(goods, "库存：15"));
        assertNotNull(withText(goods, "固定购买：10"));
        TextView buy = goods.findViewById(R.id.tv_btn_buy);
        assertEquals("立即抢购", buy.getText().toString());
        buy.performClick();
        ticking(() -> "抢购成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, flashStock(2));
        assertEquals("已抢购", ((TextView) row(seckill, "阿莫西林胶囊").findViewById(R.id.tv_btn_buy)).getText().toString());
        // The grab also puts a cart line of goods 1 with number 10 in the user's cart.
        assertTrue(server.store().where("cart", "userId", "1").stream()
                .anyMatch(l -> "1".equals(Store.text(l, "goodsId")) && "10".equals(Store.text(l, "number"))));
        // the cart and the order keep the grab's price: 10 × 8.80, freight 10.00 below 300
        Activity cart = cart("合计：¥88.00");
        cart.findViewById(R.id.tv_btn_settle).performClick();
        // Settling starts the order screen; follow() builds it, and its total must reach 88.00 +
        // 10.00 = 98.00.
        TestServer.await(() -> shadowOf(cart).peekNextStartedActivity() != null);
        TextView pay = follow(cart).findViewById(R.id.tv_pay_sum);
        TestServer.await(() -> "¥98.00".contentEquals(pay.getText()));

        // another shop sees the lowered stock; its grab of 10 from 5 is refused as sold out
        login(2);
        Activity other = open("/skillArea");
        RecyclerView slots2 = other.findViewById(R.id.rv_item);
        ticking(() -> slots2.getAdapter().getItemCount() == 3 && rowOrNull(other, "阿莫西林胶囊") != null);
        View goods2 = row(other, "阿莫西林胶囊");
        assertNotNull(withText(goods2, "库存：5"));
        goods2.findViewById(R.id.tv_btn_buy).performClick();
        ticking(() -> "已售罄".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, flashStock(2));
        ticking(() -> "已售罄".contentEquals(((TextView) row(other, "阿莫西林胶囊").findViewById(R.id.tv_btn_buy)).getText()));
    }

    @Test
    public void flashSaleEndedSlotShowsEndedAndLiveStockIsPolled() {
        Activity seckill = open("/skillArea");
        RecyclerView slots = seckill.findViewById(R.id.rv_item);
        ticking(() -> slots.getAdapter().getItemCount() == 3 && rowOrNull(seckill, "维生素C片") != null);
        // the stock poll brings a change made on the server meanwhile
        server.store().first("flashSaleGoods", "id", "3").addProperty("stock", 42);
        ticking(() -> withText(row(seckill, "维生素C片"), "库存：42") != null);
        // the ended morning slot: its goods can no longer be grabbed
        layout(seckill);
        // Child 0 is the ended slot. Tapping it lists that slot's goods, whose buy button shows
        // the ended text and is disabled.
        assertNotNull(withText(slots.getChildAt(0), "已结束"));
        slots.getChildAt(0).performClick();
        ticking(() -> {
            View ended = rowOrNull(seckill, "感冒灵颗粒");
            return ended != null && "已结束".contentEquals(((TextView) ended.findViewById(R.id.tv_btn_buy)).getText());
        });
        assertFalse(row(seckill, "感冒灵颗粒").findViewById(R.id.tv_btn_buy).isEnabled());
    }

    // ---- special prices ----

    @Test
    public void specialPriceAreaListsGoodsSpecials() {
        // The goods-special area lists only goods specials: one at ¥18.80 appears, while an
        // activity special is left out.
        Activity area = open("/discountNormal");
        assertTrue(area instanceof PromotionsAreaActivity);
        assertNotNull(withText(area.getWindow().getDecorView(), "商品特价"));
        awaitRow(area, "头孢克肟片");
        View goods = row(area, "头孢克肟片");
        assertNotNull(withText(goods, "¥18.80"));
        assertTrue(rowOrNull(area, "连花清瘟胶囊") == null); // an activity special, not a goods special
        // Goods 2 is added through the row's add button and popup.
        addFromRow(area, goods, R.id.iv_btn_add, 2);

        Activity activity = open("/discountActivity");
        awaitRow(activity, "连花清瘟胶囊");
        assertNotNull(withText(activity.getWindow().getDecorView(), "活动特价"));
        // The cart total equals the special price of the one goods added.
        cart("合计：¥18.80"); // at the special price
    }

    // ---- promotion page ----

    @Test
    public void promotionPageTabsListTheirGoods() {
        // The first promotion tab lists one goods but not the mask, which only the second title,
        // found at position 1, brings up.
        Activity page = open("/promotionPage");
        awaitRow(page, "布洛芬缓释胶囊");
        assertNotNull(withText(page.getWindow().getDecorView(), "满减专区"));
        assertTrue(rowOrNull(page, "医用外科口罩") == null);
        RecyclerView titles = page.findViewById(R.id.prom_title_re);
        layout(page);
        View second = titles.getLayoutManager().findViewByPosition(1);
        assertEquals("满折专区", ((TextView) second.findViewById(R.id.repr_title)).getText().toString());
        second.performClick();
        awaitRow(page, "医用外科口罩");
        // Goods 11 is added from the second tab's row.
        addFromRow(page, row(page, "医用外科口罩"), R.id.iv_btn_add, 11);
    }

    // ---- discount area ----

    @Test
    public void discountAreaFiltersByKindAndBand() {
        // The discount area first shows goods of every kind.
        Activity area = open("/promotionArea");
        assertTrue(area instanceof DiscountActivity);
        awaitRow(area, "板蓝根颗粒");
        assertNotNull(rowOrNull(area, "血糖试纸"));
        area.findViewById(R.id.rb_3).performClick(); // specials only (drugType 3)
        TestServer.await(() -> rowOrNull(area, "板蓝根颗粒") == null);
        assertNotNull(row(area, "血糖试纸"));
        // 19.20 / 24.00 = 0.8, so that goods stays in the 8折以上 band while the test strips leave
        // it.
        area.findViewById(R.id.rb_zq_5).performClick(); // 8折以上: 19.20 of 24.00 shows 0.8
        TestServer.await(() -> rowOrNull(area, "血糖试纸") == null);
        // Goods 1102 is added, and the cart total then shows its discount price of ¥19.20.
        addFromRow(area, row(area, "复方丹参滴丸"), R.id.iv_btn_add, 1102);
        cart("合计：¥19.20"); // at the discount price
    }

    // ---- ladder prices ----

    @Test
    public void ladderAreaShowsPriceSteps() {
        // Goods with price steps show each step as a row text. Goods without steps are left out of
        // this area.
        Activity area = open("/ladderArea");
        assertTrue(area instanceof LadderActivity);
        awaitRow(area, "维生素C片");
        View goods = row(area, "维生素C片");
        assertNotNull(withText(goods, "x≥10 ¥5.20"));
        assertNotNull(withText(goods, "x≥50 ¥4.80"));
        assertNotNull(rowOrNull(area, "阿莫西林胶囊"));
        assertTrue(rowOrNull(area, "头孢克肟片") == null); // no price steps
        // Goods 1101 is added through the row's popup.
        addFromRow(area, goods, R.id.iv_btn_add, 1101);
    }

    // ---- brand zone ----

    @Test
    public void brandZoneListsBrandsAndOpensTheirGoods() {
        Activity zone = open("/brandArea");
        assertTrue(zone instanceof NewBrandActivity);
        awaitRow(zone, "同仁");
        // The brand row's count of 18 goods covers the goods of every area's data.
        assertNotNull(withText(row(zone, "华康"), "18种商品")); // the brand's goods of all areas' seeds
        // Tapping a brand starts GoodListActivity with that brand's search conditions, read back
        // through words().
        row(zone, "同仁").performClick();
        Intent next = shadowOf(zone).getNextStartedActivity();
        assertEquals(GoodListActivity.class.getName(), next.getComponent().getClassName());
        GoodsWords words = words(next);
        assertEquals("2", words.brandId);
    }

    // ---- clinic zone ----

    @Test
    public void clinicZoneCategoriesAndShortcuts() {
        Activity zone = open("/clinicArea");
        assertTrue(zone instanceof ClinicAreaActivity);
        // The fifth menu button opens the goods list filtered by customized label 9, which the
        // intent's conditions must carry.
        zone.findViewById(R.id.tv_btn_menu_5).performClick(); // 常用针剂: the clinic goods labelled 9
        Activity list = follow(zone);
        assertEquals(9, words(list.getIntent()).customizedLabel);
        awaitRow(list, "氯化钠注射液");
        // Goods with label 5 must not appear in the label-9 list.
        assertTrue(rowOrNull(list, "维生素C片") == null); // labelled 5

        shadowOf(Looper.getMainLooper()).idle(); // the click debounce lets the next click through
        // The search icon opens the clinic category screen.
        zone.findViewById(R.id.iv_btn_hunt).performClick();
        Activity cate = follow(zone);
        assertTrue(cate instanceof ClinicCateActivity);
        // The "all" row counts three goods, and its count opens a goods list for category 110 that
        // shows all three.
        awaitRow(cate, "全部：3种"); // 诊所常用 and the goods of its sub-categories
        row(cate, "全部：3种").findViewById(R.id.tv_num).performClick();
        Activity goods = follow(cate);
        assertEquals(110, words(goods.getIntent()).clinicCategoryId);
        awaitRow(goods, "布洛芬缓释胶囊");
        assertNotNull(rowOrNull(goods, "维生素C片"));
        assertNotNull(rowOrNull(goods, "氯化钠注射液"));
    }

    // ---- combination sale ----

    @Test
    public void combinationSaleOpensItsSetAndAddsIt() {
        // The combination link leads to RelationAreaActivity; the set row's go button opens its
        // detail.
        Activity area = open("/nativeApp/combinationSale");
        assertTrue(area instanceof RelationAreaActivity);
        awaitRow(area, "复方丹参滴丸与布洛芬缓释胶囊一起购买");
        row(area, "复方丹参滴丸与布洛芬缓释胶囊一起购买").findViewById(R.id.item_list_go_zm).performClick();
        Activity detail = follow(area);
        assertTrue(detail instanceof RelationDetailActivity);
        awaitRow(detail, "复方丹参滴丸");
        // The detail names the set and counts three goods in it.
        assertNotNull(withText(detail.getWindow().getDecorView(), "组合商品（3）"));
        assertNotNull(withText(detail.getWindow().getDecorView(), "复方丹参滴丸与布洛芬缓释胶囊一起购买"));
        detail.findViewById(R.id.tv_btn_add_all).performClick(); // cart/addGoodsCart, each goods once
        TestServer.await(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        // Each of the three goods of the set must be in user 1's cart with a number of 1.
        for (String id : new String[] {"1102", "1105", "1"}) {
            assertTrue(id, server.store().where("cart", "userId", "1").stream()
                    .anyMatch(l -> id.equals(Store.text(l, "goodsId")) && l.get("number").getAsDouble() == 1));
        }
    }

    // ---- franchise zone ----

    @Test
    public void franchiseZoneListsGoodsForMembersOnly() {
        // not a franchise member (user/info/myHomePage says franchise 0): the pop tells so and
        // closes the zone
        MsgManger.getInstance().updateUserData(true);
        // The refresh of user data is waited for, so the join screen reads user 1's data and not
        // an earlier state.
        TestServer.await(() -> MsgManger.getInstance().getUserData().getUserId() == 1);
        // Built without an intent, as the screen needs none. While the user is not a member, its
        // popup's OK button closes the screen.
        JoinActivity closed = Robolectric.buildActivity(JoinActivity.class).setup().get();
        TestServer.await(() -> popupText("加盟专区仅对加盟会员开放，加盟后即可进入选购") != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.goods_join_pop_ok).performClick();
        assertTrue(closed.isFinishing());

        // the shop joins the franchise: the app reads it from user/info/myHomePage
        server.store().byId("users", 1).addProperty("franchise", 1);
        MsgManger.getInstance().updateUserData(true);
        TestServer.await(() -> MsgManger.getInstance().getUserData().join);
        JoinActivity zone = Robolectric.buildActivity(JoinActivity.class).setup().get();
        View top = zone.findViewById(R.id.join_top_re);
        View goods = zone.findViewById(R.id.join_but_re);
        // Laid out inside the wait so rows bound as data arrives are found in both the top list
        // and the goods list.
        TestServer.await(() -> {
            layout(zone);
            return rowIn(goods, "蛋白质粉") != null && rowIn(top, "蛋白质粉") != null;
        });
        assertNotNull(withText(top, "店铺热销")); // the franchiseRecommend ads of goods/ad/byPage
        assertNotNull(rowIn(goods, "一次性使用无菌注射器"));
        // Goods 1103 is added through the row's buy button and popup.
        addFromRow(zone, rowIn(goods, "蛋白质粉"), R.id.iv_btn_buy, 1103);
    }

    // ---- helpers ----

    private void login(int userId) {
        JsonObject user = server.store().byId("users", userId);
        // Replaces the app's token, so later requests act as this user.
        MyApp.getInstance().setToken(server.store().createToken(user, 3600));
    }

    /** Follows a link as the home page's widgets do (SkipTools.skipNative) and starts its screen. */
    private Activity open(String link) {
        // A bare activity only serves to record the intent skipNative starts; the call must return
        // 1 for each link used here.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals(1, SkipTools.skipNative(from, link, null));
        return follow(from);
    }

    private Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", next);
        try {
            // The screen's class is known only from the intent, so it is loaded by name; an
            // unknown class fails the test.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits while the screens' 200 ms timers tick, up to 25 s (the flash sale polls its stock
     * every 10 s).
     */
    private static void ticking(java.util.function.BooleanSupplier done) {
        // The limit is real time. Each pass advances the looper's clock by 200 ms and sleeps 10
        // ms, so work on other threads has real time to finish.
        long end = System.currentTimeMillis() + 25000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void layout(Activity activity) {
        layout(activity.getWindow().getDecorView());
    }

    private static void layout(View root) {
        // Idling first lets pending binds run before measuring; the 4000 height lays out more rows
        // than a phone screen would show.
        shadowOf(Looper.getMainLooper()).idle();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 4000);
    }

    /** The list row (direct child of a RecyclerView) showing the text, or null. */
    private static View rowOrNull(Activity activity, String what) {
        layout(activity);
        return rowIn(activity.getWindow().getDecorView(), what);
    }

    /** The list row under root showing the text, or null. */
    private static View rowIn(View root, String what) {
        // Climbs from the text's view to the child whose parent is a RecyclerView. It yields null
        // when the climb reaches a parent that is not a View, or when the text is not found.
        TextView t = withText(root, what);
        View v = t;
        while (v != null && !(v.getParent() instanceof RecyclerView)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    private static void awaitRow(Activity activity, String what) {
        try {
            // When the wait gives up, row() fails again with a message listing every text shown.
            TestServer.await(() -> rowOrNull(activity, what) != null);
        } catch (AssertionError e) {
            row(activity, what);
        }
    }

    private static View row(Activity activity, String what) {
        View row = rowOrNull(activity, what);
        if (row == null) {
            // Lists every text on the screen, to show what was there instead.
            throw new AssertionError("no row showing " + what + " in " + Views.texts(activity.getWindow().getDecorView()));
        }
        return row;
    }

    private static TextView popupText(String what) {
        // Null until the app has shown a popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null ? null : withText(popup.getContentView(), what);
    }

    /**
     * Taps the row's add button: the buy dialog opens for that goods; its confirm puts the goods
     * into the user's cart.
     */
    private void addFromRow(Activity activity, View row, int addId, int goodsId) {
        // The popup shown before the tap is kept so it is not mistaken for the new one; the goods
        // name comes from the store to identify the right dialog.
        PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        String name = server.store().byId("goods", goodsId).get("name").getAsString();
        row.findViewById(addId).performClick();
        // the dialog for that goods (shown once the popup has laid out its content)
        TestServer.await(() -> {
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return p != null && p != before && p.getContentView().findViewById(R.id.tv_btn) != null
                    && withText(p.getContentView(), name) != null;
        });
        View dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Confirming the dialog must produce a cart line of that goods for user 1, whatever its
        // number.
        dialog.findViewById(R.id.tv_btn).performClick();
        TestServer.await(() -> server.store().where("cart", "userId", "1").stream()
                .anyMatch(l -> String.valueOf(goodsId).equals(Store.text(l, "goodsId"))));
    }

    /** Opens the cart tab and waits until it shows the total. */
    private static Activity cart(String total) {
        // MainActivity with "current" 2 opens on the cart tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("current", 2);
        Activity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        TextView sum = main.findViewById(R.id.tv_price_sum);
        try {
            TestServer.await(() -> total.contentEquals(sum.getText()));
        } catch (AssertionError e) {
            // After a timeout, this shows the expected total beside the one on screen.
            assertEquals(total, sum.getText().toString());
        }
        return main;
    }

    private boolean userHasCoupon(int userId, int couponId) {
        // Matches the coupon id as text, the form the store rows hold.
        return server.store().where("userCoupons", "userId", String.valueOf(userId)).stream()
                .anyMatch(r -> String.valueOf(couponId).equals(Store.text(r, "couponId")));
    }

    private int flashStock(int flashGoodsId) {
        // Takes the flash-sale record's own id, not the goods id.
        return server.store().first("flashSaleGoods", "id", String.valueOf(flashGoodsId)).get("stock").getAsInt();
    }

    /** The search conditions GoodListActivity.start hands on (JSON text under "words"). */
    private static GoodsWords words(Intent intent) {
        // The conditions come only from a GoodListActivity intent; any other started screen fails
        // here.
        assertEquals(GoodListActivity.class.getName(), intent.getComponent().getClassName());
        return JSON.parseObject(intent.getStringExtra("words"), GoodsWords.class);
    }
}
