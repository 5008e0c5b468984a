/*
 * Runs the app from its launcher and main screen under Robolectric, with native graphics on a 360
 * by 640 dp screen, checking the bottom bar, the home page, its pop-up and its links against the
 * server's store. setUp starts a fresh server and clears the app's token, so tests that do not
 * call logIn run without a session. Started screens are read from the application's queue of
 * started activities: drainStarted empties it before an action, and nextStarted takes the short
 * class name of the next one. One test swaps two server handlers for ones held on a latch and puts
 * the real handlers back in finally, whatever the outcome.
 */
package com.alrovio.hb.jobs;

import static com.alrovio.hb.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.alrovio.hb.R;
import com.alrovio.hb.TestServer;
import com.alrovio.hb.app.MyApp;
import com.alrovio.hb.main.MainActivity;
import com.alrovio.hb.manage.MsgManger;
import com.alrovio.hb.tools.SkipTools;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import hbserver.Answer;
import hbserver.Handler;
import hbserver.HomeApi;
import hbserver.Request;
import hbserver.Server;
import hbserver.Store;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The start, the four tabs, the home page, its pop-up advert and its links. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeJobsTest {
    private Server server;

    @Before
    public void setUp() {
        server = TestServer.start();
        // Clears any token, so each test starts without a session unless it calls logIn.
        MyApp.getInstance().setToken("");
    }

    private void logIn(long userId) {
        // Issues a token for the given user row with a lifetime argument of 3600 and sets it on
        // the app.
        MyApp.getInstance().setToken(server.store().createToken(server.store().byId("users", userId), 3600));
    }

    /** The launcher, as Android starts it; returns the MainActivity it leads to. */
    private MainActivity launch() {
        // The launch intent is resolved from the package's manifest, so the test does not name the
        // launcher class.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(launcherClass(launch), launch).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The launcher must finish itself after starting MainActivity.
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity is built from the launcher's own intent, so any extras it set are kept.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private static Class<? extends Activity> launcherClass(Intent launch) {
        try {
            return Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The greedy pattern drops everything up to the last dot, e.g. "a.b.LoginActivity" gives
     * "LoginActivity"; null when nothing is queued.
     */
    private static String nextStarted() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i == null ? null : i.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    private static void drainStarted() {
        // Each call takes one intent off the queue, so the loop ends once the queue is empty.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop the screens started so far
        }
    }

    /** The cart badge counts the user's cart rows, the unread count sums the three kinds. */
    @Test
    public void cartBadgeAndUnreadCountOfTheLoggedInUser() {
        logIn(1);
        // Puts two cart rows, goods 1 and 2 with number 1 each, for user 1.
        for (int goods = 1; goods <= 2; goods++) {
            JsonObject row = new JsonObject();
            row.addProperty("userId", 1);
            row.addProperty("goodsId", goods);
            row.addProperty("number", 1);
            server.store().insert("cart", row);
        }
        MainActivity main = launch();
        TextView badge = main.findViewById(R.id.bott_cart_num);
        // The badge and the unread count are awaited together, as either may be filled last.
        TestServer.await(() -> badge.getVisibility() == View.VISIBLE && MsgManger.getInstance().getMsgCount() == 4);
        assertEquals("2", badge.getText().toString());
        assertEquals("您的求购已有回复", MsgManger.getInstance().getNoticeMsg().getProposal().getTitle());
        assertEquals(1, MsgManger.getInstance().getUserData().getUserId());
    }

    /** A token the server no longer knows is dropped and the log-in opens (IDataProcessor). */
    @Test
    public void unknownTokenForcesLogInAgain() {
        // Launched without a session; the unknown token is set afterwards, so only requests from
        // the tap carry it.
        MainActivity main = launch();
        MyApp.getInstance().setToken("expired");
        // Empties the queue so the next started screen is the one the tap leads to.
        drainStarted();
        main.findViewById(R.id.view_bottombar_mine).performClick();
        TestServer.await(() -> MyApp.getInstance().getToken().isEmpty());
        assertEquals("LoginActivity", nextStarted());
        // MainActivity must finish itself when the log-in opens.
        assertTrue(main.isFinishing());
    }

    /** The four tabs through the bottom bar, and MainActivity.start(context, tab) via onNewIntent. */
    @Test
    public void bottomBarAndStartSwitchTabs() {
        logIn(1);
        // The controller is kept so a new intent can be delivered to this same activity later.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        // tabs and shown are paired by index; the order starts away from home, so every tap
        // changes the visible fragment and the last returns home.
        int[] tabs = {R.id.view_bottombar_cate, R.id.view_bottombar_cart, R.id.view_bottombar_mine, R.id.view_bottombar_home};
        String[] shown = {"NewCateFragment", "CartFragment", "NewMyFragment", "NewBaseFragment"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Idling runs the posted fragment transaction before the visible fragment is read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(shown[i], visibleFragment(main));
        }
        // The "current" extra of 2 must select the cart tab, delivered through onNewIntent rather
        // than a new activity.
        Intent intent = new Intent(main, MainActivity.class).putExtra("current", 2);
        c.newIntent(intent);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("CartFragment", visibleFragment(main));
    }

    /**
     * Returns the last fragment in the manager's list that is added and not hidden, or null if
     * there is none.
     */
    private static String visibleFragment(MainActivity main) {
        String name = null;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) name = f.getClass().getSimpleName();
        }
        return name;
    }

    /** The home page of a fresh start, every section filled from the server. */
    @Test
    public void homePageFilledFromTheServer() {
        // User 1 holds coupon 501 before the home loads, so that coupon can show as received.
        JsonObject held = new JsonObject();
        held.addProperty("userId", 1);
        held.addProperty("couponId", 501);
        server.store().insert("userCoupons", held);
        logIn(1);
        MainActivity main = launch();
        View root = main.getWindow().getDecorView();
        TestServer.await(() -> texts(root).contains("¥12.50"));
        List<String> t = texts(root);
        assertTrue(t.containsAll(List.of("秒杀", "购物券", "精选", "新品", "热销", "慢病专区")));
        assertTrue(t.containsAll(List.of("阿莫西林胶囊", "¥7.90", "满100可用", "已领取")));
        List<?> coupons = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>)
                ((RecyclerView) root.findViewById(R.id.coup_re)).getAdapter()).getData();
        assertEquals(3, coupons.size());
        // The coupon at index 1 must carry receive 0.
        assertEquals(0, ((com.alrovio.hb.bean.common.HomeItem) coupons.get(1)).receive);
        View home = root.findViewById(R.id.home_but_view);
        // getRealCount counts the banner's data items.
        assertEquals(5, ((com.youth.banner.Banner) home.findViewById(R.id.v_banner)).getRealCount());
        assertTrue(home.findViewById(R.id.img_1).hasOnClickListeners());
        // brands and the week selection get their data and show
        assertEquals(3, ((RecyclerView) root.findViewById(R.id.brand_re)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) root.findViewById(R.id.rc_Title)).getAdapter().getItemCount());
        // isShown also needs every ancestor visible, so this checks the sections are really on
        // screen.
        assertTrue(root.findViewById(R.id.brand_re).isShown() && root.findViewById(R.id.rc_Title).isShown());
    }

    /** A week selection without tabs leaves that section out; the rest of the home fills. */
    @Test
    public void weekSelectionWithoutTabsIsLeftOut() {
        // Week selection 501 gets an empty days array.
        server.store().byId("homeSelection", 501).add("days", new JsonArray());
        View root = launch().getWindow().getDecorView();
        // A price from another section is awaited, so the home has loaded before the absence is
        // checked.
        TestServer.await(() -> texts(root).contains("¥7.90"));
        assertFalse(root.findViewById(R.id.rc_Title).isShown());
    }

    /** Leaving the app before the home's first answers arrive: they reach no screen and crash nothing. */
    @Test
    public void answersAfterLeavingTheHomeAreDropped() throws Exception {
        // The latch holds both replaced handlers until the activity is gone; the counter records
        // answers actually produced.
        CountDownLatch left = new CountDownLatch(1);
        AtomicInteger answered = new AtomicInteger();
        server.register("goods/ad/adIndexByApp", req -> held(left, answered, HomeApi::index, req));
        server.register("goods/tab/li", req -> held(left, answered, HomeApi::goodsTabs, req));
        try {
            // The whole lifecycle runs to destroy before any answer is released.
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
            left.countDown();
            TestServer.await(() -> answered.get() == 2);
            // After both answers, one more second of real time lets their callbacks run; the test
            // fails only if one of them throws.
            long until = System.currentTimeMillis() + 1000;
            TestServer.await(() -> System.currentTimeMillis() > until);
        } finally {
            left.countDown();
            server.register("goods/ad/adIndexByApp", HomeApi::index);
            server.register("goods/tab/li", HomeApi::goodsTabs);
        }
    }

    /**
     * Blocks the request until the latch opens, calls the real handler and counts only after it
     * has answered; an interrupt becomes an IllegalStateException.
     */
    private static Answer held(CountDownLatch left, AtomicInteger answered, Handler real, Request req) {
        try {
            left.await();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        Answer answer = real.handle(req);
        answered.incrementAndGet();
        return answer;
    }

    /** The pop-up advert shows after the home loads; its image opens the screen it names. */
    @Test
    public void popUpAdvertOpensItsLink() {
        launch();
        // A one-element array lets the waiting lambda hand the found view out.
        View[] image = new View[1];
        // the pop-up's window is there before its listeners are set
        TestServer.await(() -> (image[0] = popUpImage()) != null && image[0].hasOnClickListeners());
        drainStarted();
        image[0].performClick();
        assertEquals("SeckillActivity", nextStarted());
    }

    /** The pop-up's image, looked up in every window (the pop-up is a window of its own). */
    private static View popUpImage() {
        // The pop-up is its own window, so every root view held by the window manager's shadow is
        // searched.
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl shadow = Shadow.extract(wm);
        for (View v : shadow.getViews()) {
            View img = byId(v, R.id.pop_adv_img);
            if (img != null) return img;
        }
        return null;
    }

    /**
     * Depth-first search in child order returning the first view with the id, or null.
     */
    private static View byId(View v, int id) {
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byId(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Every link of the home data (adverts of each position, shortcut entries) goes through
     * SkipTools to its screen, and together they reach every route SkipTools knows.
     */
    @Test
    public void everyHomeLinkOpensItsScreen() {
        MainActivity main = launch();
        // Maps each type-5 url to the short class name it must open; only its keys and lookups are
        // used.
        Map<String, String> routes = new LinkedHashMap<>();
        routes.put("/skillArea", "SeckillActivity");
        routes.put("/ladderArea", "LadderActivity");
        routes.put("/couponsCenter", "CouponActivity");
        routes.put("/discountNormal", "PromotionsAreaActivity");
        routes.put("/discountActivity", "PromotionsAreaActivity");
        routes.put("/promotionPage", "NewPromActivity");
        routes.put("/rechangePackage", "DepositActivity");
        routes.put("/promotionArea", "DiscountActivity");
        routes.put("/epidemicArea", "GoodListActivity");
        routes.put("/buy119ticket", "CouponReceiveActivity");
        routes.put("/nativeApp/couponCenter", "CouponActivity");
        routes.put("/nativeApp/cart", "CartActivity");
        routes.put("/nativeApp/personal", "MainActivity");
        routes.put("/nativeApp/order?type=1", "OrderMangerActivity");
        routes.put("/nativeApp/assets?type=0", "MeansActivity");
        routes.put("/nativeApp/goodsList?title=慢病用药&keyWords=片", "GoodListActivity");
        routes.put("/nativeApp/electronicContract", "PeriodAgreementActivity");
        routes.put("/nativeApp/qualificationToUpload", "QualificationActivity");
        routes.put("/nativeApp/collectPaymentDays", "CommonListActivity");
        routes.put("/nativeApp/combinationSale", "RelationAreaActivity");
        routes.put("/brandArea", "NewBrandActivity");
        routes.put("/clinicArea", "ClinicAreaActivity");
        routes.put("/nativeApp/goodsDetails?id=5", "GoodsDetailActivity");
        // Indexed by targetType for types 1 to 4; type 5 is looked up in routes instead.
        String[] byType = {null, "CommonWebActivity", "GoodsDetailActivity", "GoodListActivity", "CommonWebActivity"};
        Store store = server.store();
        List<JsonObject> links = new ArrayList<>(store.rows("homeAds"));
        links.addAll(store.rows("homeEntries"));
        List<String> reached = new ArrayList<>();
        for (JsonObject link : links) {
            int type = link.get("targetType").getAsInt();
            String url = Store.text(link, "url");
            drainStarted();
            com.alrovio.hb.main.new_home.bean.HomeBanner banner = new com.alrovio.hb.main.new_home.bean.HomeBanner();
            // The goods id is preferred where a link has one, otherwise the link's own id is used.
            banner.id = link.has("goodsId") ? link.get("goodsId").getAsInt() : link.get("id").getAsInt();
            banner.name = Store.text(link, "name");
            banner.targetType = type;
            banner.url = url;
            SkipTools.newSkipAdv(main, banner);
            // For example, targetType 2 must open GoodsDetailActivity, and targetType 5 with
            // "/brandArea" NewBrandActivity.
            String expected = type == 5 ? routes.get(url) : byType[type];
            assertEquals(url, expected, nextStarted());
            // Records each url of type 5, and "typeN" for the other types, for the coverage checks
            // below.
            reached.add(type == 5 ? url : "type" + type);
        }
        // Every route in the map must be reached by at least one row of homeAds or homeEntries.
        assertTrue(reached.containsAll(routes.keySet()));
        assertTrue(reached.containsAll(List.of("type1", "type2", "type3", "type4")));
    }

    /** A notification's type and url (MainActivity extras) open the linked screen. */
    @Test
    public void notificationLinkOpensItsScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("type", 5).putExtra("url", "/nativeApp/order?type=2");
        logIn(1);
        // Empties the queue so the next started screen is the one the extras lead to.
        drainStarted();
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().endsWith("OrderMangerActivity"));
        // Accepts the count under either iCount or icount; -1 when neither is present fails the
        // check.
        assertEquals(2, next.getIntExtra("iCount", next.getIntExtra("icount", -1)));
    }
}
