/*
 * Stand-in backend of the shop app (the real backend is not available): the endpoints the start
 * and the home page call (MainActivity's cart badge, MsgManger's unread count and user data, the
 * home index, its recommend strip, pop-up advert and goods tabs).
 * Data: seed-home.json (adverts per position, shortcut entries, the flash sale strip, coupons, the
 * week selection, recommended sections, goods tabs, brand logos, customer service, images as
 * data: URLs) and the shared catalogue (goods, brands) of seed-goods.json.
 */
package hbserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public final class HomeApi {

    private HomeApi() {
    }

    static void register(Server s) {
        // start: the cart badge of MainActivity (CommonApi.buildGetBasketCount) and MsgManger
        s.register("cart/getBasketCount", HomeApi::basketCount);
        s.register("user/message/getUnreadMessageNumber", HomeApi::unreadMessages);
        s.register("user/info/myHomePage", HomeApi::myHomePage);
        // home page (newBuildIndexApi, buildHomeTjApi, BuildIndexButApi, buildGoodsTabMenuApi)
        s.register("goods/ad/adIndexByApp", HomeApi::index);
        s.register("goods/ad/adByTopIcId", HomeApi::topIcAds);
        s.register("goods/ad/adIndexByPosition", HomeApi::adsByPosition);
        s.register("goods/tab/li", HomeApi::goodsTabs);
    }

    // ---- start ----

    /**
     * GET cart/getBasketCount: how many rows the cart table holds for the user, as text
     * (ResponseData<String>). Without a log-in there is no cart: "0".
     */
    public static Answer basketCount(Request req) {
        JsonObject user = req.user();
        if (user == null) {
            return Answer.ok("0");
        }
        return Answer.ok(String.valueOf(req.store().where("cart", "userId", Store.text(user, "id")).size()));
    }

    /**
     * GET user/message/getUnreadMessageNumber → NoticeMsg {system, proposal, feedback: {number,
     * title}}: the user's unread messages of each kind (MineApi keeps the messages).
     */
    public static Answer unreadMessages(Request req) {
        return Answer.ok(MineApi.unreadCounts(req.store(), req.requireUser()));
    }

    /**
     * GET user/info/myHomePage → AboutBean {personalBasicInfo, myAssets, customerService,
     * myLicence [{name, value}], processReceipt}, from the user row (type 1 pharmacy / 2 clinic /
     * 3 chain / 4 business, vip, franchise, balance, credit, points), the user's account
     * (balance, credit, points), coupons and licences (MineApi) and the customer service row.
     */
    public static Answer myHomePage(Request req) {
        JsonObject user = req.requireUser();
        Store store = req.store();
        String userId = Store.text(user, "id");

        JsonObject info = new JsonObject();
        info.addProperty("username", Store.text(user, "username"));
        info.addProperty("merchantName", Store.text(user, "name"));
        info.addProperty("vip", intOf(user, "vip", 0));
        info.addProperty("type", intOf(user, "type", "clinic".equals(Store.text(user, "username")) ? 2 : 1));
        info.addProperty("franchise", intOf(user, "franchise", 0));
        info.addProperty("cancellation_type", user.has("cancellation_type") ? Store.text(user, "cancellation_type") : "0");

        JsonObject assets = new JsonObject();
        assets.add("id", user.get("id"));
        assets.addProperty("type", info.get("type").getAsInt());
        JsonObject account = store.first("accounts", "userId", userId);
        account = account == null ? user : account;
        assets.addProperty("balance", doubleOf(account, "balance", 0));
        assets.addProperty("availableCredit", doubleOf(account, "credit", 0));
        assets.addProperty("memberPoints", intOf(account, "points", 0));
        assets.addProperty("userCoupon", store.where("userCoupons", "userId", userId).size());

        JsonObject service = new JsonObject();
        List<JsonObject> services = store.rows("customerService");
        service.addProperty("mobile", services.isEmpty() ? "" : Store.text(services.get(0), "mobile"));

        JsonObject content = new JsonObject();
        content.add("personalBasicInfo", info);
        content.add("myAssets", assets);
        content.add("customerService", service);
        content.add("myLicence", MineApi.myLicence(store, user));
        content.addProperty("processReceipt", "http://appweb.example/#/receipt");
        return Answer.ok(content);
    }

    // ---- home page ----

    /**
     * GET goods/ad/adIndexByApp → NewHomeItem: banner, appIndexUnderBanner and hotEntry adverts,
     * the shortcut entries (appEntry, appEntryNum), today's flash sale strip (IndexFlashSale), the
     * home coupons (appCoupon, receive = 1 when the user holds one), the week selection, brands,
     * the recommended sections (customize), the goods tabs as nav, and the alert text if set.
     */
    public static Answer index(Request req) {
        Store store = req.store();
        JsonObject user = req.user();
        JsonObject home = new JsonObject();
        home.add("banner", ads(store, "banner"));
        home.add("appIndexUnderBanner", ads(store, "appIndexUnderBanner"));
        home.add("hotEntry", ads(store, "hotEntry"));

        JsonArray entries = new JsonArray();
        for (JsonObject e : sorted(store.rows("homeEntries"))) {
            JsonObject o = new JsonObject();
            o.addProperty("name", Store.text(e, "name"));
            o.addProperty("img", img(store, Store.text(e, "img")));
            o.add("targetType", e.get("targetType"));
            o.addProperty("url", Store.text(e, "url"));
            entries.add(o);
        }
        home.add("appEntry", entries);
        home.addProperty("appEntryNum", 4);

        home.add("IndexFlashSale", flashSale(store));

        JsonArray coupons = new JsonArray();
        for (JsonObject c : store.rows("coupons")) {
            if (!c.has("home") || !c.get("home").getAsBoolean()) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.add("id", c.get("id"));
            o.addProperty("name", Store.text(c, "name"));
            o.addProperty("title", Store.text(c, "title"));
            o.addProperty("denomination", doubleOf(c, "denomination", 0));
            o.addProperty("useCondition", doubleOf(c, "useCondition", 0));
            o.addProperty("receive", user != null && hasCoupon(store, Store.text(user, "id"), Store.text(c, "id")) ? 1 : 0);
            coupons.add(o);
        }
        home.add("appCoupon", coupons);

        List<JsonObject> selections = store.rows("homeSelection");
        if (!selections.isEmpty()) {
            JsonObject s = selections.get(0);
            JsonObject o = new JsonObject();
            o.addProperty("name", Store.text(s, "name"));
            o.addProperty("url", Store.text(s, "url"));
            o.add("targetType", s.get("targetType"));
            JsonArray days = new JsonArray();
            for (JsonElement d : s.getAsJsonArray("days")) {
                JsonObject day = new JsonObject();
                day.addProperty("name", Store.text(d.getAsJsonObject(), "name"));
                day.add("list", goodsItems(store, d.getAsJsonObject().getAsJsonArray("goodsIds")));
                days.add(day);
            }
            o.add("data", days);
            home.add("selection", o);
        }

        JsonArray brands = new JsonArray();
        for (JsonObject b : store.rows("brands")) {
            JsonObject o = new JsonObject();
            o.add("id", b.get("id"));
            o.addProperty("name", Store.text(b, "name"));
            JsonObject logo = store.first("brandLogos", "brandId", Store.text(b, "id"));
            o.addProperty("img", logo == null ? Store.text(b, "img") : img(store, Store.text(logo, "img")));
            brands.add(o);
        }
        home.add("brand", brands);

        JsonArray customize = new JsonArray();
        for (JsonObject c : store.rows("homeCustomize")) {
            JsonObject o = new JsonObject();
            o.addProperty("name", Store.text(c, "name"));
            o.addProperty("title", Store.text(c, "title"));
            o.add("targetType", c.get("targetType"));
            o.addProperty("url", Store.text(c, "url"));
            JsonArray banners = new JsonArray();
            for (JsonElement id : c.getAsJsonArray("adIds")) {
                JsonObject a = store.byId("homeAds", id.getAsLong());
                if (a != null) {
                    banners.add(ad(store, a));
                }
            }
            o.add("banner", banners);
            o.add("list", goodsItems(store, c.getAsJsonArray("goodsIds")));
            customize.add(o);
        }
        home.add("customize", customize);

        home.add("nav", goodsTabsJson(store));
        home.add("otherPosition", new JsonArray());
        JsonElement alert = store.get("homeAlert");
        home.add("alert", alert == null ? JsonNull.INSTANCE : alert);
        return Answer.ok(home);
    }

    /**
     * GET goods/ad/adByTopIcId {page, client_type} → List<NewHomeBut>: the adverts of that page
     * (position = page, e.g. index2023); a goods advert carries goods_id.
     */
    public static Answer topIcAds(Request req) {
        String page = req.require("page");
        JsonArray list = new JsonArray();
        for (JsonObject a : sorted(req.store().where("homeAds", "position", page))) {
            JsonObject o = ad(req.store(), a);
            o.add("adId", a.get("id"));
            o.add("goods_id", a.has("goodsId") ? a.get("goodsId") : JsonNull.INSTANCE);
            list.add(o);
        }
        return Answer.ok(list);
    }

    /**
     * POST goods/ad/adIndexByPosition {position, pageNumber (1-based), pageSize} →
     * PageList<HomeItem> {pageNumber, pageSize, totalPage, totalRecords, list}: the adverts of that
     * position (the pop-up advert is position indexPopup).
     */
    public static Answer adsByPosition(Request req) {
        String position = req.require("position");
        int pageNumber = Math.max(1, req.intParam("pageNumber", 1));
        int pageSize = Math.max(1, req.intParam("pageSize", 20));
        List<JsonObject> all = sorted(req.store().where("homeAds", "position", position));
        JsonArray list = new JsonArray();
        for (JsonObject row : req.page(all, 20)) {
            JsonObject o = ad(req.store(), row);
            if (row.has("goodsId")) {
                o.add("id", row.get("goodsId"));
            }
            list.add(o);
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageNumber", pageNumber);
        page.addProperty("pageSize", pageSize);
        page.addProperty("totalPage", (all.size() + pageSize - 1) / pageSize);
        page.addProperty("totalRecords", all.size());
        page.add("list", list);
        return Answer.ok(page);
    }

    /** GET goods/tab/li → List<TabMenuLiBean> {name, goods_ids (ids as text)}. */
    public static Answer goodsTabs(Request req) {
        return Answer.ok(goodsTabsJson(req.store()));
    }

    // ---- helpers ----

    private static JsonArray goodsTabsJson(Store store) {
        JsonArray tabs = new JsonArray();
        for (JsonObject t : store.rows("goodsTabs")) {
            JsonObject o = new JsonObject();
            o.addProperty("name", Store.text(t, "name"));
            JsonArray ids = new JsonArray();
            for (JsonElement id : t.getAsJsonArray("goodsIds")) {
                ids.add(id.getAsString());
            }
            o.add("goods_ids", ids);
            tabs.add(o);
        }
        return tabs;
    }

    /** The adverts of a position, in their sort order, as HomeBanner / HomeItem objects. */
    private static JsonArray ads(Store store, String position) {
        JsonArray list = new JsonArray();
        for (JsonObject a : sorted(store.where("homeAds", "position", position))) {
            JsonObject o = ad(store, a);
            if (a.has("goodsId")) {
                // a goods advert (targetType 2) opens the goods of its id
                o.add("id", a.get("goodsId"));
            }
            list.add(o);
        }
        return list;
    }

    private static JsonObject ad(Store store, JsonObject a) {
        JsonObject o = new JsonObject();
        o.add("id", a.get("id"));
        o.add("adId", a.get("id"));
        o.addProperty("name", Store.text(a, "name"));
        o.addProperty("img", img(store, Store.text(a, "img")));
        o.add("targetType", a.get("targetType"));
        o.addProperty("url", Store.text(a, "url"));
        o.addProperty("params", Store.text(a, "params"));
        o.add("newTab", a.has("newTab") ? a.get("newTab") : JsonNull.INSTANCE);
        o.addProperty("backgroundColor", Store.text(a, "backgroundColor"));
        return o;
    }

    /** Today's flash sale: the strip's goods with their sale price, between today's start and end. */
    private static JsonObject flashSale(Store store) {
        List<JsonObject> rows = store.rows("homeFlashSale");
        if (rows.isEmpty()) {
            return null;
        }
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JsonObject first = rows.get(0);
        JsonObject sale = new JsonObject();
        sale.addProperty("name", Store.text(first, "name"));
        sale.addProperty("startTime", day + " " + Store.text(first, "dailyStart"));
        sale.addProperty("startTimeDisplay", day);
        sale.addProperty("endTime", day + " " + Store.text(first, "dailyEnd"));
        sale.addProperty("now", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        JsonArray list = new JsonArray();
        for (JsonObject r : rows) {
            JsonObject g = store.byId("goods", r.get("goodsId").getAsLong());
            if (g == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.add("uniqueId", r.get("id"));
            o.add("flashSaleInfoId", r.get("id"));
            o.add("id", g.get("id"));
            o.addProperty("name", Store.text(g, "name"));
            o.addProperty("manufacturerName", Store.text(g, "manufacturerName"));
            o.addProperty("specification", Store.text(g, "specification"));
            o.addProperty("unit", Store.text(g, "unit"));
            o.addProperty("expirationDate", Store.text(g, "expirationDate"));
            o.addProperty("picture", thumbnail(g));
            o.addProperty("price", Store.text(r, "price"));
            o.addProperty("originalPrice", Store.text(g, "sellingPrice"));
            o.add("total", r.get("total"));
            o.add("maximum", g.get("maximum"));
            o.add("packages", g.get("packages"));
            o.add("piece", g.get("piece"));
            o.addProperty("priceEnable", !g.has("priceEnable") || g.get("priceEnable").getAsBoolean());
            list.add(o);
        }
        sale.add("list", list);
        return sale;
    }

    /** Goods as home tiles (HomeItem): targetType 2 opens the goods detail of id. */
    private static JsonArray goodsItems(Store store, JsonArray ids) {
        JsonArray list = new JsonArray();
        if (ids == null) {
            return list;
        }
        for (JsonElement id : ids) {
            JsonObject g = store.byId("goods", id.getAsLong());
            if (g == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.add("id", g.get("id"));
            o.addProperty("name", Store.text(g, "name"));
            o.addProperty("img", thumbnail(g));
            o.addProperty("targetType", 2);
            o.addProperty("specification", Store.text(g, "specification"));
            o.addProperty("manufacturerName", Store.text(g, "manufacturerName"));
            o.addProperty("expirationDate", Store.text(g, "expirationDate"));
            o.addProperty("sellingPrice", Store.text(g, "sellingPrice"));
            o.addProperty("retailPrice", Store.text(g, "retailPrice"));
            o.addProperty("priceEnable", !g.has("priceEnable") || g.get("priceEnable").getAsBoolean());
            o.add("goodsLabel", g.has("goodsLabel") ? g.get("goodsLabel") : new JsonArray());
            list.add(o);
        }
        return list;
    }

    private static String thumbnail(JsonObject goods) {
        JsonElement imgs = goods.get("list");
        if (imgs != null && imgs.isJsonArray() && imgs.getAsJsonArray().size() > 0) {
            return Store.text(imgs.getAsJsonArray().get(0).getAsJsonObject(), "thumbnail");
        }
        return "";
    }

    /** "img:<name>" names a row of the images table (its data: URL); anything else is a URL. */
    static String img(Store store, String value) {
        if (value != null && value.startsWith("img:")) {
            JsonObject row = store.first("images", "name", value.substring(4));
            return row == null ? "" : Store.text(row, "data");
        }
        return value == null ? "" : value;
    }

    private static boolean hasCoupon(Store store, String userId, String couponId) {
        for (JsonObject r : store.where("userCoupons", "userId", userId)) {
            if (couponId.equals(Store.text(r, "couponId"))) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> sorted(List<JsonObject> rows) {
        List<JsonObject> list = new ArrayList<>(rows);
        list.sort(Comparator.comparingInt(r -> intOf(r, "sort", 0)));
        return list;
    }

    private static int intOf(JsonObject o, String field, int def) {
        JsonElement e = o.get(field);
        if (e == null || e.isJsonNull()) {
            return def;
        }
        try {
            return (int) e.getAsDouble();
        } catch (RuntimeException ex) {
            return def;
        }
    }

    private static double doubleOf(JsonObject o, String field, double def) {
        JsonElement e = o.get(field);
        if (e == null || e.isJsonNull()) {
            return def;
        }
        try {
            return e.getAsDouble();
        } catch (RuntimeException ex) {
            return def;
        }
    }
}
