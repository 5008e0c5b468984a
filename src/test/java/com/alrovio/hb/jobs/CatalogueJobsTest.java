/*
 * Drives the app's catalogue screens under Robolectric against a server started fresh before each
 * test, checking what the screens show against the rows of that server's store. Each test builds
 * its first activity, then lets next() build each following screen from the intent the previous
 * one started, and waits with TestServer.await until the expected text appears. Before reading
 * texts or tapping, the helpers lay the window out at 720 by 1280 so the view tree has sizes and
 * rows. settle() idles the main looper and draws frames so answers and animations complete.
 * Expected counts and the top seller come from the store through onSale, tongren and topSeller.
 */
package com.alrovio.hb.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.alrovio.hb.R;
import com.alrovio.hb.TestServer;
import com.alrovio.hb.Views;
import com.alrovio.hb.app.MyApp;
import com.alrovio.hb.bean.common.GoodsWords;
import com.alrovio.hb.main.MainActivity;
import com.alrovio.hb.module.goods.GoodsDetailActivity;
import com.alrovio.hb.module.hunt.HuntActivity;
import com.alrovio.hb.module.hunt.v2.V2HuntActivity;
import com.alrovio.hb.ui.activits.CommonListActivity;
import com.google.gson.JsonObject;
import hbserver.Server;
import hbserver.Store;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The catalogue jobs through the app's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueJobsTest {
    /**
     * Replaced in setUp before every test, so each test and the store-reading helpers see that
     * test's own store.
     */
    private Server server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    /**
     * Issues a token for user row 1 with a lifetime argument of 3600 and sets it on the app, so
     * later requests carry a session; tests that skip this run without one.
     */
    private void logIn() {
        JsonObject user = server.store().byId("users", 1);
        MyApp.getInstance().setToken(server.store().createToken(user, 3600));
    }

    /** Category tab → left/right columns → a category's tabs → its goods. */
    @Test
    public void browseCategories() {
        // setup() takes the activity through create, start and resume, so its tabs can be tapped
        // at once.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, "分类");
        // The column entries arrive from the server, so the test waits for one before checking the
        // others.
        TestServer.await(() -> texts(main).contains("中成药"));
        assertTrue(texts(main).containsAll(List.of("西药", "医疗器械", "抗感染", "心脑血管")));
        click(main, "中成药");
        assertTrue(texts(main).containsAll(List.of("感冒用药", "清热解毒")));
        // Choosing another left entry replaces the right column, so the children of the previous
        // entry are gone.
        assertFalse(texts(main).contains("抗感染"));
        click(main, "西药");
        click(main, "抗感染");
        // Tapping a child started a list screen; next() builds it from that started intent.
        Activity list = next(main);
        TestServer.await(() -> texts(list).contains("阿莫西林克拉维酸钾片"));
        // the tabs are the children of 抗感染; the first tab lists the goods of 青霉素类 (111)
        assertTrue(texts(list).containsAll(List.of("青霉素类", "头孢类", "青霉素V钾片", "氨苄西林胶囊")));
        // A goods of the other child category stays off the first tab.
        assertFalse(texts(list).contains("头孢呋辛酯片"));
        // Cross-checks the store: goods 701 belongs to category 111, the one the first tab lists.
        assertEquals(111, server.store().byId("goods", 701).get("category").getAsInt());
    }

    /** The search page: hot words, suggestions while typing, result 56 to the list, history. */
    @Test
    public void typeSearch() {
        Activity host = host();
        V2HuntActivity.start(host);
        Activity results = next(host);
        // The search icon starts the search page for a result; its intent is taken and built by
        // hand so the result can be handed back later.
        results.findViewById(R.id.iv_btn_hunt).performClick();
        Intent asked = shadowOf(results).getNextStartedActivityForResult().intent;
        Activity hunt = Robolectric.buildActivity(HuntActivity.class, asked).setup().get();
        TestServer.await(() -> texts(hunt).contains("同仁堂"));
        ((EditText) hunt.findViewById(R.id.et_hunt_in)).setText("头孢");
        TestServer.await(() -> texts(hunt).contains("头孢克洛干混悬剂"));
        assertTrue(texts(hunt).containsAll(List.of("头孢克肟片", "头孢呋辛酯片")));
        // Tapping search must finish the page with RESULT_HUNT and the typed words in the keyWords
        // extra.
        hunt.findViewById(R.id.tv_btn_hunt).performClick();
        assertEquals(HuntActivity.RESULT_HUNT, shadowOf(hunt).getResultCode());
        Intent back = shadowOf(hunt).getResultIntent();
        assertEquals("头孢", back.getStringExtra("keyWords"));

        // Delivers the search page's result to the results page as the framework would, which must
        // reload the list for the keyword.
        shadowOf(results).receiveResult(asked, HuntActivity.RESULT_HUNT, back);
        TestServer.await(() -> texts(results).contains("头孢拉定胶囊"));
        assertTrue(texts(results).containsAll(List.of("头孢克肟片", "头孢呋辛酯片", "头孢克洛干混悬剂")));
        assertFalse(texts(results).contains("阿莫西林胶囊"));

        // A new search page, built without the earlier intent, must list the keyword just searched
        // in its history.
        Activity again = Robolectric.buildActivity(HuntActivity.class).setup().get();
        assertTrue(texts(again).contains("头孢"));
    }

    /** Results sorted by the sort bar, paged by load-more, narrowed by a drawer filter. */
    @Test
    public void searchResultsSortAndFilter() {
        Activity host = host();
        // An empty GoodsWords, as JSON, starts the results with no filter, so every goods on sale
        // is listed.
        V2HuntActivity.start(host, JSON.toJSONString(new GoodsWords()));
        Activity results = next(host);
        TestServer.await(() -> texts(results).contains("阿莫西林胶囊"));
        // 综合 sorts by sales, most first
        click(results, "综合");
        // The expected first row is worked out from the store by the same rule the sort applies.
        String top = topSeller();
        TestServer.await(() -> firstGoods(results).equals(top));

        // 40 a page: the rest of the catalogue comes with load-more
        RecyclerView rows = Views.find(results.findViewById(R.id.fragment_goods), RecyclerView.class);
        int all = onSale().size();
        // More than one page of 40 is needed for load-more to add rows; with 55 goods on sale, 40
        // show first and 55 after loading.
        assertTrue(all > 40);
        assertEquals(40, rows.getAdapter().getItemCount());
        // Asks the refresh layout for the next page; settle lets the request finish before the
        // count is compared with all goods on sale.
        Views.find(results.findViewById(R.id.fragment_goods), SmartRefreshLayout.class).autoLoadMore();
        settle(results);
        TestServer.await(() -> rows.getAdapter().getItemCount() == all);

        // the manufacturer filter of the drawer
        click(results, "厂商");
        View drawer = results.findViewById(R.id.fragment_srceen);
        // The drawer's "T" entry is tapped first, and only then the manufacturer name within the
        // drawer.
        click(results, drawer, "T");
        click(results, drawer, "同仁堂制药厂");
        TestServer.await(() -> rows.getAdapter().getItemCount() == tongren());
        // The choice must be kept in the activity's GoodsWords as well as narrowing the list.
        assertEquals("同仁堂制药厂", ((V2HuntActivity) results).getWords().manufacturer);
        assertTrue(texts(results).contains("同仁堂制药厂"));
        assertFalse(texts(results).contains("华康制药有限公司"));
    }

    /** The goods detail: prices, ladder prices, stock, pictures, recommendations, instructions. */
    @Test
    public void goodsDetail() {
        Activity host = host();
        // Opens goods 1; its store row supplies the name and prices awaited below.
        GoodsDetailActivity.start(host, 1);
        Activity detail = next(host);
        TestServer.await(() -> texts(detail).contains("阿莫西林胶囊"));
        List<String> shown = texts(detail);
        // The shown texts serve as the failure message, so a failure prints what the screen held.
        assertTrue(shown.toString(), shown.containsAll(List.of("x≥20", "x≥50", "库存：充裕", "华康制药有限公司", "1/4")));
        // The recommendations arrive on their own, after the goods itself, so they are awaited
        // separately.
        TestServer.await(() -> texts(detail).contains("连花清瘟胶囊"));
        click(detail, "详情");
        // tv_info exists only once the 详情 page is shown, so the lookup may give null until then.
        TestServer.await(() -> {
            TextView info = detail.findViewById(R.id.tv_info);
            return info != null && info.getText().toString().contains("敏感菌所致的呼吸道");
        });
        // 商品 brings the goods page back
        click(detail, "商品");
        // Switching back must take tv_info out of the tree and show the ladder prices again.
        TestServer.await(() -> detail.findViewById(R.id.tv_info) == null && texts(detail).contains("x≥20"));
    }

    /** Favourite and unfavourite from the goods detail. */
    @Test
    public void favouriteFromDetail() {
        // Favouring needs a session, so the user logs in before the screen opens.
        logIn();
        Activity host = host();
        GoodsDetailActivity.start(host, 3);
        Activity detail = next(host);
        TestServer.await(() -> texts(detail).contains("阿托伐他汀钙片"));
        TextView heart = detail.findViewById(R.id.tv_collect);
        heart.performClick();
        // The store itself is checked: the tap must create a favorites row of user 1 for goods 3.
        TestServer.await(() -> favourite(3) != null);
        // The row can exist before the answer reaches the screen, so settle runs before the label
        // is read.
        settle(detail);
        assertEquals("已收藏", heart.getText().toString());
        heart.performClick();
        TestServer.await(() -> favourite(3) == null);
        settle(detail);
        assertEquals("收藏", heart.getText().toString());
    }

    /** Without a session: the server answers 200003 and the app asks for the log-in. */
    @Test
    public void favouriteNeedsLogIn() {
        // No logIn here, so the requests go without a token.
        Activity host = host();
        GoodsDetailActivity.start(host, 3);
        Activity detail = next(host);
        TestServer.await(() -> texts(detail).contains("阿托伐他汀钙片"));
        detail.findViewById(R.id.tv_collect).performClick();
        TestServer.await(() -> {
            // peekNextStartedActivity leaves the intent queued, so each poll sees the same one
            // until the log-in screen is started.
            Intent login = shadowOf(detail).peekNextStartedActivity();
            return login != null && login.getComponent().getClassName().endsWith("LoginActivity");
        });
        // The refused request must leave no favorites row for goods 3.
        assertTrue(server.store().where("favorites", "goodsId", "3").isEmpty());
    }

    /** My favourites list, newest first, and removing one. */
    @Test
    public void myFavourites() {
        logIn();
        // User 1 gets a favorite for goods 9 written straight into the table; the ordering check
        // below relies on its createTime putting it before the older favourite of goods 5.
        JsonObject row = new JsonObject();
        row.addProperty("userId", 1);
        row.addProperty("goodsId", 9);
        row.addProperty("type", 1);
        row.addProperty("createTime", "2026-12-10 09:00:00");
        server.store().table("favorites").add(row);
        Activity host = host();
        CommonListActivity.start(host, 2, true);
        Activity list = next(host);
        TestServer.await(() -> texts(list).contains("感冒灵颗粒"));
        List<String> shown = texts(list);
        assertTrue(shown.indexOf("电子血压计") < shown.indexOf("感冒灵颗粒"));
        // findViewById returns the first delete button in tree order, that of the top row, goods
        // 9.
        click(list, R.id.tv_btn_delete);
        TestServer.await(() -> !texts(list).contains("电子血压计"));
        // Only goods 9's row is gone; the favourite of goods 5 stays.
        assertEquals(null, favourite(9));
        assertNotNull(favourite(5));
    }

    // ---- helpers ----

    private JsonObject favourite(int goodsId) {
        // where matches userId as the string "1", then goodsId is compared as a number; the first
        // match is returned, and null means the user has no such favourite.
        for (JsonObject f : server.store().where("favorites", "userId", "1")) {
            if (f.get("goodsId").getAsInt() == goodsId) return f;
        }
        return null;
    }

    /** The goods the search lists: those without a goodsStatus or with status 1. */
    private List<JsonObject> onSale() {
        // A goods without goodsStatus counts as on sale; status 0 or 2 leaves it out.
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : server.store().rows("goods")) {
            if (!g.has("goodsStatus") || g.get("goodsStatus").getAsInt() == 1) out.add(g);
        }
        return out;
    }

    /**
     * Counts goods on sale whose manufacturerName is the one picked in the drawer, the row count
     * the filtered list must reach.
     */
    private int tongren() {
        int n = 0;
        for (JsonObject g : onSale()) {
            if ("同仁堂制药厂".equals(g.get("manufacturerName").getAsString())) n++;
        }
        return n;
    }

    /**
     * The best-selling goods on sale, by the sales of the goods row or else of its goodsStats row
     * (0 for goods of other areas that have neither).
     */
    private String topSeller() {
        // For example, goods A with sales 30 on its own row, goods B with no sales field but a
        // stats row of 50, and goods C with neither (0): B wins.
        Store store = server.store();
        String best = null;
        // Starting below zero lets a goods with 0 sales still be chosen, so the result is null
        // only when nothing is on sale.
        double most = -1;
        for (JsonObject g : onSale()) {
            JsonObject stats = store.first("goodsStats", "goodsId", g.get("id").getAsString());
            JsonObject from = g.has("sales") ? g : stats;
            double sales = from == null ? 0 : from.get("sales").getAsDouble();
            // Strict comparison keeps the first goods in store order when sales tie.
            if (sales > most) {
                most = sales;
                best = g.get("name").getAsString();
            }
        }
        return best;
    }

    /** The first goods name the screen shows. */
    private String firstGoods(Activity activity) {
        // Walks the screen texts in tree order and returns the first that names a goods row; an
        // empty string when none does, so a waiting caller keeps waiting.
        for (String text : texts(activity)) {
            if (server.store().first("goods", "name", text) != null) return text;
        }
        return "";
    }

    /**
     * Measures and lays out the decor view at exactly 720 by 1280 px, so views that appear only
     * after layout, such as list rows, exist before they are read or tapped.
     */
    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    private static List<String> texts(Activity activity) {
        layout(activity);
        return Views.texts(activity.getWindow().getDecorView());
    }

    /** Taps the shown text's nearest clickable ancestor, then lets the answers arrive. */
    private static void click(Activity activity, String text) {
        click(activity, activity.getWindow().getDecorView(), text);
    }

    /** Taps the text shown within the given part of the screen. */
    private static void click(Activity activity, View within, String text) {
        layout(activity);
        View v = Views.withText(within, text);
        assertNotNull("no " + text + " in " + texts(activity), v);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        settle(activity);
    }

    /**
     * Taps the first view with the id in tree order, then settles.
     */
    private static void click(Activity activity, int id) {
        layout(activity);
        activity.findViewById(id).performClick();
        settle(activity);
    }

    /** A plain activity to start the screens from, as the app's screens do. */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * getNextStartedActivity takes the oldest started intent off the queue, so each call moves one
     * screen forward.
     */
    private static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into a test failure.
            throw new AssertionError(e);
        }
    }

    /** Lets answers arrive and time pass, drawing the screen as frames do (a drawer slides in on draw). */
    private static void settle(Activity activity) {
        // One bitmap-backed canvas of the window's size is reused for every frame.
        Canvas canvas = new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888));
        // 20 rounds give 1 s of looper time at 50 ms each, and the 20 ms real sleeps add at least
        // 400 ms of wall time for work outside the main looper.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            layout(activity);
            activity.getWindow().getDecorView().draw(canvas);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
