/*
 * Stand-in backend of the shop app (the real backend is not available): the cart, the coupons the
 * cart offers, the order confirmation (quote), the order placement and the payment endpoints.
 *
 * Tables (seed-cart.json; goods come from seed-goods.json):
 *   cart        {id, userId, goodsId, number, selection (1 ticked / 0), basketType, price (a line
 *               added at an activity price: a flash-sale grab, a special or discount goods)}
 *   coupons     coupon definitions, fields of bean.common.CouponItem plus name and receivable
 *               (true: offered for claiming in the cart)
 *   userCoupons {id, userId, couponId, status (0 unused / 1 used / -1 expired)}
 *   addresses   {userId, consignee, mobile, district, address, expressDeliveryName,
 *               freightDescription, isNewCustomer} (bean.common.PlaceAddress)
 *   orders      fields of bean.common.OrderItem and OrderCommon plus userId, invoice fields and
 *               lines (fields of bean.goods.OrderGoods)
 *   payments    {orderNumber, payType, amount, status} one row per payment request
 * Named value "freightRule" {amount, freeAbove}: freight charged below the free-shipping total.
 *
 * Amounts: a line costs its own price, else its goods' tier price (tieredPricingList, the highest
 * tier whose quantity the number reaches, else sellingPrice), times the number; the coupon applies
 * to the lines whose goods allow coupons (couponEnabled not false) when their sum reaches its
 * useCondition; freight as freightRule says. Payment is a billing service the stand-in does not
 * have: every order stays unpaid (payment 0) unless something marks it paid, and
 * pay/paymentStatus reports that.
 */
package hbserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CartApi {

    /** Coupon tips: the app shows the message of this code (CartModel.getCouponTips). */
    static final String COUPON_TIP = "200926";
    /** Cart, quote and order refusals; the app shows the message. */
    static final String REFUSED = "200500";

    private CartApi() {
    }

    static void register(Server s) {
        s.register("cart/addCart", CartApi::addCart);
        s.register("cart/addGoodsCart", CartApi::addGoodsCart);
        s.register("cart/getAllBasketApp", CartApi::cartList);
        s.register("cart/updateSelect", CartApi::updateSelect);
        s.register("cart/updateGoodsCart", CartApi::updateNumber);
        s.register("cart/delBasket", CartApi::delete);
        s.register("cart/settleAccount", CartApi::settleAccount);
        s.register("settlement/submitOrder", CartApi::submitOrder);
        s.register("settlement/getLastFapiaoData", CartApi::lastInvoice);
        s.register("user/info/deliveryAddress", CartApi::address);
        s.register("user/account/getCoupon", CartApi::myCoupons);
        s.register("coupon/notReceivedTips", CartApi::couponTips);
        s.register("coupon/orderNotReceivedTips", CartApi::couponTips);
        s.register("coupon/notReceivedCoupon", CartApi::claimableCoupons);
        s.register("coupon/getCoupon", CartApi::claimCoupons);
        s.register("pay/payOrder", CartApi::payOrder);
        s.register("pay/alipay", CartApi::alipay);
        s.register("pay/paymentStatus", CartApi::paymentStatus);
    }

    // ---------------------------------------------------------------- cart

    /** POST JSON cart/addCart {goodsId, type (basket type), number}: adds to the user's line. */
    static Answer addCart(Request req) {
        JsonObject user = req.requireUser();
        Store store = req.store();
        JsonObject goods = goods(store, req.longParam("goodsId", -1));
        double number = req.doubleParam("number", 0);
        int type = req.intParam("type", 1);
        if (number <= 0) {
            return Answer.fail(REFUSED, "购买数量不能为0");
        }
        if (num(goods, "goodsStatus", 1) != 1) {
            return Answer.fail(REFUSED, "商品已下架");
        }
        JsonObject line = cartLine(store, user, num(goods, "id", 0), type);
        double total = number + (line == null ? 0 : num(line, "number", 0));
        checkNumber(goods, total);
        if (line == null) {
            line = new JsonObject();
            line.addProperty("userId", id(user, "id"));
            line.addProperty("goodsId", id(goods, "id"));
            line.addProperty("number", total);
            line.addProperty("selection", 1);
            line.addProperty("basketType", type);
            JsonElement price = PromotionApi.activityPrice(store, id(goods, "id"));
            if (type == PromotionApi.BASKET_ACTIVITY && price != null) {
                line.add("price", price);
            }
            store.insert("cart", line);
        } else {
            line.addProperty("number", total);
        }
        return Answer.ok("加入购物车成功");
    }

    /**
     * POST cart/addGoodsCart {goodsId: [ids]} (a list under the singular key): adds each goods
     * with its minimum purchase (at least 1) to the user's line of its basket type; nothing is
     * added when one of them is refused.
     */
    static Answer addGoodsCart(Request req) {
        JsonObject user = req.requireUser();
        Store store = req.store();
        List<String> ids = req.list("goodsId");
        if (ids.isEmpty()) {
            return Answer.fail(REFUSED, "请选择商品");
        }
        List<JsonObject> all = new ArrayList<>();
        for (String id : ids) {
            JsonObject goods = goods(store, id.trim().matches("\\d+") ? Long.parseLong(id.trim()) : -1);
            if (num(goods, "goodsStatus", 1) != 1) {
                return Answer.fail(REFUSED, Store.text(goods, "name") + "已下架");
            }
            int type = (int) num(goods, "cartBasketType", 1);
            JsonObject line = cartLine(store, user, num(goods, "id", 0), type);
            checkNumber(goods, Math.max(1, num(goods, "minimum", 1)) + (line == null ? 0 : num(line, "number", 0)));
            all.add(goods);
        }
        for (JsonObject goods : all) {
            int type = (int) num(goods, "cartBasketType", 1);
            double number = Math.max(1, num(goods, "minimum", 1));
            JsonObject line = cartLine(store, user, num(goods, "id", 0), type);
            if (line == null) {
                line = new JsonObject();
                line.addProperty("userId", id(user, "id"));
                line.addProperty("goodsId", id(goods, "id"));
                line.addProperty("number", number);
                line.addProperty("selection", 1);
                line.addProperty("basketType", type);
                store.insert("cart", line);
            } else {
                line.addProperty("number", number + num(line, "number", 0));
            }
        }
        return Answer.ok("加入购物车成功");
    }

    /**
     * GET cart/getAllBasketApp → List<CartItem> {tag, color, msg, list[CartGoods]}: one group per
     * basket type; lines whose goods are off sale or out of stock have basketStatus 1 (the app
     * gathers them into its invalid group).
     */
    static Answer cartList(Request req) {
        JsonObject user = req.requireUser();
        Store store = req.store();
        Map<Integer, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject line : userLines(store, user)) {
            JsonObject goods = store.byId("goods", (long) num(line, "goodsId", 0));
            if (goods == null) {
                continue;
            }
            int type = (int) num(line, "basketType", 1);
            groups.computeIfAbsent(type, k -> new JsonArray()).add(cartGoods(goods, line));
        }
        JsonArray content = new JsonArray();
        for (Map.Entry<Integer, JsonArray> e : groups.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("tag", basketName(e.getKey()));
            group.addProperty("color", e.getKey() == 4 ? "#ff6a00" : "#1f8ceb");
            group.addProperty("msg", "");
            group.add("list", e.getValue());
            content.add(group);
        }
        return Answer.ok(content);
    }

    /** POST JSON cart/updateSelect {list:[{type, goodsId, selection}]}. */
    static Answer updateSelect(Request req) {
        JsonObject user = req.requireUser();
        for (JsonObject c : objects(req, "list")) {
            JsonObject line = cartLine(req.store(), user, num(c, "goodsId", 0), (int) num(c, "type", 1));
            if (line != null) {
                line.addProperty("selection", num(c, "selection", 1) == 0 ? 0 : 1);
            }
        }
        return Answer.ok("修改成功");
    }

    /** POST JSON cart/updateGoodsCart {type, goodsId, number, oldBasketType}. */
    static Answer updateNumber(Request req) {
        JsonObject user = req.requireUser();
        Store store = req.store();
        long goodsId = req.longParam("goodsId", -1);
        JsonObject line = cartLine(store, user, goodsId, req.intParam("oldBasketType", req.intParam("type", 1)));
        if (line == null) {
            return Answer.fail(REFUSED, "购物车中没有该商品");
        }
        double number = req.doubleParam("number", 0);
        if (number <= 0) {
            return Answer.fail(REFUSED, "购买数量不能为0");
        }
        checkNumber(goods(store, goodsId), number);
        line.addProperty("number", number);
        line.addProperty("basketType", req.intParam("type", (int) num(line, "basketType", 1)));
        return Answer.ok("修改成功");
    }

    /** POST JSON cart/delBasket {list:[{type, goodsId, number}]}. */
    static Answer delete(Request req) {
        JsonObject user = req.requireUser();
        List<JsonObject> list = objects(req, "list");
        if (list.isEmpty()) {
            return Answer.fail(REFUSED, "请选择要删除的商品");
        }
        for (JsonObject c : list) {
            JsonObject line = cartLine(req.store(), user, num(c, "goodsId", 0), (int) num(c, "type", 1));
            if (line != null) {
                req.store().table("cart").remove(line);
            }
        }
        return Answer.ok("删除成功");
    }

    // ---------------------------------------------------------------- quote and order

    /**
     * POST JSON cart/settleAccount {paymentMethod (-1 server's choice), couponId (-1 best, 0 none,
     * else a user coupon id), list:[{type, goodsId, number}]} → PlaceSureData.
     */
    static Answer settleAccount(Request req) {
        JsonObject user = req.requireUser();
        Quote q = quote(req.store(), user, objects(req, "list"), req.longParam("couponId", -1),
                req.intParam("paymentMethod", -1));
        JsonObject content = new JsonObject();
        content.add("list", q.placeGoods);
        content.add("moneyDetail", q.moneyDetail());
        return Answer.ok(content);
    }

    /**
     * POST JSON settlement/submitOrder {cartParams, invoice, type, paymentMethod, remark,
     * referralCode, channel, couponId, invoiceTitle, taxpayerIdentificationNumber, ...} →
     * PlaceOrder {id, orderNumber, payableAmount}. Stores the order, uses the coupon and takes
     * the ordered lines out of the cart.
     */
    static Answer submitOrder(Request req) {
        JsonObject user = req.requireUser();
        Store store = req.store();
        JsonObject address = store.first("addresses", "userId", Store.text(user, "id"));
        if (address == null) {
            return Answer.fail(REFUSED, "请先完善收货地址");
        }
        int invoice = req.intParam("invoice", -1);
        if (invoice < 0) {
            return Answer.fail(REFUSED, "请选择发票类型");
        }
        int payMethod = req.intParam("paymentMethod", req.intParam("type", -1));
        if (payMethod < 0) {
            return Answer.fail(REFUSED, "请选择支付方式");
        }
        Quote q = quote(store, user, objects(req, "cartParams"), req.longParam("couponId", -1), payMethod);
        if (q.paymentMethod != payMethod) {
            return Answer.fail(REFUSED, "不支持该支付方式");
        }
        JsonObject order = new JsonObject();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        order.addProperty("userId", id(user, "id"));
        order.addProperty("orderNumber", orderNumber(store));
        order.addProperty("createTime", now);
        order.addProperty("category", 1);
        order.addProperty("status", 0);
        order.addProperty("payment", 0);
        order.addProperty("paymentMethod", payMethod);
        order.addProperty("refund", 0);
        order.addProperty("totalAmount", q.total);
        order.addProperty("couponAmount", q.coupon);
        order.addProperty("preferentialAmount", 0);
        order.addProperty("combinationSaleAmount", 0);
        order.addProperty("discountAmount", 0);
        order.addProperty("goldCoinAmount", 0);
        order.addProperty("redPacketAmount", 0);
        order.addProperty("debitAmount", 0);
        order.addProperty("accountAmount", 0);
        order.addProperty("creditAmount", 0);
        order.addProperty("freightAmount", q.freight);
        order.addProperty("payableAmount", q.pay);
        order.addProperty("payAllTotalAmount", q.pay);
        order.addProperty("paidAmount", 0);
        order.addProperty("refundAmountOrd", 0);
        order.addProperty("consignee", Store.text(address, "consignee"));
        order.addProperty("mobile", Store.text(address, "mobile"));
        order.addProperty("address", Store.text(address, "district") + " " + Store.text(address, "address"));
        order.addProperty("remark", req.param("remark", ""));
        order.addProperty("referralUserId", req.param("referralCode", ""));
        order.addProperty("transferAccountPicture", "");
        order.add("electronicInvoice", new JsonArray());
        order.add("logisticsinfo", new JsonArray());
        order.addProperty("invoice", invoice);
        for (String f : new String[]{"invoiceTitle", "taxpayerIdentificationNumber", "invoiceAddress",
                "invoicePhone", "invoiceBank", "invoiceBankAccount"}) {
            order.addProperty(f, req.param(f, ""));
        }
        order.addProperty("userCouponId", q.userCoupon == null ? 0 : id(q.userCoupon, "id"));
        JsonArray goodsIds = new JsonArray();
        JsonArray pictures = new JsonArray();
        for (JsonObject line : q.orderLines) {
            goodsIds.add(Store.text(line, "id"));
            pictures.add(Store.text(line, "picture"));
        }
        order.add("goodsIds", goodsIds);
        order.add("goodsPictures", pictures);
        JsonArray lines = new JsonArray();
        q.orderLines.forEach(lines::add);
        order.add("lines", lines);
        store.insert("orders", order);

        if (q.userCoupon != null) {
            q.userCoupon.addProperty("status", 1);
        }
        for (JsonObject line : q.cartLines) {
            store.table("cart").remove(line);
        }
        JsonObject placed = new JsonObject();
        placed.addProperty("id", Store.text(order, "id"));
        placed.addProperty("orderNumber", Store.text(order, "orderNumber"));
        placed.addProperty("payableAmount", q.pay);
        return Answer.ok(placed);
    }

    /** GET settlement/getLastFapiaoData → ReceiptInfo of the user's latest order with a title. */
    static Answer lastInvoice(Request req) {
        JsonObject user = req.requireUser();
        JsonObject last = null;
        for (JsonObject o : req.store().where("orders", "userId", Store.text(user, "id"))) {
            String title = Store.text(o, "invoiceTitle");
            if (title != null && !title.trim().isEmpty()) {
                last = o;
            }
        }
        if (last == null) {
            return Answer.ok(null);
        }
        JsonObject info = new JsonObject();
        for (String f : new String[]{"invoiceTitle", "taxpayerIdentificationNumber", "invoiceAddress",
                "invoicePhone", "invoiceBank", "invoiceBankAccount"}) {
            info.addProperty(f, Store.text(last, f));
        }
        return Answer.ok(info);
    }

    /** GET user/info/deliveryAddress → PlaceAddress of the user. */
    static Answer address(Request req) {
        JsonObject user = req.requireUser();
        JsonObject address = req.store().first("addresses", "userId", Store.text(user, "id"));
        if (address == null) {
            return Answer.fail(REFUSED, "请先完善收货地址");
        }
        JsonObject content = address.deepCopy();
        boolean ordered = !req.store().where("orders", "userId", Store.text(user, "id")).isEmpty();
        content.addProperty("isNewCustomer", ordered ? 0 : (int) num(address, "isNewCustomer", 0));
        return Answer.ok(content);
    }

    // ---------------------------------------------------------------- coupons

    /**
     * GET user/account/getCoupon {status 0 unused / 1 used / -1 expired, pageNumber, pageSize} →
     * {data:[CouponItem fields + userCouponId, name]} (PageResult / JpfPageResult).
     */
    static Answer myCoupons(Request req) {
        JsonObject user = req.requireUser();
        Store store = req.store();
        int status = req.intParam("status", 0);
        int page = Math.max(1, req.intParam("pageNumber", 1));
        int size = Math.max(1, req.intParam("pageSize", 40));
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject uc : store.where("userCoupons", "userId", Store.text(user, "id"))) {
            JsonObject coupon = store.byId("coupons", (long) num(uc, "couponId", 0));
            if (coupon == null || userCouponState(uc, coupon) != status) {
                continue;
            }
            JsonObject item = coupon.deepCopy();
            item.addProperty("userCouponId", id(uc, "id"));
            item.addProperty("receive", 1);
            all.add(item);
        }
        JsonArray data = new JsonArray();
        for (JsonObject o : req.page(all, 40)) {
            data.add(o);
        }
        JsonObject content = new JsonObject();
        content.add("data", data);
        content.addProperty("pageNumber", page);
        content.addProperty("pageSize", size);
        content.addProperty("totalRecords", all.size());
        content.addProperty("totalPage", (all.size() + size - 1) / size);
        return Answer.ok(content);
    }

    /**
     * GET coupon/notReceivedTips (and coupon/orderNotReceivedTips): code 200926 with the tip as
     * message while the cart offers coupons the user has not claimed, else 000000 false.
     */
    static Answer couponTips(Request req) {
        JsonObject user = req.requireUser();
        int n = 0;
        double sum = 0;
        for (JsonObject c : claimable(req.store())) {
            if (!claimed(req.store(), user, c)) {
                n++;
                sum += num(c, "denomination", 0);
            }
        }
        if (n == 0) {
            return Answer.ok(false);
        }
        return new Answer(200, COUPON_TIP, "您有" + n + "张优惠券待领取，共" + money(sum) + "元", true);
    }

    /** GET coupon/notReceivedCoupon → JpfPageResult<CouponItem> (receive 1 when claimed). */
    static Answer claimableCoupons(Request req) {
        JsonObject user = req.requireUser();
        JsonArray data = new JsonArray();
        for (JsonObject c : claimable(req.store())) {
            JsonObject item = c.deepCopy();
            item.addProperty("receive", claimed(req.store(), user, c) ? 1 : 0);
            data.add(item);
        }
        JsonObject content = new JsonObject();
        content.add("data", data);
        return Answer.ok(content);
    }

    /** POST coupon/getCoupon {couponId:[...]} (a JSON list or repeated fields): claims them. */
    static Answer claimCoupons(Request req) {
        JsonObject user = req.requireUser();
        Store store = req.store();
        List<String> ids = req.list("couponId");
        if (ids.isEmpty()) {
            return Answer.fail(REFUSED, "请选择优惠券");
        }
        List<JsonObject> toClaim = new ArrayList<>();
        for (String id : ids) {
            JsonObject c = id.matches("\\d+") ? store.byId("coupons", Long.parseLong(id)) : null;
            if (c == null || expired(c)) {
                return Answer.fail(REFUSED, "优惠券不存在或已过期");
            }
            if (!claimed(store, user, c)) {
                toClaim.add(c);
            }
        }
        if (toClaim.isEmpty()) {
            return Answer.fail(REFUSED, "优惠券已领取");
        }
        for (JsonObject c : toClaim) {
            JsonObject uc = new JsonObject();
            uc.addProperty("userId", id(user, "id"));
            uc.addProperty("couponId", id(c, "id"));
            uc.addProperty("status", 0);
            store.insert("userCoupons", uc);
        }
        return Answer.ok("领取成功");
    }

    // ---------------------------------------------------------------- payment

    /**
     * POST pay/payOrder {orderId, orderNumber, payableAmount, payType (15 WeChat app → WxPayBean,
     * 12 Alipay QR → the QR text), code}: records a payment request; the order stays unpaid.
     */
    static Answer payOrder(Request req) {
        JsonObject user = req.requireUser();
        JsonObject order = payableOrder(req, user);
        int payType = req.intParam("payType", 15);
        JsonObject payment = newPayment(req.store(), order, payType);
        if (payType == 12) {
            // The QR text here is an address under the reserved .invalid domain, which never
            // resolves. A QR payment code issued by Alipay opens a real payment page, so scanning
            // this one completes nothing.
            return Answer.ok("https://qr.stand-in.invalid/pay/" + Store.text(payment, "tradeNo"));
        }
        JsonObject bean = new JsonObject();
        // Unlike the parameters a WeChat Pay unified order returns, this bean has a fixed partner
        // id, a prepay id made from the local trade number and the sign "unsigned". WeChat Pay
        // verifies the sign and the prepay id, so it will not complete a payment made from this
        // bean.
        bean.addProperty("partnerid", "stand-in");
        bean.addProperty("prepayid", Store.text(payment, "tradeNo"));
        bean.addProperty("packageVal", "Sign=WXPay");
        bean.addProperty("noncestr", Long.toHexString(System.nanoTime()));
        bean.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        bean.addProperty("sign", "unsigned");
        return Answer.ok(bean);
    }

    /** POST pay/alipay {orderId, orderNumber, payableAmount} → WxPayBean whose body is the order string. */
    static Answer alipay(Request req) {
        JsonObject user = req.requireUser();
        JsonObject order = payableOrder(req, user);
        JsonObject payment = newPayment(req.store(), order, 2);
        JsonObject bean = new JsonObject();
        // The order string has no sign or sign_type fields, which Alipay's app payment requires.
        // So the Alipay SDK cannot complete a payment with it, and the order stays unpaid.
        bean.addProperty("body", "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no="
                + Store.text(payment, "tradeNo") + "&total_amount=" + money(num(order, "payableAmount", 0)));
        return Answer.ok(bean);
    }

    /** POST pay/paymentStatus {orderNumber, orderId} → Boolean: is the order paid. */
    static Answer paymentStatus(Request req) {
        JsonObject user = req.requireUser();
        JsonObject order = findOrder(req, user);
        if (order == null) {
            return Answer.fail(REFUSED, "订单不存在");
        }
        return Answer.ok(num(order, "payment", 0) == 1);
    }

    /** The user's order or value-added order (incrementOrders: coupon packs, prepaid packages) asked for, or null. */
    private static JsonObject findOrder(Request req, JsonObject user) {
        for (String key : new String[]{"orderNumber", "orderId"}) {
            String v = req.param(key);
            if (v == null) {
                continue;
            }
            for (String table : new String[]{"orders", "incrementOrders"}) {
                for (JsonObject o : req.store().where(table, "userId", Store.text(user, "id"))) {
                    if (v.equals(Store.text(o, "orderNumber")) || v.equals(Store.text(o, "id"))) {
                        return o;
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject payableOrder(Request req, JsonObject user) {
        JsonObject order = findOrder(req, user);
        if (order == null) {
            throw new Answer.Failure(REFUSED, "订单不存在");
        }
        if (num(order, "status", 0) < 0) {
            throw new Answer.Failure(REFUSED, "订单已取消");
        }
        if (num(order, "payment", 0) == 1) {
            throw new Answer.Failure(REFUSED, "订单已支付");
        }
        return order;
    }

    private static JsonObject newPayment(Store store, JsonObject order, int payType) {
        JsonObject p = new JsonObject();
        p.addProperty("orderNumber", Store.text(order, "orderNumber"));
        p.addProperty("payType", payType);
        p.addProperty("amount", num(order, "payableAmount", 0));
        p.addProperty("status", "unpaid");
        store.insert("payments", p);
        p.addProperty("tradeNo", "P" + Store.text(order, "orderNumber") + "-" + Store.text(p, "id"));
        return p;
    }

    // ---------------------------------------------------------------- the quote

    /** The amounts of the chosen cart lines for one user. */
    static final class Quote {
        final JsonArray placeGoods = new JsonArray();
        final List<JsonObject> orderLines = new ArrayList<>();
        final List<JsonObject> cartLines = new ArrayList<>();
        double total;
        double couponBase;
        double coupon;
        double freight;
        double pay;
        int paymentMethod;
        JsonObject userCoupon;

        JsonObject moneyDetail() {
            JsonObject m = new JsonObject();
            m.addProperty("totalAmount", total);
            m.addProperty("couponAmount", coupon);
            for (String f : new String[]{"preferentialAmount", "combinationSaleAmount", "discountAmount",
                    "goldCoinAmount", "redPacketAmount", "debitAmount", "accountAmount", "creditAmount"}) {
                m.addProperty(f, 0);
            }
            m.addProperty("freightAmount", freight);
            m.addProperty("payAmount", pay);
            m.addProperty("invoice", -1);
            JsonArray invoices = new JsonArray();
            invoices.add(invoiceItem(0, "不开发票"));
            invoices.add(invoiceItem(1, "普通发票"));
            invoices.add(invoiceItem(2, "专用发票"));
            m.add("invoiceList", invoices);
            m.addProperty("paymentMethod", paymentMethod);
            JsonArray methods = new JsonArray();
            methods.add(0);
            methods.add(1);
            m.add("paymentMethodList", methods);
            m.addProperty("msg", "");
            return m;
        }
    }

    private static JsonObject invoiceItem(int id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        return o;
    }

    static Quote quote(Store store, JsonObject user, List<JsonObject> chosen, long couponId, int payMethod) {
        if (chosen.isEmpty()) {
            throw new Answer.Failure(REFUSED, "请选择要结算的商品");
        }
        Quote q = new Quote();
        for (JsonObject c : chosen) {
            JsonObject line = cartLine(store, user, num(c, "goodsId", 0), (int) num(c, "type", 1));
            if (line == null) {
                throw new Answer.Failure(REFUSED, "购物车中没有所选商品,请刷新购物车");
            }
            JsonObject goods = store.byId("goods", (long) num(line, "goodsId", 0));
            if (goods == null || invalid(goods)) {
                throw new Answer.Failure(REFUSED, (goods == null ? "商品" : Store.text(goods, "name")) + "已失效");
            }
            double number = num(line, "number", 0);
            checkNumber(goods, number);
            double price = line.has("price") ? num(line, "price", 0) : unitPrice(goods, number);
            double amount = round(price * number);
            q.total += amount;
            if (couponEnabled(goods)) {
                q.couponBase += amount;
            }
            q.cartLines.add(line);
            JsonObject pg = new JsonObject();
            pg.addProperty("id", id(goods, "id"));
            pg.addProperty("name", Store.text(goods, "name"));
            pg.addProperty("manufacturerName", Store.text(goods, "manufacturerName"));
            pg.addProperty("specification", Store.text(goods, "specification"));
            pg.addProperty("expirationDate", Store.text(goods, "expirationDate"));
            pg.addProperty("thumbnail", thumbnail(goods));
            pg.addProperty("price", price);
            pg.addProperty("cartNumber", number);
            pg.add("giftGoodsViews", new JsonArray());
            q.placeGoods.add(pg);
            JsonObject og = new JsonObject();
            og.addProperty("id", id(goods, "id"));
            og.addProperty("name", Store.text(goods, "name"));
            og.addProperty("picture", thumbnail(goods));
            og.addProperty("manufacturerName", Store.text(goods, "manufacturerName"));
            og.addProperty("specification", Store.text(goods, "specification"));
            og.addProperty("expirationTime", Store.text(goods, "expirationDate"));
            og.addProperty("sellingPrice", money(price));
            og.addProperty("quantity", (int) number);
            og.addProperty("deliveryQuantity", 0);
            og.add("giveaways", new JsonArray());
            q.orderLines.add(og);
        }
        q.total = round(q.total);
        q.couponBase = round(q.couponBase);
        if (couponId != 0) {
            for (JsonObject uc : store.where("userCoupons", "userId", Store.text(user, "id"))) {
                JsonObject coupon = store.byId("coupons", (long) num(uc, "couponId", 0));
                if (coupon == null || userCouponState(uc, coupon) != 0) {
                    continue;
                }
                boolean usable = q.couponBase >= num(coupon, "useCondition", 0) && q.couponBase > 0;
                if (couponId > 0 && num(uc, "id", 0) == couponId) {
                    if (!usable) {
                        throw new Answer.Failure(REFUSED, "未达到该优惠券的使用条件");
                    }
                    q.userCoupon = uc;
                    q.coupon = Math.min(num(coupon, "denomination", 0), q.couponBase);
                    break;
                }
                if (couponId < 0 && usable && num(coupon, "denomination", 0) > q.coupon) {
                    q.userCoupon = uc;
                    q.coupon = Math.min(num(coupon, "denomination", 0), q.couponBase);
                }
            }
            if (couponId > 0 && q.userCoupon == null) {
                throw new Answer.Failure(REFUSED, "优惠券不可用");
            }
        }
        JsonElement rule = store.get("freightRule");
        if (rule != null && rule.isJsonObject()) {
            JsonObject r = rule.getAsJsonObject();
            q.freight = q.total >= num(r, "freeAbove", 0) ? 0 : num(r, "amount", 0);
        }
        q.pay = round(q.total - q.coupon + q.freight);
        q.paymentMethod = payMethod == 0 || payMethod == 1 ? payMethod : 1;
        return q;
    }

    // ---------------------------------------------------------------- helpers

    private static JsonObject goods(Store store, long id) {
        JsonObject goods = id < 0 ? null : store.byId("goods", id);
        if (goods == null) {
            throw new Answer.Failure(REFUSED, "商品不存在");
        }
        return goods;
    }

    /** Refuses a quantity over the stock or the purchase limit, or off the minimum. */
    private static void checkNumber(JsonObject goods, double number) {
        String name = Store.text(goods, "name");
        if (number > num(goods, "quantity", 0)) {
            throw new Answer.Failure(REFUSED, name + "库存不足,库存" + money(num(goods, "quantity", 0)).replace(".00", ""));
        }
        double max = num(goods, "maximum", -1);
        if (max >= 0 && number > max) {
            throw new Answer.Failure(REFUSED, name + "限购" + (long) max);
        }
        if (number < num(goods, "minimum", 0)) {
            throw new Answer.Failure(REFUSED, name + "最少购买" + (long) num(goods, "minimum", 0));
        }
    }

    private static boolean invalid(JsonObject goods) {
        return num(goods, "goodsStatus", 1) != 1 || num(goods, "quantity", 0) <= 0;
    }

    private static boolean couponEnabled(JsonObject goods) {
        JsonElement e = goods.get("couponEnabled");
        return e == null || e.isJsonNull() || e.getAsBoolean();
    }

    /** The tier price the number reaches, else the selling price. */
    static double unitPrice(JsonObject goods, double number) {
        double price = num(goods, "sellingPrice", 0);
        double reached = -1;
        JsonElement tiers = goods.get("tieredPricingList");
        if (tiers != null && tiers.isJsonArray()) {
            for (JsonElement t : tiers.getAsJsonArray()) {
                JsonObject tier = t.getAsJsonObject();
                double q = num(tier, "quantity", 0);
                if (number >= q && q > reached) {
                    reached = q;
                    price = num(tier, "price", price);
                }
            }
        }
        return price;
    }

    private static JsonObject cartGoods(JsonObject goods, JsonObject line) {
        JsonObject g = new JsonObject();
        int id = (int) num(goods, "id", 0);
        g.addProperty("id", id);
        g.addProperty("cartGoodsId", id);
        g.addProperty("name", Store.text(goods, "name"));
        g.addProperty("manufacturerName", Store.text(goods, "manufacturerName"));
        g.addProperty("specification", Store.text(goods, "specification"));
        g.addProperty("expirationDate", Store.text(goods, "expirationDate"));
        g.addProperty("thumbnail", thumbnail(goods));
        g.addProperty("price", num(line, "price", num(goods, "sellingPrice", 0)));
        g.addProperty("originalPrice", num(goods, "sellingPrice", 0));
        JsonArray ladders = new JsonArray();
        JsonElement tiers = goods.get("tieredPricingList");
        if (tiers != null && tiers.isJsonArray() && !line.has("price")) { // with steps the app prices by them (CartGoods.getNumPrice)
            ladders = tiers.getAsJsonArray().deepCopy();
        }
        g.add("goodsLadders", ladders);
        g.addProperty("quantity", num(goods, "quantity", 0));
        g.addProperty("minimum", num(goods, "minimum", 0));
        g.addProperty("stepValue", num(goods, "stepValue", 0));
        g.addProperty("packages", num(goods, "packages", 1));
        g.addProperty("piece", num(goods, "piece", 0));
        g.addProperty("restrictBuyNumber", num(goods, "maximum", -1));
        g.addProperty("restriction", (int) num(goods, "restriction", 0));
        g.addProperty("priceEnable", true);
        g.addProperty("couponEnabled", couponEnabled(goods));
        g.addProperty("isUpdateNumber", 1);
        g.addProperty("basketType", (int) num(line, "basketType", 1));
        g.addProperty("basketStatus", invalid(goods) ? 1 : 0);
        g.addProperty("cartNumber", num(line, "number", 0));
        g.addProperty("selection", (int) num(line, "selection", 1));
        double number = num(line, "number", 0);
        if (ladders.size() > 0) {
            g.addProperty("msg", "满" + (long) num(ladders.get(0).getAsJsonObject(), "quantity", 0) + "件享"
                    + money(num(ladders.get(0).getAsJsonObject(), "price", 0)) + "元/件,当前" + money(unitPrice(goods, number)) + "元");
        }
        return g;
    }

    private static String thumbnail(JsonObject goods) {
        JsonElement list = goods.get("list");
        if (list != null && list.isJsonArray() && list.getAsJsonArray().size() > 0) {
            String t = Store.text(list.getAsJsonArray().get(0).getAsJsonObject(), "thumbnail");
            return t == null ? "" : t;
        }
        return "";
    }

    private static String basketName(int type) {
        switch (type) {
            case 2:
                return "赠品";
            case 3:
                return "单品";
            case 4:
                return "阶梯价";
            case 5:
                return "活动";
            default:
                return "普通商品";
        }
    }

    private static List<JsonObject> userLines(Store store, JsonObject user) {
        return store.where("cart", "userId", Store.text(user, "id"));
    }

    private static JsonObject cartLine(Store store, JsonObject user, double goodsId, int type) {
        JsonObject any = null;
        for (JsonObject line : userLines(store, user)) {
            if (num(line, "goodsId", 0) == goodsId) {
                if (num(line, "basketType", 1) == type) {
                    return line;
                }
                any = any == null ? line : any;
            }
        }
        return any;
    }

    /** The objects of a list parameter (a JSON array of objects). */
    private static List<JsonObject> objects(Request req, String name) {
        List<JsonObject> out = new ArrayList<>();
        for (String s : req.list(name)) {
            try {
                JsonElement e = JsonParser.parseString(s);
                if (e.isJsonObject()) {
                    out.add(e.getAsJsonObject());
                }
            } catch (RuntimeException e) {
                throw new Answer.Failure(Answer.BAD_PARAM, "参数 " + name + " 不是JSON");
            }
        }
        return out;
    }

    private static List<JsonObject> claimable(Store store) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : store.rows("coupons")) {
            JsonElement r = c.get("receivable");
            if (r != null && r.getAsBoolean() && !expired(c)) {
                list.add(c);
            }
        }
        return list;
    }

    private static boolean claimed(Store store, JsonObject user, JsonObject coupon) {
        for (JsonObject uc : store.where("userCoupons", "userId", Store.text(user, "id"))) {
            if (num(uc, "couponId", 0) == num(coupon, "id", 0)) {
                return true;
            }
        }
        return false;
    }

    /** 0 unused, 1 used, -1 expired (the status values of user/account/getCoupon). */
    private static int userCouponState(JsonObject uc, JsonObject coupon) {
        int s = (int) num(uc, "status", 0);
        if (s == 1) {
            return 1;
        }
        return s == -1 || expired(coupon) ? -1 : 0;
    }

    private static boolean expired(JsonObject coupon) {
        String end = Store.text(coupon, "useEndDate");
        if (end == null || end.isEmpty()) {
            return false;
        }
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return end.substring(0, Math.min(10, end.length())).compareTo(today) < 0;
    }

    private static String orderNumber(Store store) {
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        int n = 1;
        for (JsonObject o : store.rows("orders")) {
            String no = Store.text(o, "orderNumber");
            if (no != null && no.startsWith("HB" + day)) {
                n++;
            }
        }
        return String.format("HB%s%05d", day, n);
    }

    /** An id field as a whole number (stored ids must read back as "1", not "1.0"). */
    static long id(JsonObject o, String field) {
        return (long) num(o, field, 0);
    }

    static double num(JsonObject o, String field, double def) {
        String t = Store.text(o, field);
        if (t == null || t.trim().isEmpty()) {
            return def;
        }
        try {
            return Double.parseDouble(t.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static double round(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
