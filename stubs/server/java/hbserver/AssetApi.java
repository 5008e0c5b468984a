/*
 * Stand-in backend of the shop app (the real backend is not available): the user's assets and the
 * coupon / value-added endpoints (my assets, withdrawal, coupon centre, coupon packs, prepaid
 * packages and their orders).
 *
 * Tables read and changed here:
 * - "accounts" {userId, balance, credit, recharge, points, goldCoin, vogueCoin, redPacket,
 *   boutiquePoints}: one row per user (the order area seeds it; a missing row or field is 0).
 *   creditType / debitType on the row, when present, decide the optional tabs; else a tab shows
 *   when its figure is above 0 or the user has records of it.
 * - "accountLogs" {userId, kind (balance|credit|recharge|points|goldCoin|vogueCoin|redPacket|
 *   boutiquePoints), type (1 out, 0 in), numericalValue, remark, orderNumber, createTime}.
 * - "withdrawals" {id, userId, amount, bankName, accountNumber, accountName, status (0 pending,
 *   1 paid out, 2 rejected), remark, createTime}.
 * - "coupons" (definitions, fields of bean.common.CouponItem; packOnly ones are not in the centre)
 *   and "userCoupons" {userId, couponId, status 0 unused / 1 used / -1 expired} (cart area).
 * - "couponPacks" {id, name, sellingPrice, couponIds}, "rechargePackages" {id, name, sellingPrice,
 *   amount, description}, "incrementOrders" {id, orderNumber, userId, type (1000 prepaid, 1001
 *   coupon pack), packageId, name, payableAmount, amount, status (0 unpaid, 1 paid, 2 cancelled),
 *   createTime}.
 */
package hbserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class AssetApi {

    private AssetApi() {
    }

    static void register(Server s) {
        // MeansActivity: which optional tabs (账期, 充值余额) to show
        s.register("user/account/findCreditType", AssetApi::creditType);
        // figure (String) and paged records (JpfPageResult<NewMeans>) of each asset
        s.register("user/account/getAccountUse", req -> logs(req, "balance"));
        s.register("user/account/getCredit", req -> figure(req, "credit"));
        s.register("user/account/getCreditUse", req -> logs(req, "credit"));
        s.register("user/account/getDebit", req -> figure(req, "recharge"));
        s.register("user/account/getDebitUse", req -> logs(req, "recharge"));
        s.register("user/account/getMemberPoints", req -> figure(req, "points"));
        s.register("user/account/getMemberPointsUse", req -> logs(req, "points"));
        s.register("user/account/getGoldCoin", req -> figure(req, "goldCoin"));
        s.register("user/account/getGoldCoinUse", req -> logs(req, "goldCoin"));
        s.register("user/account/getVogueCoin", req -> figure(req, "vogueCoin"));
        s.register("user/account/getVogueCoinItem", req -> logs(req, "vogueCoin"));
        // red packets and boutique points: Means {points, useLogs}, page in the path
        s.register("RedPacket/redPacketAndItem/", req -> means(req, "redPacket"));
        s.register("HighQualityPoints/highQualityPointsAndItem/", req -> means(req, "boutiquePoints"));
        s.register("ExchangeGoldCoins/exchange", AssetApi::exchangeGoldCoins);
        // withdrawal (PUT form) and its records (PageResult)
        s.register("user/account/withdrawCash", AssetApi::withdrawCash);
        s.register("user/account/getWithdrawalRecordApp", AssetApi::withdrawals);
        // the user's coupons by status, and the coupon centre
        s.register("coupon/couponHomePage", AssetApi::couponCentre);
        // coupon packs and prepaid packages, their orders
        s.register("CouponCollectionCenter/purchaseList", AssetApi::couponPacks);
        s.register("placeOrder/buyCoupons", req -> placeOrder(req, 1001));
        s.register("user/transaction/getRechargePackage", AssetApi::rechargePackages);
        s.register("placeOrder/submitPrepaid", req -> placeOrder(req, 1000));
        s.register("user/transaction/rechargePackageOrder", AssetApi::incrementOrders);
    }

    // ---- accounts ----

    private static String userId(JsonObject user) {
        return Store.text(user, "id");
    }

    /** The user's "accounts" row, or null. */
    static JsonObject account(Store store, String userId) {
        return store.first("accounts", "userId", userId);
    }

    /** A figure of the user's account row (0 without row or field). */
    static BigDecimal amount(Store store, String userId, String field) {
        JsonObject row = account(store, userId);
        String v = row == null ? null : Store.text(row, field);
        if (v == null || v.trim().isEmpty()) {
            return BigDecimal.ZERO;
        }
        return new BigDecimal(v.trim());
    }

    /** Sets a figure, creating the user's row when it has none. */
    static void setAmount(Store store, String userId, String field, BigDecimal value) {
        JsonObject row = account(store, userId);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("userId", Long.parseLong(userId));
            store.insert("accounts", row);
        }
        BigDecimal v = value.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        // 1000 stays "1000", not "1E+3"
        row.addProperty(field, v.scale() < 0 ? v.setScale(0) : v);
    }

    private static String plain(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Adds a record of an asset; type 1 is money going out, 0 coming in. */
    static void log(Store store, String userId, String kind, int type, BigDecimal value, String remark,
                    String orderNumber) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", Long.parseLong(userId));
        row.addProperty("kind", kind);
        row.addProperty("type", type);
        row.addProperty("numericalValue", plain(value));
        row.addProperty("remark", remark);
        row.addProperty("orderNumber", orderNumber);
        row.addProperty("createTime", now());
        store.insert("accountLogs", row);
    }

    /** The user's records of one asset, newest first. */
    private static List<JsonObject> logsOf(Store store, String userId, String kind) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : store.where("accountLogs", "userId", userId)) {
            if (kind.equals(Store.text(o, "kind"))) {
                list.add(o);
            }
        }
        list.sort((a, b) -> String.valueOf(Store.text(b, "createTime"))
                .compareTo(String.valueOf(Store.text(a, "createTime"))));
        return list;
    }

    private static boolean flag(Store store, String userId, String field, String kind) {
        JsonObject row = account(store, userId);
        String set = row == null ? null : Store.text(row, field);
        if (set != null) {
            return !"0".equals(set) && !set.isEmpty();
        }
        return amount(store, userId, kind).signum() > 0 || !logsOf(store, userId, kind).isEmpty();
    }

    /** GET user/account/findCreditType -> {creditType, debitType} ("1" on, "0" off). */
    static Answer creditType(Request req) {
        String uid = userId(req.requireUser());
        JsonObject o = new JsonObject();
        o.addProperty("creditType", flag(req.store(), uid, "creditType", "credit") ? "1" : "0");
        o.addProperty("debitType", flag(req.store(), uid, "debitType", "recharge") ? "1" : "0");
        return Answer.ok(o);
    }

    /** GET user/account/getXxx -> the figure as text, e.g. "1200.50". */
    static Answer figure(Request req, String field) {
        String uid = userId(req.requireUser());
        return Answer.ok(plain(amount(req.store(), uid, field)));
    }

    /**
     * The page {data: [...], total, pageNumber, pageSize} of a list (size a page when pageSize is
     * not given), as JpfPageResult / PageResult parse it.
     */
    static JsonObject pageResult(Request req, List<JsonObject> all, int size) {
        JsonArray data = new JsonArray();
        for (JsonObject o : req.page(all, size)) {
            data.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("data", data);
        out.addProperty("total", all.size());
        out.addProperty("pageNumber", Math.max(1, req.intParam("pageNumber", 1)));
        out.addProperty("pageSize", Math.max(1, req.intParam("pageSize", size)));
        return out;
    }

    private static JsonObject means(JsonObject log) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"type", "numericalValue", "remark", "orderNumber", "createTime"}) {
            o.add(f, log.get(f));
        }
        return o;
    }

    /** GET user/account/getXxxUse {pageSize, pageNumber} -> JpfPageResult<NewMeans>. */
    static Answer logs(Request req, String kind) {
        String uid = userId(req.requireUser());
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : logsOf(req.store(), uid, kind)) {
            list.add(means(o));
        }
        return Answer.ok(pageResult(req, list, 20));
    }

    /** GET .../{page} (1-based, 20 a page) -> Means {points, useLogs}. */
    static Answer means(Request req, String kind) {
        String uid = userId(req.requireUser());
        int number;
        try {
            number = Math.max(1, Integer.parseInt(req.pathTail().trim()));
        } catch (NumberFormatException e) {
            throw new Answer.Failure(Answer.BAD_PARAM, "页码不是数字");
        }
        List<JsonObject> all = logsOf(req.store(), uid, kind);
        JsonArray logs = new JsonArray();
        for (int i = (number - 1) * 20; i < Math.min(all.size(), number * 20); i++) {
            logs.add(means(all.get(i)));
        }
        JsonObject o = new JsonObject();
        o.addProperty("points", amount(req.store(), uid, kind).doubleValue());
        o.add("useLogs", logs);
        return Answer.ok(o);
    }

    /** POST JSON ExchangeGoldCoins/exchange {goldCoins}: 100 coins become 1 yuan of balance. */
    static Answer exchangeGoldCoins(Request req) {
        String uid = userId(req.requireUser());
        long coins = req.longParam("goldCoins", 0);
        if (coins <= 0) {
            return Answer.fail(Answer.BAD_PARAM, "兑换数量需大于0");
        }
        BigDecimal have = amount(req.store(), uid, "goldCoin");
        BigDecimal n = BigDecimal.valueOf(coins);
        if (n.compareTo(have) > 0) {
            return Answer.fail(Answer.BAD_PARAM, "金币不足");
        }
        BigDecimal money = n.divide(BigDecimal.valueOf(100), 2, RoundingMode.DOWN);
        setAmount(req.store(), uid, "goldCoin", have.subtract(n));
        setAmount(req.store(), uid, "balance", amount(req.store(), uid, "balance").add(money));
        log(req.store(), uid, "goldCoin", 1, n, "金币兑换:" + coins, null);
        log(req.store(), uid, "balance", 0, money, "金币兑换:" + coins, null);
        return Answer.ok(plain(money));
    }

    // ---- withdrawal ----

    /**
     * PUT user/account/withdrawCash {amount, bankName, accountNumber, accountName}: the amount
     * (above 0, at most the balance) leaves the balance at once and waits as a pending withdrawal.
     */
    static Answer withdrawCash(Request req) {
        String uid = userId(req.requireUser());
        BigDecimal amount;
        try {
            amount = new BigDecimal(req.require("amount").trim());
        } catch (NumberFormatException e) {
            return Answer.fail(Answer.BAD_PARAM, "提现金额不正确");
        }
        String bankName = req.require("bankName").trim();
        String accountNumber = req.require("accountNumber").trim();
        String accountName = req.require("accountName").trim();
        if (amount.signum() <= 0) {
            return Answer.fail(Answer.BAD_PARAM, "提现金额须大于0");
        }
        BigDecimal balance = amount(req.store(), uid, "balance");
        if (amount.compareTo(balance) > 0) {
            return Answer.fail(Answer.BAD_PARAM, "提现金额超过可提现余额");
        }
        setAmount(req.store(), uid, "balance", balance.subtract(amount));
        JsonObject w = new JsonObject();
        w.addProperty("userId", Long.parseLong(uid));
        w.addProperty("amount", amount.doubleValue());
        w.addProperty("bankName", bankName);
        w.addProperty("accountNumber", accountNumber);
        w.addProperty("accountName", accountName);
        w.addProperty("status", 0);
        w.addProperty("remark", "");
        w.addProperty("createTime", now());
        req.store().insert("withdrawals", w);
        log(req.store(), uid, "balance", 1, amount, "余额提现:" + bankName, null);
        return Answer.ok(Store.text(w, "id"));
    }

    /** GET user/account/getWithdrawalRecordApp {pageSize, pageNumber} -> PageResult, newest first. */
    static Answer withdrawals(Request req) {
        String uid = userId(req.requireUser());
        List<JsonObject> list = new ArrayList<>(req.store().where("withdrawals", "userId", uid));
        list.sort((a, b) -> String.valueOf(Store.text(b, "createTime"))
                .compareTo(String.valueOf(Store.text(a, "createTime"))));
        return Answer.ok(pageResult(req, list, 20));
    }

    // ---- coupons ----

    private static boolean ended(JsonObject coupon) {
        String end = Store.text(coupon, "useEndDate");
        return end != null && end.length() >= 10
                && end.substring(0, 10).compareTo(now().substring(0, 10)) < 0;
    }

    /** A coupon definition as CouponItem, with receive 0/1. */
    private static JsonObject couponItem(JsonObject def, int receive) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "denomination", "useCondition", "description", "useStartDate", "useEndDate"}) {
            if (def.has(f)) {
                o.add(f, def.get(f));
            }
        }
        o.addProperty("receive", receive);
        return o;
    }

    /**
     * GET coupon/couponHomePage {pageSize, pageNumber} -> PageResult<CouponItem>: the coupons on
     * offer (not ended, not only in packs), receive 1 for those the user has claimed.
     */
    static Answer couponCentre(Request req) {
        JsonObject user = req.requireUser();
        String uid = userId(user);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject def : req.store().rows("coupons")) {
            if (ended(def) || "true".equals(Store.text(def, "packOnly"))) {
                continue;
            }
            boolean claimed = false;
            for (JsonObject uc : req.store().where("userCoupons", "userId", uid)) {
                claimed |= Store.text(def, "id").equals(Store.text(uc, "couponId"));
            }
            list.add(couponItem(def, claimed ? 1 : 0));
        }
        return Answer.ok(pageResult(req, list, 20));
    }

    // ---- coupon packs, prepaid packages and their orders ----

    /** GET CouponCollectionCenter/purchaseList -> List<CouponPack>; receive 1 once a paid order exists. */
    static Answer couponPacks(Request req) {
        String uid = userId(req.requireUser());
        JsonArray out = new JsonArray();
        for (JsonObject pack : req.store().rows("couponPacks")) {
            boolean bought = false;
            for (JsonObject o : req.store().where("incrementOrders", "userId", uid)) {
                bought |= "1001".equals(Store.text(o, "type")) && "1".equals(Store.text(o, "status"))
                        && Store.text(pack, "id").equals(Store.text(o, "packageId"));
            }
            JsonObject p = new JsonObject();
            p.add("id", pack.get("id"));
            p.add("name", pack.get("name"));
            p.add("sellingPrice", pack.get("sellingPrice"));
            p.add("couponIds", pack.get("couponIds"));
            p.addProperty("receive", bought ? 1 : 0);
            out.add(p);
        }
        return Answer.ok(out);
    }

    /** GET user/transaction/getRechargePackage -> the packages on offer. */
    static Answer rechargePackages(Request req) {
        req.requireUser();
        JsonArray out = new JsonArray();
        for (JsonObject p : req.store().rows("rechargePackages")) {
            out.add(p);
        }
        return Answer.ok(out);
    }

    /**
     * POST JSON placeOrder/buyCoupons | placeOrder/submitPrepaid {id, channel}: an unpaid order of
     * the pack / package; the answer is its order number.
     */
    static Answer placeOrder(Request req, int type) {
        String uid = userId(req.requireUser());
        String id = req.require("id");
        JsonObject pack = req.store().first(type == 1001 ? "couponPacks" : "rechargePackages", "id",
                String.valueOf(req.longParam("id", 0)));
        if (pack == null) {
            return Answer.fail(Answer.BAD_PARAM, "活动不存在或已结束");
        }
        JsonObject o = new JsonObject();
        String number = (type == 1001 ? "QB" : "YF") + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + String.format("%04d", req.store().rows("incrementOrders").size() + 1);
        o.addProperty("orderNumber", number);
        o.addProperty("userId", Long.parseLong(uid));
        o.addProperty("type", type);
        o.addProperty("packageId", Long.parseLong(id.trim().replaceAll("\\.0+$", "")));
        o.add("name", pack.get("name"));
        o.add("payableAmount", pack.get("sellingPrice"));
        if (pack.has("amount")) {
            o.add("amount", pack.get("amount"));
        }
        o.addProperty("status", 0);
        o.addProperty("channel", req.param("channel", "1"));
        o.addProperty("createTime", now());
        req.store().insert("incrementOrders", o);
        return Answer.ok(number);
    }

    /** GET user/transaction/rechargePackageOrder {type 1000|1001, pageSize, pageNumber} -> PageResult. */
    static Answer incrementOrders(Request req) {
        String uid = userId(req.requireUser());
        String type = String.valueOf(req.intParam("type", 1000));
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : req.store().where("incrementOrders", "userId", uid)) {
            if (type.equals(Store.text(o, "type"))) {
                list.add(o);
            }
        }
        Collections.reverse(list);
        return Answer.ok(pageResult(req, list, 20));
    }
}
