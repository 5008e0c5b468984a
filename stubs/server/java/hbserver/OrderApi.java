/*
 * Stand-in backend of the shop app (the real backend is not available): the order endpoints
 * (my orders, detail, cancel, buy again, balance deduction, transfer voucher, delivery receipt,
 * logistics, frequent purchases, account-period orders), the account balance, picture uploads and
 * the files served back by URL (uploaded pictures, electronic invoices as PDF).
 *
 * Tables (seed: stubs/server/seed-orders.json):
 *  - "orders": the fields of the app's OrderItem (list) and OrderCommon (detail) plus userId and
 *    "lines" (the fields of OrderGoods plus goodsId). The list's electronicInvoice is the list of
 *    invoice files {link} (a link without "http" is relative to the server); the detail's invoice
 *    type is the field invoiceType. goodsIds/goodsPictures come from the lines, the detail's
 *    logisticsinfo from "logistics" (the ExpBean rows getOrderLogistics answers).
 *  - "cart": rows {userId, goodsId, number, selection, basketType} (buy again adds to them).
 *  - "accounts": rows {userId, balance, credit, recharge, points}.
 *  - "uploads": rows {id, userId, type, fileName, contentType, data (base64), url}.
 */
package hbserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class OrderApi {

    /** No order of this user with that id / number. */
    static final String NO_ORDER = "200920";
    /** The order is not in a state that allows the action. */
    static final String BAD_STATE = "200921";
    /** Amount out of range (deduction). */
    static final String BAD_AMOUNT = "200922";
    /** The list has no rows (frequentPurchase: the app shows its empty view). */
    static final String EMPTY = "200929";
    /** The order has no logistics yet. */
    static final String NO_LOGISTICS = "200930";

    private OrderApi() {
    }

    static void register(Server s) {
        s.register("user/transaction/getGoodsOrderList", OrderApi::list);
        s.register("user/transaction/getOrderItem", OrderApi::detail);
        s.register("user/transaction/goods", OrderApi::goods);
        s.register("user/transaction/cancelOrder", OrderApi::cancel);
        s.register("cart/addGoods", OrderApi::buyAgain);
        s.register("user/account/getAccount", OrderApi::balance);
        s.register("DeductionAccount/deduction", OrderApi::deduction);
        s.register("user/transaction/transferAccount", OrderApi::transferAccount);
        s.register("common/uploadPicture", OrderApi::uploadPicture);
        s.register("Receipt/upload", OrderApi::receipt);
        s.register("user/transaction/getOrderLogistics", OrderApi::logistics);
        s.register("user/transaction/frequentPurchase", OrderApi::frequentPurchase);
        s.register("user/account/getCreditOrders", OrderApi::creditOrders);
        s.register("files/", OrderApi::file);
    }

    // ---- my orders ----

    /**
     * GET user/transaction/getGoodsOrderList {type, pageSize, pageNumber} -> PageResult<OrderItem>:
     * the user's orders, newest first, of the tab's type: 0 all, 1 to pay (unpaid, not cancelled,
     * not on account period), 2 to finish (not cancelled, not finished, not to pay), 3 finished
     * (status 6 and above), 4 cancelled (status below 0).
     */
    static Answer list(Request req) {
        JsonObject user = req.requireUser();
        int type = req.intParam("type", 0);
        Predicate<JsonObject> filter;
        switch (type) {
            case 0:
                filter = o -> true;
                break;
            case 1:
                filter = OrderApi::toPay;
                break;
            case 2:
                filter = o -> status(o) >= 0 && status(o) < 6 && !toPay(o);
                break;
            case 3:
                filter = o -> status(o) >= 6;
                break;
            case 4:
                filter = o -> status(o) < 0;
                break;
            default:
                throw new Answer.Failure(Answer.BAD_PARAM, "订单类型错误");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : ordersOf(req, user)) {
            if (filter.test(o)) {
                rows.add(o);
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> text(o, "createTime")).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject o : req.page(rows, 20)) {
            data.add(listItem(req, o));
        }
        return Answer.ok(pageResult(data));
    }

    private static boolean toPay(JsonObject o) {
        return status(o) >= 0 && num(o, "payment") == 0 && num(o, "paymentMethod") != 4;
    }

    private static JsonObject listItem(Request req, JsonObject o) {
        JsonObject item = copyWithout(o, "userId", "lines", "logistics", "receiptPictures", "invoiceType");
        JsonArray ids = new JsonArray();
        JsonArray pictures = new JsonArray();
        for (JsonObject line : lines(o)) {
            ids.add(text(line, "goodsId"));
            pictures.add(text(line, "picture") == null ? "" : text(line, "picture"));
        }
        item.add("goodsIds", ids);
        item.add("goodsPictures", pictures);
        JsonArray invoices = new JsonArray();
        JsonElement stored = o.get("electronicInvoice");
        if (stored != null && stored.isJsonArray()) {
            for (JsonElement e : stored.getAsJsonArray()) {
                JsonObject inv = e.getAsJsonObject().deepCopy();
                inv.addProperty("link", absolute(req, text(inv, "link")));
                invoices.add(inv);
            }
        }
        item.add("electronicInvoice", invoices);
        return item;
    }

    /** GET user/transaction/getOrderItem {orderNumber} -> OrderCommon. */
    static Answer detail(Request req) {
        JsonObject o = orderByNumber(req, req.requireUser());
        JsonObject d = copyWithout(o, "userId", "lines", "logistics", "receiptPictures", "invoiceType");
        JsonElement invoice = o.get("invoiceType");
        if (invoice == null) {
            JsonElement e = o.get("electronicInvoice");
            invoice = e != null && e.isJsonPrimitive() ? e : new JsonPrimitive(-1);
        }
        d.add("electronicInvoice", invoice);
        if (!o.has("logisticsinfo")) {
            JsonArray info = new JsonArray();
            for (JsonObject exp : objects(o.get("logistics"))) {
                JsonObject w = new JsonObject();
                w.addProperty("deliveryCompany", text(exp, "ShipperName"));
                w.addProperty("deliverySn", text(exp, "LogisticCode"));
                info.add(w);
            }
            d.add("logisticsinfo", info);
        }
        return Answer.ok(d);
    }

    /** GET user/transaction/goods {orderNumber} -> List<OrderGoods> (id = the goods id). */
    static Answer goods(Request req) {
        JsonObject o = orderByNumber(req, req.requireUser());
        JsonArray list = new JsonArray();
        for (JsonObject line : lines(o)) {
            JsonObject g = line.deepCopy();
            g.add("id", line.get("goodsId"));
            list.add(g);
        }
        return Answer.ok(list);
    }

    /**
     * POST user/transaction/cancelOrder {order_id, orderType}: an unpaid order in status 0 or 1
     * (not cash on delivery, not on account period) becomes cancelled (status -1); balance
     * deducted for it goes back to the account.
     */
    static Answer cancel(Request req) {
        JsonObject user = req.requireUser();
        JsonObject o = orderById(req, user, req.require("order_id"));
        if (status(o) < 0) {
            return Answer.fail(BAD_STATE, "订单已取消");
        }
        if (status(o) > 1 || num(o, "payment") != 0 || num(o, "paymentMethod") == 3 || num(o, "paymentMethod") == 4) {
            return Answer.fail(BAD_STATE, "订单已处理，不能取消");
        }
        double back = num(o, "accountAmount");
        if (back > 0) {
            JsonObject account = account(req, user);
            account.addProperty("balance", money(num(account, "balance") + back));
            o.addProperty("accountAmount", 0.0);
            o.addProperty("paidAmount", money(num(o, "paidAmount") - back));
            o.addProperty("payableAmount", money(num(o, "payableAmount") + back));
        }
        o.addProperty("status", -1);
        return Answer.ok("1");
    }

    /**
     * POST cart/addGoods {orderNumber} (buy again): every line of the order whose goods is still
     * sold goes into the user's cart (added to the number already there).
     */
    static Answer buyAgain(Request req) {
        JsonObject user = req.requireUser();
        JsonObject o = orderByNumber(req, user);
        String userId = text(user, "id");
        int added = 0;
        for (JsonObject line : lines(o)) {
            String goodsId = text(line, "goodsId");
            JsonObject goods = req.store().first("goods", "id", goodsId);
            if (goods == null || (goods.has("goodsStatus") && num(goods, "goodsStatus") != 1)) {
                continue;
            }
            int basketType = goods.has("cartBasketType") ? (int) num(goods, "cartBasketType") : 1;
            JsonObject row = null;
            for (JsonObject c : req.store().where("cart", "userId", userId)) {
                if (goodsId.equals(text(c, "goodsId")) && basketType == (int) num(c, "basketType")) {
                    row = c;
                }
            }
            double qty = num(line, "quantity");
            if (row == null) {
                row = new JsonObject();
                row.add("userId", user.get("id"));
                row.add("goodsId", goods.get("id"));
                row.addProperty("number", qty);
                row.addProperty("selection", 1);
                row.addProperty("basketType", basketType);
                req.store().insert("cart", row);
            } else {
                row.addProperty("number", num(row, "number") + qty);
            }
            added++;
        }
        if (added == 0) {
            return Answer.fail(BAD_STATE, "订单中的商品已下架");
        }
        return Answer.ok("已添加到购物车");
    }

    // ---- balance ----

    /** GET user/account/getAccount -> the user's account balance (a number). */
    static Answer balance(Request req) {
        return Answer.ok(money(num(account(req, req.requireUser()), "balance")));
    }

    /**
     * POST /DeductionAccount/deduction {orderNumber, amount}: pays part of an unpaid order from the
     * account balance; the amount due and the balance both go down. Fully covered, the order is
     * paid.
     */
    static Answer deduction(Request req) {
        JsonObject user = req.requireUser();
        JsonObject o = orderByNumber(req, user);
        double amount = money(req.doubleParam("amount", 0));
        if (status(o) < 0 || num(o, "payment") != 0) {
            return Answer.fail(BAD_STATE, "订单不是待付款状态");
        }
        if (amount <= 0) {
            return Answer.fail(BAD_AMOUNT, "请输入追加余额");
        }
        if (amount > num(o, "payableAmount") + 0.001) {
            return Answer.fail(BAD_AMOUNT, "追加余额不能超过应付金额");
        }
        JsonObject account = account(req, user);
        if (amount > num(account, "balance") + 0.001) {
            return Answer.fail(BAD_AMOUNT, "账户余额不足");
        }
        account.addProperty("balance", money(num(account, "balance") - amount));
        o.addProperty("accountAmount", money(num(o, "accountAmount") + amount));
        o.addProperty("paidAmount", money(num(o, "paidAmount") + amount));
        double due = money(num(o, "payableAmount") - amount);
        o.addProperty("payableAmount", due);
        if (due <= 0) {
            o.addProperty("payment", 1);
        }
        return Answer.ok("1");
    }

    // ---- pictures ----

    /**
     * POST multipart common/uploadPicture {image[] files, type}: stores each file and answers
     * their URLs (List<String>), which files/upload/{id} serves back.
     */
    static Answer uploadPicture(Request req) {
        JsonObject user = req.requireUser();
        List<Request.UploadedFile> files = req.files("image");
        if (files.isEmpty()) {
            files = new ArrayList<>();
            for (List<Request.UploadedFile> l : req.files().values()) {
                files.addAll(l);
            }
        }
        if (files.isEmpty()) {
            return Answer.fail(Answer.BAD_PARAM, "请选择图片");
        }
        JsonArray urls = new JsonArray();
        for (Request.UploadedFile f : files) {
            JsonObject row = new JsonObject();
            row.add("userId", user.get("id"));
            row.addProperty("type", req.intParam("type", 0));
            row.addProperty("fileName", f.getFileName());
            row.addProperty("contentType", f.getContentType());
            row.addProperty("data", Base64.getEncoder().encodeToString(f.getData()));
            req.store().insert("uploads", row);
            String name = f.getFileName() == null ? "" : f.getFileName().replaceAll("[^A-Za-z0-9._-]", "");
            String url = req.server().baseUrl() + "files/upload/" + text(row, "id") + (name.isEmpty() ? "" : "/" + name);
            row.addProperty("url", url);
            urls.add(url);
        }
        return Answer.ok(urls);
    }

    /**
     * POST user/transaction/transferAccount {picture: [url], orderId}: keeps the order's transfer
     * voucher (an empty url clears it) and answers the pictures.
     */
    static Answer transferAccount(Request req) {
        JsonObject o = orderById(req, req.requireUser(), req.require("orderId"));
        List<String> pictures = req.list("picture");
        String picture = pictures.isEmpty() ? "" : pictures.get(0);
        o.addProperty("transferAccountPicture", picture);
        return Answer.ok(pictures);
    }

    /** POST /Receipt/upload {orderNumber, pictures: [url...]}: keeps the delivery-receipt photos. */
    static Answer receipt(Request req) {
        JsonObject o = orderByNumber(req, req.requireUser());
        if (status(o) < 4) {
            return Answer.fail(BAD_STATE, "订单尚未出库");
        }
        List<String> pictures = req.list("pictures");
        if (pictures.isEmpty()) {
            return Answer.fail(Answer.BAD_PARAM, "请选择回执图片");
        }
        JsonArray list = new JsonArray();
        pictures.forEach(list::add);
        o.add("receiptPictures", list);
        return Answer.ok("1");
    }

    // ---- logistics, frequent purchases, account period ----

    /** GET user/transaction/getOrderLogistics {orderId} -> List<ExpBean>. */
    static Answer logistics(Request req) {
        JsonObject o = orderById(req, req.requireUser(), req.require("orderId"));
        List<JsonObject> list = objects(o.get("logistics"));
        if (list.isEmpty()) {
            return Answer.fail(NO_LOGISTICS, "暂无物流信息");
        }
        return Answer.ok(o.get("logistics"));
    }

    /**
     * GET user/transaction/frequentPurchase {pageSize, pageNumber} -> PageResult<RegularItem>: the
     * goods of the user's orders (cancelled ones left out), most often ordered first; code 200929
     * when there are none.
     */
    static Answer frequentPurchase(Request req) {
        JsonObject user = req.requireUser();
        Map<String, int[]> count = new LinkedHashMap<>();
        Map<String, String> last = new LinkedHashMap<>();
        for (JsonObject o : ordersOf(req, user)) {
            if (status(o) < 0) {
                continue;
            }
            for (JsonObject line : lines(o)) {
                String id = text(line, "goodsId");
                count.computeIfAbsent(id, k -> new int[1])[0]++;
                String t = text(o, "createTime");
                if (!last.containsKey(id) || t.compareTo(last.get(id)) > 0) {
                    last.put(id, t);
                }
            }
        }
        List<String> ids = new ArrayList<>(count.keySet());
        ids.removeIf(id -> req.store().first("goods", "id", id) == null);
        ids.sort(Comparator.comparing((String id) -> count.get(id)[0])
                .thenComparing(last::get).reversed());
        if (ids.isEmpty()) {
            return Answer.fail(EMPTY, "暂无相关购买记录");
        }
        JsonArray data = new JsonArray();
        for (String id : req.page(ids, 20)) {
            JsonObject g = req.store().first("goods", "id", id);
            JsonObject item = new JsonObject();
            item.add("goodsId", g.get("id"));
            item.add("goodsName", g.get("name"));
            item.add("manufacturer", g.get("manufacturerName"));
            item.add("specification", g.get("specification"));
            item.addProperty("picture", firstPicture(g));
            item.addProperty("number", count.get(id)[0]);
            item.addProperty("sellingPrice", num(g, "sellingPrice"));
            data.add(item);
        }
        return Answer.ok(pageResult(data));
    }

    /**
     * GET user/account/getCreditOrders {pageSize, pageNumber} -> PageResult of the account-period
     * bills: the user's orders paid on account period (paymentMethod 4), newest first; status 0
     * while unpaid, 1 repaid; repayment due 30 days after the order.
     */
    static Answer creditOrders(Request req) {
        JsonObject user = req.requireUser();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : ordersOf(req, user)) {
            if (num(o, "paymentMethod") == 4 && status(o) >= 0) {
                rows.add(o);
            }
        }
        rows.sort(Comparator.comparing((JsonObject o) -> text(o, "createTime")).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject o : req.page(rows, 20)) {
            boolean unpaid = num(o, "payment") == 0;
            JsonObject bill = new JsonObject();
            bill.addProperty("id", text(o, "id"));
            bill.add("orderNumber", o.get("orderNumber"));
            bill.addProperty("payableAmount", unpaid ? num(o, "payableAmount") : num(o, "payAllTotalAmount"));
            bill.addProperty("status", unpaid ? 0 : 1);
            bill.add("createTime", o.get("createTime"));
            String day = text(o, "createTime").substring(0, 10);
            bill.addProperty("repaymentDate", LocalDate.parse(day).plusDays(30).format(DateTimeFormatter.ISO_LOCAL_DATE));
            data.add(bill);
        }
        return Answer.ok(pageResult(data));
    }

    // ---- files served back by URL ----

    /**
     * GET files/upload/{id}[/name]: an uploaded picture; GET files/invoice/{orderNumber}-{n}.pdf:
     * the electronic invoice of one of the user's orders, made from the order as a PDF.
     */
    static Answer file(Request req) {
        String tail = req.pathTail();
        if (tail.startsWith("upload/")) {
            String id = tail.substring("upload/".length()).split("/")[0];
            JsonObject row = req.store().first("uploads", "id", id);
            if (row == null) {
                return new FileAnswer(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            }
            return new FileAnswer(200, text(row, "contentType"), Base64.getDecoder().decode(text(row, "data")));
        }
        if (tail.startsWith("invoice/") && tail.endsWith(".pdf")) {
            String name = tail.substring("invoice/".length(), tail.length() - 4);
            int dash = name.lastIndexOf('-');
            String number = dash < 0 ? name : name.substring(0, dash);
            JsonObject o = req.store().first("orders", "orderNumber", number);
            if (o != null && invoiceLinked(o, tail)) {
                JsonObject buyer = req.store().first("users", "id", text(o, "userId"));
                return new FileAnswer(200, "application/pdf", invoicePdf(o, name, buyer));
            }
        }
        return new FileAnswer(404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
    }

    private static boolean invoiceLinked(JsonObject o, String tail) {
        for (JsonObject inv : objects(o.get("electronicInvoice"))) {
            String link = text(inv, "link");
            if (link != null && link.endsWith(tail)) {
                return true;
            }
        }
        return false;
    }

    /** A one-page PDF (ASCII only) naming the invoice, the order, the buyer and the amount. */
    static byte[] invoicePdf(JsonObject o, String invoiceNo, JsonObject buyer) {
        List<String> lines = new ArrayList<>();
        lines.add("Electronic invoice " + invoiceNo);
        lines.add("Order " + text(o, "orderNumber") + "  " + text(o, "createTime"));
        lines.add("Buyer " + (buyer == null ? "" : text(buyer, "username")));
        for (JsonObject line : lines(o)) {
            lines.add("Goods " + text(line, "goodsId") + "  x" + text(line, "quantity") + "  " + text(line, "sellingPrice"));
        }
        lines.add(String.format("Total %.2f", num(o, "payAllTotalAmount")));
        StringBuilder content = new StringBuilder("BT /F1 12 Tf 50 800 Td 16 TL\n");
        for (String l : lines) {
            content.append('(').append(l.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\")
                    .replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        }
        content.append("ET\n");
        String[] objs = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + content.length() + " >>\nstream\n" + content + "endstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) {
            pdf.append(String.format("%010d 00000 n \n", off));
        }
        pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** An answer whose body is a file, not the JSON envelope: Server writes its bytes as they are. */
    static final class FileAnswer extends Answer {

        private final String contentType;
        private final byte[] data;

        FileAnswer(int status, String contentType, byte[] data) {
            super(status, status == 200 ? OK : UNKNOWN, status == 200 ? "成功" : "no such file", null);
            this.contentType = contentType == null ? "application/octet-stream" : contentType;
            this.data = data;
        }

        public String contentType() {
            return contentType;
        }

        public byte[] bytes() {
            return data;
        }
    }

    // ---- helpers ----

    private static List<JsonObject> ordersOf(Request req, JsonObject user) {
        return req.store().where("orders", "userId", text(user, "id"));
    }

    private static JsonObject orderByNumber(Request req, JsonObject user) {
        String number = req.require("orderNumber");
        for (JsonObject o : ordersOf(req, user)) {
            if (number.equals(text(o, "orderNumber"))) {
                return o;
            }
        }
        throw new Answer.Failure(NO_ORDER, "订单不存在");
    }

    private static JsonObject orderById(Request req, JsonObject user, String id) {
        for (JsonObject o : ordersOf(req, user)) {
            if (id.equals(text(o, "id"))) {
                return o;
            }
        }
        throw new Answer.Failure(NO_ORDER, "订单不存在");
    }

    /** The user's row of "accounts", created with zero balances if absent. */
    static JsonObject account(Request req, JsonObject user) {
        JsonObject a = req.store().first("accounts", "userId", text(user, "id"));
        if (a == null) {
            a = new JsonObject();
            a.add("userId", user.get("id"));
            a.addProperty("balance", 0.0);
            a.addProperty("credit", 0.0);
            a.addProperty("recharge", 0.0);
            a.addProperty("points", 0);
            req.store().table("accounts").add(a);
        }
        return a;
    }

    private static JsonObject pageResult(JsonArray data) {
        JsonObject page = new JsonObject();
        page.add("data", data);
        return page;
    }

    private static List<JsonObject> lines(JsonObject o) {
        return objects(o.get("lines"));
    }

    private static List<JsonObject> objects(JsonElement e) {
        List<JsonObject> list = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (x.isJsonObject()) {
                    list.add(x.getAsJsonObject());
                }
            }
        }
        return list;
    }

    private static String firstPicture(JsonObject goods) {
        List<JsonObject> pics = objects(goods.get("list"));
        String p = pics.isEmpty() ? null : text(pics.get(0), "thumbnail");
        return p == null ? "" : p;
    }

    private static JsonObject copyWithout(JsonObject o, String... fields) {
        JsonObject c = o.deepCopy();
        for (String f : fields) {
            c.remove(f);
        }
        return c;
    }

    private static String absolute(Request req, String link) {
        if (link == null || link.startsWith("http")) {
            return link;
        }
        return req.server().baseUrl() + Server.normalize(link);
    }

    private static int status(JsonObject o) {
        return (int) num(o, "status");
    }

    private static double num(JsonObject o, String field) {
        String t = text(o, field);
        if (t == null || t.isEmpty()) {
            return 0;
        }
        try {
            return Double.parseDouble(t);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String text(JsonObject o, String field) {
        return Store.text(o, field);
    }

    private static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
