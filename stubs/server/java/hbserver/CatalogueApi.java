/*
 * Stand-in backend of the shop app (the real backend is not available): the catalogue endpoints:
 * categories, goods search with its filters and sorts, goods lists and detail,
 * instructions, hot words and suggestions, the ads by page, and the user's favourites.
 * Tables: "goods", "categories" (seed-goods.json, plus rows of seed-catalogue.json), "goodsStats"
 * {goodsId, sales, views, listedAt}, "goodsMedia" {goodsId, hasVideo, video, cover, pictures},
 * "instructions" {goodsId, html}, "hotWords" {hotWords, keywords, type, sort}, "manufacturers"
 * {name, initial}, "ads" {pageName, position, title, img, url, items | goodsIds} (any area's seed
 * may add rows) and "favorites" {userId, goodsId, type, createTime}.
 */
package hbserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class CatalogueApi {

    /** Goods with status other than 1 are off the shelf: left out of searches. */
    static final int ON_SALE = 1;

    private CatalogueApi() {
    }

    static void register(Server s) {
        s.register("GoodsCate/cateLabel", CatalogueApi::cateLabel);
        s.register("goodsCate/cateLabelChild", CatalogueApi::cateLabelChild);
        s.register("GoodsCate/staticMenu/app", CatalogueApi::staticMenu);
        s.register("search/onCondition", CatalogueApi::onCondition);
        s.register("search/specification", CatalogueApi::specifications);
        s.register("search/dosageForm", CatalogueApi::dosageForms);
        s.register("search/manufacturers", CatalogueApi::manufacturers);
        s.register("search/suggest", CatalogueApi::suggest);
        s.register("search/hotWords", CatalogueApi::hotWords);
        s.register("goods/goodsList", CatalogueApi::goodsList);
        s.register("goods/goodsDetail", CatalogueApi::goodsDetail);
        s.register("goods/instruction", CatalogueApi::instruction);
        s.register("goods/ad/byPage", CatalogueApi::adByPage);
        s.register("favorites/addGoods", CatalogueApi::addFavorites);
        s.register("favorites/delGoods", CatalogueApi::delFavorites);
        s.register("user/info/myCollectionGoods", CatalogueApi::myFavorites);
    }

    // ---- categories ----

    /**
     * GET GoodsCate/cateLabel [parentId]: the category tree (List<CateBean> {id, name, level,
     * icon, count, subList}) from the top level, or from the children of parentId.
     */
    public static Answer cateLabel(Request req) {
        long parent = req.longParam("parentId", 0);
        return Answer.ok(cateBeans(req.store(), parent, true));
    }

    /** GET goodsCate/cateLabelChild {id, level}: the direct children of a category (the tabs). */
    public static Answer cateLabelChild(Request req) {
        long id = req.longParam("id", -1);
        if (id < 0) {
            return Answer.fail(Answer.BAD_PARAM, "缺少参数 id");
        }
        return Answer.ok(cateBeans(req.store(), id, false));
    }

    private static JsonArray cateBeans(Store store, long parentId, boolean deep) {
        JsonArray out = new JsonArray();
        for (JsonObject c : children(store, parentId)) {
            JsonObject b = new JsonObject();
            b.add("id", c.get("id"));
            b.add("name", c.get("name"));
            b.add("level", c.get("level"));
            b.addProperty("icon", str(c, "icon"));
            b.addProperty("count", countIn(store, c.get("id").getAsLong()));
            if (deep) {
                b.add("subList", cateBeans(store, c.get("id").getAsLong(), true));
            }
            out.add(b);
        }
        return out;
    }

    /**
     * GET GoodsCate/staticMenu/app: the filter drawer's tree (List<CateItem> {id, categoryName,
     * count, subList}): top categories, their second-level rows, and in each row the categories
     * one picks: the row's children, or the row itself when it has none.
     */
    public static Answer staticMenu(Request req) {
        Store store = req.store();
        JsonArray out = new JsonArray();
        for (JsonObject top : children(store, 0)) {
            JsonObject t = cateItem(store, top);
            JsonArray rows = new JsonArray();
            for (JsonObject second : children(store, top.get("id").getAsLong())) {
                JsonObject r = cateItem(store, second);
                JsonArray cells = new JsonArray();
                List<JsonObject> third = children(store, second.get("id").getAsLong());
                if (third.isEmpty()) {
                    cells.add(cateItem(store, second));
                } else {
                    for (JsonObject c : third) {
                        cells.add(cateItem(store, c));
                    }
                }
                r.add("subList", cells);
                rows.add(r);
            }
            t.add("subList", rows);
            out.add(t);
        }
        return Answer.ok(out);
    }

    private static JsonObject cateItem(Store store, JsonObject c) {
        JsonObject o = new JsonObject();
        o.add("id", c.get("id"));
        o.add("categoryName", c.get("name"));
        o.addProperty("icon", str(c, "icon"));
        o.addProperty("count", countIn(store, c.get("id").getAsLong()));
        return o;
    }

    private static List<JsonObject> children(Store store, long parentId) {
        List<JsonObject> list = store.where("categories", "parentId", String.valueOf(parentId));
        list.sort(Comparator.comparingLong(c -> c.get("id").getAsLong()));
        return list;
    }

    /** The category and all categories below it in the table ("categories" or "clinicCategories"). */
    static Set<Long> subtree(Store store, String table, long id) {
        Set<Long> ids = new LinkedHashSet<>();
        ids.add(id);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JsonObject c : store.rows(table)) {
                long cid = c.get("id").getAsLong();
                JsonElement p = c.get("parentId");
                if (p != null && !p.isJsonNull() && ids.contains(p.getAsLong()) && ids.add(cid)) {
                    grew = true;
                }
            }
        }
        return ids;
    }

    private static int countIn(Store store, long categoryId) {
        Set<Long> ids = subtree(store, "categories", categoryId);
        int n = 0;
        for (JsonObject g : store.rows("goods")) {
            if (onSale(g) && g.has("category") && ids.contains(g.get("category").getAsLong())) {
                n++;
            }
        }
        return n;
    }

    // ---- search ----

    /**
     * The goods on sale that match the search conditions of the request (the GoodsWords fields):
     * keyWords (searchType 0 goods name / 1 manufacturer), pharmaCategoryId or newCategoryLabelId
     * (the category and those below it), clinicCategoryId (likewise in the clinic category tree),
     * columnType and customizedLabel (inColumn), brandId, manufacturer, specification,
     * dosageForm, preferential (1 with a promotion: ladder prices or a gift label; 2 with a coupon
     * price), label. A condition named in skip is not applied (a filter's own choices are
     * listed under the other conditions).
     */
    static List<JsonObject> matching(Request req, String skip) {
        Store store = req.store();
        String key = trim(req.param("keyWords"));
        int searchType = req.intParam("searchType", 0);
        long cate = req.longParam("pharmaCategoryId", req.longParam("newCategoryLabelId", -1));
        long clinicCate = req.longParam("clinicCategoryId", 0);
        Set<Long> cates = cate >= 0 ? subtree(store, "categories", cate) : null;
        Set<Long> clinicCates = clinicCate > 0 ? subtree(store, "clinicCategories", clinicCate) : null;
        int columnType = req.intParam("columnType", 0);
        int customizedLabel = req.intParam("customizedLabel", 0);
        String brandId = trim(req.param("brandId"));
        String manufacturer = "manufacturer".equals(skip) ? null : trim(req.param("manufacturer"));
        String specification = "specification".equals(skip) ? null : trim(req.param("specification"));
        String dosageForm = "dosageForm".equals(skip) ? null : trim(req.param("dosageForm"));
        int preferential = req.intParam("preferential", 0);
        int label = req.intParam("label", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : store.rows("goods")) {
            if (!onSale(g)) {
                continue;
            }
            if (key != null) {
                String field = searchType == 1 ? str(g, "manufacturerName") : str(g, "name");
                if (!field.toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT))) {
                    continue;
                }
            }
            long gc = g.has("category") ? g.get("category").getAsLong() : -1;
            if (cates != null && !cates.contains(gc)) {
                continue;
            }
            if (clinicCates != null && !clinicCates.contains((long) number(str(g, "clinicCategoryId")))) {
                continue;
            }
            if (!inColumn(g, columnType, customizedLabel)) {
                continue;
            }
            if (brandId != null && !brandId.equals(str(g, "brandId"))) {
                continue;
            }
            if (manufacturer != null && !manufacturer.equals(str(g, "manufacturerName"))) {
                continue;
            }
            if (specification != null && !specification.equals(str(g, "specification"))) {
                continue;
            }
            if (dosageForm != null && !dosageForm.equals(str(g, "dosageForm"))) {
                continue;
            }
            if (preferential == 1 && !promoted(g)) {
                continue;
            }
            if (preferential == 2 && !(g.has("couponPrice") && g.get("couponPrice").getAsDouble() > 0)) {
                continue;
            }
            if (label > 0 && !labels(g).contains(String.valueOf(label))) {
                continue;
            }
            out.add(g);
        }
        return out;
    }

    /**
     * POST search/onCondition: one page of the matching goods' ids (ListGoodsKey {list[{goodsId}],
     * pageNumber, pageSize, totalPage, totalRecords}), sorted by sortType (2 sales, 1 popularity,
     * 3 price, 6 newest; anything else: id) in sortOrder (0 ascending, 1 descending); pageNumber
     * is 1-based.
     */
    public static Answer onCondition(Request req) {
        List<JsonObject> goods = matching(req, null);
        sort(req.store(), goods, req.intParam("sortType", 0), req.intParam("sortOrder", 0));
        int size = Math.max(1, req.intParam("pageSize", 40));
        int page = Math.max(1, req.intParam("pageNumber", 1));
        int total = goods.size();
        int totalPage = (total + size - 1) / size;
        JsonArray list = new JsonArray();
        for (JsonObject g : req.page(goods, 40)) {
            JsonObject item = new JsonObject();
            item.add("goodsId", g.get("id"));
            list.add(item);
        }
        JsonObject content = new JsonObject();
        content.add("list", list);
        content.addProperty("pageNumber", page);
        content.addProperty("pageSize", size);
        content.addProperty("totalPage", totalPage);
        content.addProperty("totalRecords", total);
        return Answer.ok(content);
    }

    private static void sort(Store store, List<JsonObject> goods, int sortType, int sortOrder) {
        Comparator<JsonObject> by;
        switch (sortType) {
            case 2:
                by = Comparator.comparingDouble(g -> statNumber(store, g, "sales"));
                break;
            case 1:
                by = Comparator.comparingDouble(g -> statNumber(store, g, "views"));
                break;
            case 3:
                by = Comparator.comparingDouble(g -> number(str(g, "sellingPrice")));
                break;
            case 6:
                by = Comparator.comparing(g -> statText(store, g, "listedAt"));
                break;
            default:
                by = Comparator.comparingLong(g -> g.get("id").getAsLong());
                break;
        }
        if (sortOrder == 1) {
            by = by.reversed();
        }
        goods.sort(by.thenComparingLong(g -> g.get("id").getAsLong()));
    }

    /** POST search/specification: the specifications of the goods on sale (List<String>). */
    public static Answer specifications(Request req) {
        Set<String> out = new LinkedHashSet<>();
        for (JsonObject g : req.store().rows("goods")) {
            if (onSale(g) && !str(g, "specification").isEmpty()) {
                out.add(str(g, "specification"));
            }
        }
        return Answer.ok(new ArrayList<>(out));
    }

    /** POST search/dosageForm: the dosage forms among the goods of the current search. */
    public static Answer dosageForms(Request req) {
        Set<String> out = new LinkedHashSet<>();
        for (JsonObject g : matching(req, "dosageForm")) {
            if (!str(g, "dosageForm").isEmpty()) {
                out.add(str(g, "dosageForm"));
            }
        }
        return Answer.ok(new ArrayList<>(out));
    }

    /**
     * POST search/manufacturers: the manufacturers among the goods of the current search, in 27
     * letter groups (List<ManufactorItem {manufacturers}>, index 0 = A ... 25 = Z, 26 = others) by
     * the initial given in the "manufacturers" table, or the name's own first Latin letter.
     */
    public static Answer manufacturers(Request req) {
        Store store = req.store();
        List<Set<String>> groups = new ArrayList<>();
        for (int i = 0; i < 27; i++) {
            groups.add(new LinkedHashSet<>());
        }
        for (JsonObject g : matching(req, "manufacturer")) {
            String name = str(g, "manufacturerName");
            if (name.isEmpty()) {
                continue;
            }
            JsonObject m = store.first("manufacturers", "name", name);
            String initial = m != null ? str(m, "initial") : name;
            char c = initial.isEmpty() ? '~' : Character.toUpperCase(initial.charAt(0));
            groups.get(c >= 'A' && c <= 'Z' ? c - 'A' : 26).add(name);
        }
        JsonArray out = new JsonArray();
        for (Set<String> names : groups) {
            JsonObject item = new JsonObject();
            item.add("manufacturers", Answer.GSON.toJsonTree(new ArrayList<>(names)));
            out.add(item);
        }
        return Answer.ok(out);
    }

    /**
     * POST search/suggest {searchType 0 goods / 1 manufacturer, keyWords}: goods names or
     * manufacturers containing the words (List<ItemName {name, firstManufacturer}>), at most 10.
     */
    public static Answer suggest(Request req) {
        String key = trim(req.param("keyWords"));
        int type = req.intParam("searchType", 0);
        Map<String, String> found = new LinkedHashMap<>();
        if (key != null) {
            for (JsonObject g : req.store().rows("goods")) {
                String name = type == 1 ? str(g, "manufacturerName") : str(g, "name");
                if (onSale(g) && name.toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT))
                        && !found.containsKey(name) && found.size() < 10) {
                    found.put(name, str(g, "manufacturerName"));
                }
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, String> e : found.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("name", e.getKey());
            item.addProperty("firstManufacturer", e.getValue());
            out.add(item);
        }
        return Answer.ok(out);
    }

    /** GET search/hotWords: the hot words by their sort (List<HotWord {hotWords, keywords, type}>). */
    public static Answer hotWords(Request req) {
        List<JsonObject> rows = req.store().rows("hotWords");
        rows.sort(Comparator.comparingDouble(r -> number(str(r, "sort"))));
        JsonArray out = new JsonArray();
        for (JsonObject r : rows) {
            JsonObject o = new JsonObject();
            o.addProperty("hotWords", str(r, "hotWords"));
            o.addProperty("keywords", str(r, "keywords"));
            o.addProperty("type", str(r, "type"));
            out.add(o);
        }
        return Answer.ok(out);
    }

    // ---- goods ----

    /**
     * POST goods/goodsList {goodsIdList, columnType, customizedLabel}: the goods of the ids on sale,
     * in their order (List<Goods>), of the area's column type and label where they are above 0,
     * with the user's favourite status; unknown ids are left out.
     */
    public static Answer goodsList(Request req) {
        JsonObject user = req.user();
        int columnType = req.intParam("columnType", 0);
        int customizedLabel = req.intParam("customizedLabel", 0);
        JsonArray out = new JsonArray();
        for (String id : req.list("goodsIdList")) {
            JsonObject g = goodsById(req.store(), id.trim());
            if (g != null && onSale(g) && inColumn(g, columnType, customizedLabel)) {
                out.add(withUser(req.store(), g, user));
            }
        }
        return Answer.ok(out);
    }

    /**
     * Whether the goods is on the area's shelf (columnType 2 the clinic zone: the goods of the clinic
     * category tree) and has its custom label, where they are above 0.
     */
    private static boolean inColumn(JsonObject g, int columnType, int customizedLabel) {
        boolean shelf = columnType == 2 ? g.has("clinicCategoryId") : number(str(g, "columnType")) == columnType;
        return (columnType <= 0 || shelf)
                && (customizedLabel <= 0 || number(str(g, "customizedLabel")) == customizedLabel);
    }

    /**
     * POST goods/goodsDetail {goodsId}: the goods (GoodsDetail) with its pictures, video, the
     * attribute rows (desc), its brand and the user's favourite status.
     */
    public static Answer goodsDetail(Request req) {
        Store store = req.store();
        JsonObject g = goodsById(store, req.require("goodsId"));
        if (g == null) {
            return Answer.fail(Answer.BAD_PARAM, "商品不存在");
        }
        JsonObject d = withUser(store, g, req.user());
        JsonObject media = store.first("goodsMedia", "goodsId", str(g, "id"));
        JsonElement pictures = media != null && media.has("pictures") ? media.get("pictures") : g.get("list");
        d.add("pictures", pictures == null ? new JsonArray() : pictures.deepCopy());
        d.addProperty("hasVideo", media == null ? 0 : (int) number(str(media, "hasVideo")));
        d.addProperty("video", media == null ? "" : str(media, "video"));
        d.addProperty("cover", media == null ? "" : str(media, "cover"));
        JsonArray desc = new JsonArray();
        attr(desc, "通用名称:", str(g, "name"));
        attr(desc, "规格:", str(g, "specification"));
        attr(desc, "剂型:", str(g, "dosageForm"));
        attr(desc, "单位:", str(g, "unit"));
        attr(desc, "生产厂家:", str(g, "manufacturerName"));
        attr(desc, "件装量:", str(g, "piece"));
        attr(desc, "有效期至:", str(g, "expirationDate"));
        d.add("desc", desc);
        JsonObject brand = store.first("brands", "id", str(g, "brandId"));
        if (brand != null && !d.has("logo")) {
            d.addProperty("logo", str(brand, "logo"));
        }
        return Answer.ok(d);
    }

    private static void attr(JsonArray desc, String key, String value) {
        if (!value.isEmpty()) {
            JsonObject o = new JsonObject();
            o.addProperty(key, value);
            desc.add(o);
        }
    }

    /**
     * GET goods/instruction {id}: the instructions HTML of the goods ("instructions" table), else
     * its description as a paragraph; "" when it has neither.
     */
    public static Answer instruction(Request req) {
        Store store = req.store();
        String id = req.require("id");
        JsonObject row = store.first("instructions", "goodsId", id);
        if (row != null) {
            return Answer.ok(str(row, "html"));
        }
        JsonObject g = goodsById(store, id);
        if (g == null) {
            return Answer.fail(Answer.BAD_PARAM, "商品不存在");
        }
        String text = str(g, "description");
        return Answer.ok(text.isEmpty() ? "" : "<p>" + text + "</p>");
    }

    /**
     * GET goods/ad/byPage {clientType, pageName}: the sections of that page (HashMap<String,
     * HomeUnit>) keyed by each "ads" row's position; a row's goodsIds become its items (HomeItem
     * goods fields).
     */
    public static Answer adByPage(Request req) {
        Store store = req.store();
        String page = req.param("pageName", "");
        JsonObject out = new JsonObject();
        for (JsonObject row : store.where("ads", "pageName", page)) {
            JsonObject unit = row.deepCopy();
            unit.remove("pageName");
            unit.remove("goodsIds");
            JsonArray items = row.has("items") ? row.getAsJsonArray("items").deepCopy() : new JsonArray();
            if (row.has("goodsIds")) {
                for (JsonElement id : row.getAsJsonArray("goodsIds")) {
                    JsonObject g = goodsById(store, id.getAsString());
                    if (g != null && onSale(g)) {
                        items.add(homeItem(g));
                    }
                }
            }
            unit.add("items", items);
            out.add(str(row, "position"), unit);
        }
        return Answer.ok(out);
    }

    /** A goods as a HomeItem (a tile of a section; targetType 2 opens the goods detail). */
    static JsonObject homeItem(JsonObject g) {
        JsonObject o = new JsonObject();
        o.add("id", g.get("id"));
        o.add("name", g.get("name"));
        o.add("title", g.get("name"));
        JsonArray list = g.has("list") && g.get("list").isJsonArray() ? g.getAsJsonArray("list") : new JsonArray();
        o.addProperty("img", list.size() > 0 && list.get(0).isJsonObject() ? str(list.get(0).getAsJsonObject(), "thumbnail") : "");
        o.addProperty("targetType", 2);
        o.addProperty("params", str(g, "id"));
        o.add("specification", g.get("specification"));
        o.add("manufacturerName", g.get("manufacturerName"));
        o.add("expirationDate", g.get("expirationDate"));
        o.addProperty("sellingPrice", str(g, "sellingPrice"));
        o.addProperty("retailPrice", str(g, "retailPrice"));
        o.addProperty("priceEnable", !g.has("priceEnable") || g.get("priceEnable").getAsBoolean());
        return o;
    }

    // ---- favourites ----

    /** POST favorites/addGoods {ids, type}: adds the goods to the user's favourites. */
    public static Answer addFavorites(Request req) {
        JsonObject user = req.requireUser();
        Store store = req.store();
        List<String> ids = ids(req);
        for (String id : ids) {
            if (goodsById(store, id) == null) {
                return Answer.fail(Answer.BAD_PARAM, "商品不存在");
            }
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        for (String id : ids) {
            if (favorite(store, user, id) == null) {
                JsonObject row = new JsonObject();
                row.add("userId", user.get("id"));
                row.addProperty("goodsId", Long.parseLong(id));
                row.addProperty("type", req.intParam("type", 1));
                row.addProperty("createTime", now);
                store.table("favorites").add(row);
            }
        }
        return Answer.ok("收藏成功");
    }

    /** POST favorites/delGoods {ids, type} (JSON or form): removes the goods from the favourites. */
    public static Answer delFavorites(Request req) {
        JsonObject user = req.requireUser();
        Store store = req.store();
        for (String id : ids(req)) {
            JsonObject row = favorite(store, user, id);
            if (row != null) {
                store.table("favorites").remove(row);
            }
        }
        return Answer.ok("取消收藏成功");
    }

    /**
     * GET user/info/myCollectionGoods {pageSize, pageNumber (1-based)}: the user's favourite goods,
     * newest first (PageResult<Goods> {data, pageNumber, pageSize, totalPage, totalRecords}).
     */
    public static Answer myFavorites(Request req) {
        JsonObject user = req.requireUser();
        Store store = req.store();
        List<JsonObject> rows = store.where("favorites", "userId", Store.text(user, "id"));
        List<JsonObject> ordered = new ArrayList<>();
        for (int i = rows.size() - 1; i >= 0; i--) {
            ordered.add(rows.get(i));
        }
        ordered.sort(Comparator.comparing((JsonObject r) -> str(r, "createTime")).reversed());
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject r : ordered) {
            JsonObject g = goodsById(store, str(r, "goodsId"));
            if (g != null) {
                goods.add(g);
            }
        }
        int size = Math.max(1, req.intParam("pageSize", 40));
        int page = Math.max(1, req.intParam("pageNumber", 1));
        JsonArray data = new JsonArray();
        for (JsonObject g : req.page(goods, 40)) {
            data.add(withUser(store, g, user));
        }
        JsonObject content = new JsonObject();
        content.add("data", data);
        content.addProperty("pageNumber", page);
        content.addProperty("pageSize", size);
        content.addProperty("totalPage", (goods.size() + size - 1) / size);
        content.addProperty("totalRecords", goods.size());
        return Answer.ok(content);
    }

    private static List<String> ids(Request req) {
        List<String> ids = req.list("ids");
        if (ids.isEmpty()) {
            throw new Answer.Failure(Answer.BAD_PARAM, "缺少参数 ids");
        }
        List<String> out = new ArrayList<>();
        for (String id : ids) {
            String t = id.trim();
            if (!t.matches("\\d+(\\.0+)?")) {
                throw new Answer.Failure(Answer.BAD_PARAM, "参数 ids 不是数字");
            }
            out.add(String.valueOf((long) Double.parseDouble(t)));
        }
        return out;
    }

    private static JsonObject favorite(Store store, JsonObject user, String goodsId) {
        for (JsonObject r : store.where("favorites", "userId", Store.text(user, "id"))) {
            if (goodsId.equals(str(r, "goodsId"))) {
                return r;
            }
        }
        return null;
    }

    // ---- helpers ----

    static JsonObject goodsById(Store store, String id) {
        if (id == null || !id.trim().matches("\\d+")) {
            return null;
        }
        return store.first("goods", "id", id.trim());
    }

    /** A copy of the goods with favoriteStatus 1 when it is among the user's favourites. */
    private static JsonObject withUser(Store store, JsonObject g, JsonObject user) {
        JsonObject c = g.deepCopy();
        c.addProperty("favoriteStatus", user != null && favorite(store, user, str(g, "id")) != null ? 1 : 0);
        return c;
    }

    private static boolean onSale(JsonObject g) {
        return !g.has("goodsStatus") || g.get("goodsStatus").getAsInt() == ON_SALE;
    }

    private static boolean promoted(JsonObject g) {
        JsonElement t = g.get("tieredPricingList");
        if (t != null && t.isJsonArray() && t.getAsJsonArray().size() > 0) {
            return true;
        }
        List<String> labels = labels(g);
        return labels.contains("4") || labels.contains("17");
    }

    private static List<String> labels(JsonObject g) {
        List<String> out = new ArrayList<>();
        JsonElement l = g.get("label");
        if (l != null && l.isJsonArray()) {
            for (JsonElement e : l.getAsJsonArray()) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    private static double statNumber(Store store, JsonObject g, String field) {
        if (g.has(field)) {
            return number(str(g, field));
        }
        JsonObject s = store.first("goodsStats", "goodsId", str(g, "id"));
        return s == null ? 0 : number(str(s, field));
    }

    private static String statText(Store store, JsonObject g, String field) {
        if (g.has(field)) {
            return str(g, field);
        }
        JsonObject s = store.first("goodsStats", "goodsId", str(g, "id"));
        return s == null ? "" : str(s, field);
    }

    private static String str(JsonObject o, String field) {
        String v = Store.text(o, field);
        return v == null ? "" : v;
    }

    /** null for a blank text. */
    private static String trim(String v) {
        return v == null || v.trim().isEmpty() ? null : v.trim();
    }

    private static double number(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
