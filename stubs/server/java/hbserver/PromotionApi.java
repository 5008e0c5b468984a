/*
 * Stand-in backend of the shop app (the real backend is not available): the promotion areas.
 * Data in stubs/server/seed-promotions.json:
 *  - "flashSales" slots {id, startOffsetHours, hours, sections[{type, desc}]}: the slot starts
 *    startOffsetHours after the current whole hour, so the seed always holds an ended, a running and
 *    a coming slot; "flashSaleGoods" {id, flashSaleId, type, goodsId, price, maximum, stock, desc}
 *    (a grab lowers stock); "flashSaleGrabs" {id, code, userId, flashSaleId, goodsId, quantity}.
 *  - "specials" {goodsId, activity (0 goods special, 1 activity special), price, drugType}: the
 *    special-price areas; "discounts" {goodsId, drugType (1 discount, 3 special), price}: the
 *    discount area, whose discount is price / the goods' sellingPrice.
 *  - "areaGoods" {area, type, goodsId}: goods of the promotion page tabs (area "promotionPage",
 *    type = the tab's pageType) and of the franchise zone (area "franchise", type 1..4).
 *  - "promotionPage" rows {position (promotionalBanner / promotionalEntry), ...HomeBanner fields},
 *    "promotionTabs" {name, pageType}; the page's coupons are the "coupons" rows with
 *    area "promotion".
 *  - "brandArea" rows {position "banner", ...HomeBanner fields}; the brands are the shared
 *    "brands" table (logo, goods counted from "goods").
 *  - "clinicCategories" {id, name, parentId, icon}: the clinic category tree, goods counted by
 *    their clinicCategoryId.
 *  - "combinationSales" {id, name, description, appCoverColor, appCoverPictureUrl,
 *    appAdvertisementPictureUrl, endOffsetDays, goodsIds[]}.
 * Claimed coupons go into "userCoupons" {userId, couponId, status 0}, grabbed flash-sale goods into
 * "cart" {userId, goodsId, number, selection, basketType, price}, as the cart endpoints keep them.
 */
package hbserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class PromotionApi {

    /** No flash sale at all: the app shows the message and closes the flash-sale screen. */
    static final String NO_FLASH_SALE = "200508";
    /** A grab outside the slot's time. */
    static final String FLASH_SALE_CLOSED = "200509";
    /** Cart line type of a flash-sale goods (Goods.cartBasketType: 5 活动). */
    static final int BASKET_ACTIVITY = 5;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ROOT);

    private PromotionApi() {
    }

    static void register(Server s) {
        // home / promotion page coupons, one at a time (the claim-all is coupon/getCoupon)
        s.register("coupon/getCouponOne", PromotionApi::claimCoupon);
        // flash sale
        s.register("flashsale/getGroupAndGoods", PromotionApi::flashSales);
        s.register("flashsale/getFlashSaleGoodQuantity", PromotionApi::flashSaleStock);
        s.register("flashsale/addFlashSaleBasket", PromotionApi::grab);
        s.register("flashSale/result/", PromotionApi::grabResult);
        // special prices, discounts, ladder prices
        s.register("promotion/promotionActivity", PromotionApi::specials);
        s.register("promotion/discountActivityList", PromotionApi::discounts);
        s.register("ladderPrice/searchList", PromotionApi::ladderGoods);
        // promotion page, franchise goods
        s.register("goods/ad/adPromotionByApp", PromotionApi::promotionPage);
        s.register("goods/listGoods", PromotionApi::areaGoods);
        // brands, clinic categories, combination sales
        s.register("goods/area/brandByCondition", PromotionApi::brands);
        s.register("GoodsCate/clinicMenu", PromotionApi::clinicMenu);
        s.register("CombinationSale/list", PromotionApi::combinations);
        s.register("goods/listCombinationGoods", PromotionApi::combinationGoods);
    }

    // ---- coupons ----

    /**
     * POST coupon/getCouponOne {couponId: [id]}: the user receives the coupon (a "userCoupons" row,
     * status 0 unused). A coupon already received or unknown is refused with its reason.
     */
    public static Answer claimCoupon(Request req) {
        JsonObject user = req.requireUser();
        List<String> ids = req.list("couponId");
        if (ids.isEmpty()) {
            return Answer.fail(Answer.BAD_PARAM, "请选择优惠券");
        }
        String userId = Store.text(user, "id");
        for (String id : ids) {
            if (req.store().first("coupons", "id", id.trim()) == null) {
                return Answer.fail(Answer.BAD_PARAM, "优惠券不存在");
            }
            if (hasCoupon(req.store(), userId, id.trim())) {
                return Answer.fail(Answer.BAD_PARAM, "该优惠券已领取");
            }
        }
        for (String id : ids) {
            JsonObject row = new JsonObject();
            row.addProperty("userId", Long.parseLong(userId));
            row.addProperty("couponId", Long.parseLong(id.trim()));
            row.addProperty("status", 0);
            req.store().insert("userCoupons", row);
        }
        return Answer.ok("领取成功");
    }

    static boolean hasCoupon(Store store, String userId, String couponId) {
        for (JsonObject row : store.where("userCoupons", "userId", userId)) {
            if (couponId.equals(Store.text(row, "couponId"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The time in ms, read through java.time: under Robolectric System.currentTimeMillis() of the
     * classes it loads is its simulated clock, while the slot times come from LocalDateTime.now().
     */
    static long now() {
        return java.time.Instant.now().toEpochMilli();
    }

    // ---- flash sale ----

    private static LocalDateTime slotStart(JsonObject slot) {
        LocalDateTime hour = LocalDateTime.now().truncatedTo(ChronoUnit.HOURS);
        return hour.plusHours(slot.get("startOffsetHours").getAsLong());
    }

    private static LocalDateTime slotEnd(JsonObject slot) {
        return slotStart(slot).plusHours(slot.get("hours").getAsLong());
    }

    /** 0 ended, 1 running, 2 not started (as the app's SeckillItem.status). */
    private static int slotStatus(JsonObject slot) {
        LocalDateTime now = LocalDateTime.now();
        if (now.isAfter(slotEnd(slot))) {
            return 0;
        }
        return now.isBefore(slotStart(slot)) ? 2 : 1;
    }

    private static boolean grabbed(Store store, JsonObject user, String slotId, String goodsId) {
        if (user == null) {
            return false;
        }
        for (JsonObject g : store.where("flashSaleGrabs", "userId", Store.text(user, "id"))) {
            if (slotId.equals(Store.text(g, "flashSaleId")) && goodsId.equals(Store.text(g, "goodsId"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * GET flashsale/getGroupAndGoods: the slots by start time (List<SeckillItem>), each with its
     * sections and their goods, live stock and whether this user has grabbed them. No slot: 200508.
     * The slot's status is left to the app, which sets it from the times and the server's now.
     */
    public static Answer flashSales(Request req) {
        Store store = req.store();
        JsonObject user = req.user();
        List<JsonObject> slots = store.rows("flashSales");
        if (slots.isEmpty()) {
            return Answer.fail(NO_FLASH_SALE, "暂无秒杀活动");
        }
        slots.sort(Comparator.comparing(PromotionApi::slotStart));
        long now = now();
        JsonArray out = new JsonArray();
        for (JsonObject slot : slots) {
            String slotId = Store.text(slot, "id");
            int status = slotStatus(slot);
            int goingStatus = status == 1 ? 1 : status == 0 ? 2 : 0;
            JsonObject item = new JsonObject();
            item.addProperty("startTime", TIME.format(slotStart(slot)));
            item.addProperty("endTime", TIME.format(slotEnd(slot)));
            item.addProperty("now", now);
            JsonArray typeList = new JsonArray();
            JsonArray sections = slot.has("sections") ? slot.getAsJsonArray("sections") : new JsonArray();
            for (JsonElement e : sections) {
                JsonObject section = e.getAsJsonObject();
                String type = Store.text(section, "type");
                JsonArray goodsList = new JsonArray();
                for (JsonObject fg : store.where("flashSaleGoods", "flashSaleId", slotId)) {
                    if (!type.equals(Store.text(fg, "type"))) {
                        continue;
                    }
                    JsonObject goods = store.first("goods", "id", Store.text(fg, "goodsId"));
                    if (goods == null) {
                        continue;
                    }
                    JsonObject g = new JsonObject();
                    g.add("goodsId", goods.get("id"));
                    g.add("flashSaleInfoId", slot.get("id"));
                    g.add("name", goods.get("name"));
                    g.add("specification", goods.get("specification"));
                    g.add("manufacturerName", goods.get("manufacturerName"));
                    g.add("expirationDate", goods.get("expirationDate"));
                    g.add("desc", fg.get("desc"));
                    g.add("list", goods.get("list"));
                    g.addProperty("picture", firstImage(goods));
                    g.add("price", fg.get("price"));
                    g.addProperty("originalPrice", Double.parseDouble(Store.text(goods, "sellingPrice")));
                    g.add("maximum", fg.get("maximum"));
                    g.add("quantity", fg.get("stock"));
                    g.addProperty("legalityStatus", 1);
                    g.addProperty("goingStatus", goingStatus);
                    g.addProperty("cartBasketStatus",
                            grabbed(store, user, slotId, Store.text(goods, "id")) ? 1 : 0);
                    goodsList.add(g);
                }
                JsonObject result = new JsonObject();
                result.add("desc", section.get("desc"));
                result.add("startTime", item.get("startTime"));
                result.add("endTime", item.get("endTime"));
                result.addProperty("now", now);
                result.add("goodsList", goodsList);
                JsonObject typeItem = new JsonObject();
                typeItem.add("type", section.get("type"));
                typeItem.add("result", result);
                typeList.add(typeItem);
            }
            item.add("typeList", typeList);
            out.add(item);
        }
        return Answer.ok(out);
    }

    private static JsonObject flashGoods(Store store, String slotId, String goodsId) {
        for (JsonObject fg : store.where("flashSaleGoods", "flashSaleId", slotId)) {
            if (goodsId.equals(Store.text(fg, "goodsId"))) {
                return fg;
            }
        }
        return null;
    }

    /**
     * POST flashsale/getFlashSaleGoodQuantity {data: [FlashGoods{infoId, goodsId}]}: the same pairs
     * with their live stock as quantity (unknown pairs are left out).
     */
    public static Answer flashSaleStock(Request req) {
        JsonArray out = new JsonArray();
        for (String text : req.list("data")) {
            JsonObject asked;
            try {
                asked = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                return Answer.fail(Answer.BAD_PARAM, "参数 data 不是商品列表");
            }
            JsonObject fg = flashGoods(req.store(), Store.text(asked, "infoId"), Store.text(asked, "goodsId"));
            if (fg == null) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("infoId", fg.get("flashSaleId"));
            row.add("goodsId", fg.get("goodsId"));
            row.add("quantity", fg.get("stock"));
            out.add(row);
        }
        return Answer.ok(out);
    }

    /**
     * POST JSON flashsale/addFlashSaleBasket {goods_id, quantity, flash_sale_info_id}: grabs the
     * quantity from the slot's stock into the user's cart. Content "1" grabbed, "0" sold out (the
     * stock is below the quantity), "3" already grabbed by this user (the app shows the message).
     * A slot not running is refused (200509).
     */
    public static Answer grab(Request req) {
        JsonObject user = req.requireUser();
        String slotId = req.require("flash_sale_info_id");
        String goodsId = req.require("goods_id");
        int quantity = req.intParam("quantity", 0);
        Store store = req.store();
        JsonObject slot = store.first("flashSales", "id", slotId);
        JsonObject fg = slot == null ? null : flashGoods(store, slotId, goodsId);
        if (fg == null) {
            return Answer.fail(Answer.BAD_PARAM, "秒杀商品不存在");
        }
        if (quantity <= 0) {
            return Answer.fail(Answer.BAD_PARAM, "抢购数量有误");
        }
        int status = slotStatus(slot);
        if (status == 2) {
            return Answer.fail(FLASH_SALE_CLOSED, "秒杀尚未开始");
        }
        if (status == 0) {
            return Answer.fail(FLASH_SALE_CLOSED, "秒杀已结束");
        }
        if (grabbed(store, user, slotId, goodsId)) {
            return new Answer(200, Answer.OK, "您已抢购过该商品", "3");
        }
        int stock = fg.get("stock").getAsInt();
        if (stock < quantity) {
            return new Answer(200, Answer.OK, "已售罄", "0");
        }
        fg.addProperty("stock", stock - quantity);
        JsonObject grab = new JsonObject();
        grab.add("userId", user.get("id"));
        grab.addProperty("flashSaleId", Long.parseLong(slotId));
        grab.addProperty("goodsId", Long.parseLong(goodsId));
        grab.addProperty("quantity", quantity);
        store.insert("flashSaleGrabs", grab);
        grab.addProperty("code", "FS" + Store.text(grab, "id"));
        JsonObject line = new JsonObject();
        line.add("userId", user.get("id"));
        line.addProperty("goodsId", Long.parseLong(goodsId));
        line.addProperty("number", quantity);
        line.addProperty("selection", 1);
        line.addProperty("basketType", BASKET_ACTIVITY);
        line.add("price", fg.get("price"));
        line.addProperty("flashSaleId", Long.parseLong(slotId));
        store.insert("cart", line);
        return new Answer(200, Answer.OK, "抢购成功", "1");
    }

    /** GET flashSale/result/{code}: "1" when the grab of that submit code went through, else "0". */
    public static Answer grabResult(Request req) {
        JsonObject grab = req.store().first("flashSaleGrabs", "code", req.pathTail());
        return grab == null ? new Answer(200, Answer.OK, "抢购失败", "0")
                : new Answer(200, Answer.OK, "抢购成功", "1");
    }

    // ---- goods lists ----

    private static String firstImage(JsonObject goods) {
        JsonElement list = goods.get("list");
        if (list != null && list.isJsonArray() && list.getAsJsonArray().size() > 0) {
            String t = Store.text(list.getAsJsonArray().get(0).getAsJsonObject(), "thumbnail");
            return t == null ? "" : t;
        }
        return "";
    }

    private static boolean inCart(Store store, JsonObject user, String goodsId) {
        if (user == null) {
            return false;
        }
        for (JsonObject line : store.where("cart", "userId", Store.text(user, "id"))) {
            if (goodsId.equals(Store.text(line, "goodsId"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean matches(JsonObject goods, String keywords) {
        if (keywords == null || keywords.trim().isEmpty()) {
            return true;
        }
        String k = keywords.trim();
        for (String f : new String[]{"name", "manufacturerName", "specification", "brandName"}) {
            String v = Store.text(goods, f);
            if (v != null && v.contains(k)) {
                return true;
            }
        }
        return false;
    }

    private static double price(JsonObject goods) {
        String p = Store.text(goods, "sellingPrice");
        return p == null ? 0 : Double.parseDouble(p);
    }

    /** The special or discount price of a goods (a cart line of basket type 5 is sold at it), or null. */
    static JsonElement activityPrice(Store store, long goodsId) {
        for (String table : new String[]{"specials", "discounts"}) {
            JsonObject row = store.first(table, "goodsId", String.valueOf(goodsId));
            if (row != null) {
                return row.get("price");
            }
        }
        return null;
    }

    /** The discount the goods card shows (price / original, to two places); 1 without an original price. */
    private static double discount(double price, double original) {
        return original > 0 ? Math.round(price * 100 / original) / 100.0 : 1;
    }

    /** A goods row as the app's ActivitGoods, sold at the given price. */
    private static JsonObject activitGoods(Store store, JsonObject user, JsonObject goods, double price) {
        JsonObject a = new JsonObject();
        a.add("id", goods.get("id"));
        a.addProperty("img", firstImage(goods));
        for (String f : new String[]{"name", "manufacturerName", "specification", "unit", "expirationDate",
                "minimum", "maximum", "packages", "piece", "restriction", "priceEnable", "stepValue"}) {
            a.add(f, goods.get(f));
        }
        a.addProperty("sellingPrice", String.format(Locale.ROOT, "%.2f", price));
        a.addProperty("retailPrice", Store.text(goods, "sellingPrice"));
        double original = price(goods);
        a.addProperty("preferentialPercent", discount(price, original));
        a.addProperty("couponAfterPrice", price);
        a.addProperty("isInCart", inCart(store, user, Store.text(goods, "id")) ? 1 : 0);
        a.add("stockNum", goods.get("quantity"));
        a.addProperty("cartBasketType", BASKET_ACTIVITY);
        return a;
    }

    private static JsonObject pageList(Request req, List<JsonObject> rows) {
        JsonArray data = new JsonArray();
        for (JsonObject o : req.page(rows, 40)) {
            data.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }

    /**
     * POST promotion/promotionActivity {keywords, drugType, isChoose, isGift, pageNumber (1-based),
     * isActivityPromotion}: the specials of that kind (PageList<ActivitGoods>, 40 a page); drugType
     * 0 any, isChoose 1 only goods in stock.
     */
    public static Answer specials(Request req) {
        Store store = req.store();
        JsonObject user = req.user();
        String activity = String.valueOf(req.intParam("isActivityPromotion", 0));
        int drugType = req.intParam("drugType", 0);
        boolean choose = req.intParam("isChoose", 0) == 1;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : store.where("specials", "activity", activity)) {
            JsonObject goods = store.first("goods", "id", Store.text(s, "goodsId"));
            if (goods == null || !matches(goods, req.param("keywords"))
                    || (drugType != 0 && drugType != s.get("drugType").getAsInt())
                    || (choose && goods.get("quantity").getAsDouble() <= 0)) {
                continue;
            }
            rows.add(activitGoods(store, user, goods, s.get("price").getAsDouble()));
        }
        return Answer.ok(pageList(req, rows));
    }

    /**
     * The discount filter of the discount area: 0 any, 1 below 40%, 4 40-70%, 7 70-80%, 8 from 80%
     * of the normal price, as the goods card shows it (discount).
     */
    private static boolean inDiscountBand(int band, double ratio) {
        switch (band) {
            case 0:
                return true;
            case 1:
                return ratio < 0.4;
            case 4:
                return ratio >= 0.4 && ratio < 0.7;
            case 7:
                return ratio >= 0.7 && ratio < 0.8;
            case 8:
                return ratio >= 0.8;
            default:
                return false;
        }
    }

    /**
     * POST promotion/discountActivityList {pageNumber (1-based), pageSize, drugType (0 any, 1
     * discount, 3 special), discount (band)}: PageList<ActivitGoods>.
     */
    public static Answer discounts(Request req) {
        Store store = req.store();
        JsonObject user = req.user();
        int drugType = req.intParam("drugType", 0);
        int band = req.intParam("discount", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : store.rows("discounts")) {
            JsonObject goods = store.first("goods", "id", Store.text(d, "goodsId"));
            if (goods == null || (drugType != 0 && drugType != d.get("drugType").getAsInt())) {
                continue;
            }
            double p = d.get("price").getAsDouble();
            double original = price(goods);
            if (!inDiscountBand(band, discount(p, original))) {
                continue;
            }
            rows.add(activitGoods(store, user, goods, p));
        }
        return Answer.ok(pageList(req, rows));
    }

    /** A goods row as the app's Goods (the row itself, its label codes, whether it is in the user's cart). */
    private static JsonObject goodsBean(Store store, JsonObject user, JsonObject goods) {
        JsonObject g = goods.deepCopy();
        g.addProperty("isInCart", inCart(store, user, Store.text(goods, "id")) ? 1 : 0);
        if (!g.has("label")) { // the app's lists read the label codes without a null check
            g.add("label", new JsonArray());
        }
        return g;
    }

    /**
     * POST ladderPrice/searchList {isChoose, keyWords, pageSize, pageNumber (1-based)}: the goods
     * that have price steps (PageResult<Goods>); isChoose 1 only those this shop may buy now (price
     * shown and in stock).
     */
    public static Answer ladderGoods(Request req) {
        Store store = req.store();
        JsonObject user = req.user();
        boolean choose = req.intParam("isChoose", 0) == 1;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject goods : store.rows("goods")) {
            JsonElement steps = goods.get("tieredPricingList");
            if (steps == null || !steps.isJsonArray() || steps.getAsJsonArray().size() == 0
                    || !matches(goods, req.param("keyWords"))) {
                continue;
            }
            if (choose && (!goods.get("priceEnable").getAsBoolean() || goods.get("quantity").getAsDouble() <= 0)) {
                continue;
            }
            rows.add(goodsBean(store, user, goods));
        }
        return Answer.ok(pageList(req, rows));
    }

    private static JsonArray banners(Store store, String table, String position) {
        JsonArray out = new JsonArray();
        for (JsonObject row : store.where(table, "position", position)) {
            JsonObject b = row.deepCopy();
            b.remove("position");
            out.add(b);
        }
        return out;
    }

    /**
     * GET goods/ad/adPromotionByApp: the promotion page (PromItem): banners, entries, the tabs and
     * the page's coupons, each marked receive 1 when this user has it.
     */
    public static Answer promotionPage(Request req) {
        Store store = req.store();
        JsonObject user = req.user();
        JsonObject out = new JsonObject();
        out.addProperty("alert", "");
        out.add("promotionalBanner", banners(store, "promotionPage", "promotionalBanner"));
        out.add("promotionalEntry", banners(store, "promotionPage", "promotionalEntry"));
        JsonArray tabs = new JsonArray();
        for (JsonObject t : store.rows("promotionTabs")) {
            tabs.add(t.deepCopy());
        }
        out.add("promotionalInfo", tabs);
        JsonArray coupons = new JsonArray();
        for (JsonObject c : store.where("coupons", "area", "promotion")) {
            JsonObject item = new JsonObject();
            item.add("id", c.get("id"));
            item.add("name", c.get("description"));
            item.add("title", c.get("description"));
            item.add("denomination", c.get("denomination"));
            item.add("useCondition", c.get("useCondition"));
            item.addProperty("receive",
                    user != null && hasCoupon(store, Store.text(user, "id"), Store.text(c, "id")) ? 1 : 0);
            coupons.add(item);
        }
        out.add("promotionalCoupon", coupons);
        return Answer.ok(out);
    }

    /** The areas of goods/listGoods by columnType: 9 the promotion page tabs, 4 the franchise zone. */
    private static final Map<String, String> AREAS = new LinkedHashMap<>();

    static {
        AREAS.put("9", "promotionPage");
        AREAS.put("4", "franchise");
    }

    /**
     * POST goods/listGoods {pageSize, pageNumber (1-based), columnType, pageType, keywords}: the
     * goods of an area's tab (franchise pageType 0 = all its goods) as the app's paged list
     * {pageNumber, pageSize, totalPage, totalRecords, list}.
     */
    public static Answer areaGoods(Request req) {
        Store store = req.store();
        JsonObject user = req.user();
        String area = AREAS.get(req.param("columnType", ""));
        if (area == null) {
            return Answer.fail(Answer.BAD_PARAM, "未知的专区");
        }
        String pageType = req.param("pageType", "");
        boolean all = "franchise".equals(area) && ("0".equals(pageType) || pageType.isEmpty());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : store.where("areaGoods", "area", area)) {
            if (!all && !pageType.equals(Store.text(a, "type"))) {
                continue;
            }
            JsonObject goods = store.first("goods", "id", Store.text(a, "goodsId"));
            if (goods != null && matches(goods, req.param("keywords"))) {
                rows.add(goodsBean(store, user, goods));
            }
        }
        int pageSize = Math.max(1, req.intParam("pageSize", 40));
        int pageNumber = Math.max(1, req.intParam("pageNumber", 1));
        JsonArray list = new JsonArray();
        for (JsonObject o : req.page(rows, 40)) {
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.addProperty("pageNumber", pageNumber);
        out.addProperty("pageSize", pageSize);
        out.addProperty("totalPage", (rows.size() + pageSize - 1) / pageSize);
        out.addProperty("totalRecords", rows.size());
        out.add("list", list);
        return Answer.ok(out);
    }

    /**
     * POST goods/area/brandByCondition {keyWords, pageNumber (1-based), pageSize}: the brand zone
     * (NewBrandBean): its banners and the brands (HomeUnit id, name, logo as img, goods count as
     * title), filtered by name.
     */
    public static Answer brands(Request req) {
        Store store = req.store();
        String key = req.param("keyWords", "").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : store.rows("brands")) {
            String name = Store.text(b, "name");
            if (!key.isEmpty() && (name == null || !name.contains(key))) {
                continue;
            }
            int count = store.where("goods", "brandId", Store.text(b, "id")).size();
            JsonObject unit = new JsonObject();
            unit.add("id", b.get("id"));
            unit.add("name", b.get("name"));
            unit.addProperty("img", b.has("logo") ? Store.text(b, "logo") : "");
            unit.addProperty("title", count + "种商品");
            unit.addProperty("position", "brand");
            rows.add(unit);
        }
        JsonArray list = new JsonArray();
        for (JsonObject o : req.page(rows, 1000)) {
            list.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("banner", banners(store, "brandArea", "banner"));
        out.add("list", list);
        return Answer.ok(out);
    }

    /**
     * GET GoodsCate/clinicMenu: the clinic category tree (List<CateItem> {id, categoryName, icon,
     * count, subList}); count is the number of goods under the category and its children.
     */
    public static Answer clinicMenu(Request req) {
        return Answer.ok(clinicChildren(req.store(), "0"));
    }

    private static JsonArray clinicChildren(Store store, String parentId) {
        JsonArray out = new JsonArray();
        for (JsonObject c : store.where("clinicCategories", "parentId", parentId)) {
            JsonArray sub = clinicChildren(store, Store.text(c, "id"));
            int count = store.where("goods", "clinicCategoryId", Store.text(c, "id")).size();
            for (JsonElement s : sub) {
                count += s.getAsJsonObject().get("count").getAsInt();
            }
            JsonObject item = new JsonObject();
            item.add("id", c.get("id"));
            item.add("categoryName", c.get("name"));
            item.addProperty("icon", c.has("icon") ? Store.text(c, "icon") : "");
            item.addProperty("count", count);
            item.add("subList", sub);
            out.add(item);
        }
        return out;
    }

    // ---- combination sales ----

    private static long endDate(JsonObject sale) {
        return LocalDateTime.now().truncatedTo(ChronoUnit.DAYS).plusDays(sale.get("endOffsetDays").getAsLong())
                .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /**
     * GET CombinationSale/list: the running combination sales (List<RelationBean>) with the server
     * time and their goods.
     */
    public static Answer combinations(Request req) {
        Store store = req.store();
        long now = now();
        JsonArray out = new JsonArray();
        for (JsonObject sale : store.rows("combinationSales")) {
            long end = endDate(sale);
            if (end <= now) {
                continue;
            }
            JsonObject bean = new JsonObject();
            for (String f : new String[]{"id", "name", "description", "appCoverColor", "appCoverPictureUrl"}) {
                bean.add(f, sale.get(f));
            }
            bean.addProperty("endDate", end);
            bean.addProperty("now", String.valueOf(now));
            JsonArray goods = new JsonArray();
            for (JsonElement id : sale.getAsJsonArray("goodsIds")) {
                JsonObject g = store.first("goods", "id", id.getAsString());
                if (g == null) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.add("id", g.get("id"));
                item.addProperty("img", firstImage(g));
                item.add("name", g.get("name"));
                item.add("specification", g.get("specification"));
                item.add("sellingPrice", g.get("sellingPrice"));
                item.addProperty("retailPrice", Store.text(g, "retailPrice"));
                goods.add(item);
            }
            bean.add("goods", goods);
            out.add(bean);
        }
        return Answer.ok(out);
    }

    /**
     * POST goods/listCombinationGoods {combinationSaleId, orderColumn (0 as set, 1 sales, 2 price),
     * orderRule (1 ascending, 2 descending), keywords, pageSize, clientType, pageNumber (1-based)}:
     * {combinationSaleInfo {systemCurrentTime, endDate, description, appAdvertisementPictureUrl},
     * goods [Goods]}.
     */
    public static Answer combinationGoods(Request req) {
        Store store = req.store();
        JsonObject user = req.user();
        JsonObject sale = store.first("combinationSales", "id", req.require("combinationSaleId"));
        if (sale == null || endDate(sale) <= now()) {
            return Answer.fail(Answer.BAD_PARAM, "组合购活动不存在或已结束");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement id : sale.getAsJsonArray("goodsIds")) {
            JsonObject g = store.first("goods", "id", id.getAsString());
            if (g != null && matches(g, req.param("keywords"))) {
                rows.add(goodsBean(store, user, g));
            }
        }
        String column = req.param("orderColumn", "0");
        Comparator<JsonObject> order = null;
        if ("2".equals(column)) {
            order = Comparator.comparingDouble(PromotionApi::price);
        } else if ("1".equals(column)) {
            order = Comparator.comparingInt(g -> g.has("sales") ? g.get("sales").getAsInt() : 0);
        }
        if (order != null) {
            rows.sort("2".equals(req.param("orderRule", "2")) ? order.reversed() : order);
        }
        JsonObject info = new JsonObject();
        info.addProperty("systemCurrentTime", now());
        info.addProperty("endDate", endDate(sale));
        info.add("description", sale.get("description"));
        info.add("appAdvertisementPictureUrl", sale.get("appAdvertisementPictureUrl"));
        JsonArray goods = new JsonArray();
        for (JsonObject o : req.page(rows, 40)) {
            goods.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("combinationSaleInfo", info);
        out.add("goods", goods);
        return Answer.ok(out);
    }
}
