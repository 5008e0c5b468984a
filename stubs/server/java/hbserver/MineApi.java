/*
 * Stand-in backend of the shop app (the real backend is not available): the "Mine" and service
 * endpoints - purchase requests, messages, feedback, qualifications, contact settings, the app
 * version, the electronic contract and the goods bar codes.
 *
 * Tables (seed-mine.json): "proposals" (purchase requests), "feedbacks", "systemMessages",
 * "proposalMessages", "feedbackMessages" (rows {id, userId, title, content, picture, creatTime,
 * endTime, read}), "qualifyTypes" (the certificate kinds per shop kind), "qualifications" (one row
 * per user), "contacts" (one row per user: contact phone, e-mail, QQ, invitation code),
 * "contracts" (one row per user), "contractFiles", "barCodes" {barCode, goodsId}; the value
 * "appVersion" {minVersion, newVersion, latestVersion, description, file}.
 */
package hbserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class MineApi {

    /** No messages on the asked page (NoticeFragment and the reply lists show an empty list). */
    static final String NO_MESSAGES = "200950";

    private MineApi() {
    }

    static void register(Server s) {
        // purchase requests
        s.register("user/info/myProposal", MineApi::myProposal);
        s.register("user/info/addProposal", MineApi::addProposal);
        // messages
        s.register("user/message/systemMessage", r -> messages(r, "systemMessages"));
        s.register("user/message/proposalMessage", r -> messages(r, "proposalMessages"));
        s.register("user/message/feedbackMessage", r -> messages(r, "feedbackMessages"));
        s.register("user/message/readSystemMessage", r -> read(r, "systemMessages"));
        s.register("user/message/readProposalMessage", r -> read(r, "proposalMessages"));
        s.register("user/message/readFeedbackMessage", r -> read(r, "feedbackMessages"));
        // feedback
        s.register("user/info/addFeedback", MineApi::addFeedback);
        // qualifications
        s.register("user/qualification/getUserQualifyList", MineApi::qualifyList);
        s.register("user/qualification/submitQualification", MineApi::submitQualification);
        s.register("user/qualification/confirm", MineApi::confirmQualification);
        // settings
        s.register("user/info/contactInfo", MineApi::contactInfo);
        s.register("user/info/updateContact", MineApi::updateContact);
        // version
        s.register("appInfo/getAndroidAppInfo", MineApi::appInfo);
        s.register("appInfo/download/", MineApi::download);
        // electronic contract
        s.register("Contract/getContract", MineApi::getContract);
        s.register("Contract/upload", MineApi::uploadContractFile);
        s.register("Contract/file/", MineApi::contractFile);
        s.register("Contract/edit", MineApi::editContract);
        s.register("Contract/sign", MineApi::signContract);
        // QR / bar code
        s.register("goods/barCode", MineApi::barCode);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String userId(JsonObject user) {
        return Store.text(user, "id");
    }

    /** The user's rows of a table, newest first (by creation time, then id). */
    static List<JsonObject> ofUser(Store store, String table, JsonObject user) {
        List<JsonObject> rows = store.where(table, "userId", userId(user));
        Collections.reverse(rows);
        rows.sort((a, b) -> {
            String ta = Store.text(a, a.has("creatTime") ? "creatTime" : "createTime");
            String tb = Store.text(b, b.has("creatTime") ? "creatTime" : "createTime");
            return ta == null || tb == null ? 0 : tb.compareTo(ta);
        });
        return rows;
    }

    static JsonArray strings(List<String> list) {
        JsonArray a = new JsonArray();
        for (String s : list) {
            if (s != null && !s.trim().isEmpty()) {
                a.add(s.trim());
            }
        }
        return a;
    }

    /** Adds a reply message for the user (the back office's answer to a request or feedback). */
    static JsonObject addMessage(Store store, String table, JsonObject user, String title, String content) {
        JsonObject m = new JsonObject();
        m.add("userId", user.get("id"));
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("picture", "");
        m.addProperty("creatTime", now());
        m.addProperty("read", 0);
        return store.insert(table, m);
    }

    /**
     * The unread counts of the user's three message kinds as NoticeMsg {system, proposal,
     * feedback: {number, title}} (title = the newest unread message's title) - for
     * user/message/getUnreadMessageNumber, which the home area answers.
     */
    public static JsonObject unreadCounts(Store store, JsonObject user) {
        JsonObject o = new JsonObject();
        o.add("system", unread(store, "systemMessages", user));
        o.add("proposal", unread(store, "proposalMessages", user));
        o.add("feedback", unread(store, "feedbackMessages", user));
        return o;
    }

    private static JsonObject unread(Store store, String table, JsonObject user) {
        int n = 0;
        String title = "";
        for (JsonObject m : ofUser(store, table, user)) {
            if (!"1".equals(Store.text(m, "read"))) {
                if (n == 0) {
                    title = Store.text(m, "title");
                }
                n++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("number", n);
        o.addProperty("title", title);
        return o;
    }

    /**
     * The user's licences with their validity as AboutBean.myLicence [{name, value}] ("已过期" once
     * past) - for user/info/myHomePage, which the home area answers.
     */
    public static JsonArray myLicence(Store store, JsonObject user) {
        JsonArray list = new JsonArray();
        JsonObject q = store.first("qualifications", "userId", userId(user));
        if (q == null) {
            return list;
        }
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (JsonElement c : q.getAsJsonArray("certificates")) {
            JsonObject cert = c.getAsJsonObject();
            JsonObject type = store.byId("qualifyTypes", cert.get("typeId").getAsLong());
            String until = Store.text(cert, "validUntil");
            JsonObject row = new JsonObject();
            row.addProperty("name", type == null ? "资质" : Store.text(type, "name").replaceAll("\\(.*\\)", ""));
            row.addProperty("value", until == null ? "长期有效" : until.compareTo(today) < 0 ? "已过期" : "有效期至 " + until);
            list.add(row);
        }
        return list;
    }

    // ---- purchase requests ----

    /** GET user/info/myProposal {pageNumber, pageSize} -> PageResult<DemandData>, newest first. */
    static Answer myProposal(Request req) {
        JsonObject user = req.requireUser();
        return Answer.ok(AssetApi.pageResult(req, ofUser(req.store(), "proposals", user), 40));
    }

    /**
     * POST user/info/addProposal {name, specification, manufacturer, leaveMessage, price, quantity,
     * picture: [urls], expirationTime}: keeps the request and answers a reply message to it.
     */
    static Answer addProposal(Request req) {
        JsonObject user = req.requireUser();
        String name = req.require("name").trim();
        int quantity = req.intParam("quantity", 0);
        double price = req.doubleParam("price", 0);
        if (quantity < 1) {
            return Answer.fail(Answer.BAD_PARAM, "求购数量不能小于1");
        }
        if (price <= 0) {
            return Answer.fail(Answer.BAD_PARAM, "价格必须大于0");
        }
        JsonObject row = new JsonObject();
        row.add("userId", user.get("id"));
        row.addProperty("name", name);
        row.addProperty("specification", req.param("specification", ""));
        row.addProperty("manufacturer", req.param("manufacturer", ""));
        row.addProperty("leaveMessage", req.param("leaveMessage", ""));
        row.addProperty("price", price);
        row.addProperty("quantity", quantity);
        row.add("picture", strings(req.list("picture")));
        row.addProperty("expirationTime", req.param("expirationTime", ""));
        row.addProperty("createTime", now());
        req.store().insert("proposals", row);
        addMessage(req.store(), "proposalMessages", user, "求购已受理：" + name,
                "您求购的 " + name + "（" + quantity + "）已收到，我们会尽快为您寻找货源。");
        return Answer.ok("发布成功");
    }

    // ---- messages ----

    /** GET a message list {pageNumber, pageSize} -> PageResult<NoticeData>; none -> 200950. */
    static Answer messages(Request req, String table) {
        JsonObject user = req.requireUser();
        JsonObject page = AssetApi.pageResult(req, ofUser(req.store(), table, user), 20);
        if (page.getAsJsonArray("data").size() == 0) {
            return Answer.fail(NO_MESSAGES, "暂无消息");
        }
        return Answer.ok(page);
    }

    /** GET read...Message {id}: marks the user's message read; "1" when it was unread, else "0". */
    static Answer read(Request req, String table) {
        JsonObject user = req.requireUser();
        JsonObject m = req.store().byId(table, req.longParam("id", -1));
        if (m == null || !userId(user).equals(Store.text(m, "userId"))) {
            return Answer.fail(Answer.BAD_PARAM, "消息不存在");
        }
        boolean wasUnread = !"1".equals(Store.text(m, "read"));
        m.addProperty("read", 1);
        return Answer.ok(wasUnread ? "1" : "0");
    }

    // ---- feedback ----

    /** POST user/info/addFeedback {type, content, mobile, picture: [urls]}; answered by a reply. */
    static Answer addFeedback(Request req) {
        JsonObject user = req.requireUser();
        String content = req.require("content").trim();
        JsonObject row = new JsonObject();
        row.add("userId", user.get("id"));
        row.addProperty("type", req.intParam("type", 0));
        row.addProperty("content", content);
        row.addProperty("mobile", req.param("mobile", ""));
        row.add("picture", strings(req.list("picture")));
        row.addProperty("createTime", now());
        req.store().insert("feedbacks", row);
        addMessage(req.store(), "feedbackMessages", user, "反馈已收到",
                "感谢您的反馈：“" + content + "”，我们会尽快处理。");
        return Answer.ok("提交成功");
    }

    // ---- qualifications ----

    static JsonObject qualification(Store store, JsonObject user) {
        JsonObject q = store.first("qualifications", "userId", userId(user));
        if (q == null) {
            q = new JsonObject();
            q.add("userId", user.get("id"));
            q.addProperty("authState", 0);
            q.addProperty("authType", 1);
            q.addProperty("userType", 0);
            q.add("certificates", new JsonArray());
            store.insert("qualifications", q);
        }
        return q;
    }

    private static JsonArray pictures(String urls, String waters) {
        JsonArray a = new JsonArray();
        if (urls == null || urls.isEmpty()) {
            return a;
        }
        String[] u = urls.split(",");
        String[] w = waters == null ? new String[0] : waters.split(",");
        for (int i = 0; i < u.length; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("url", u[i]);
            p.addProperty("watermark", i < w.length ? w[i] : u[i]);
            a.add(p);
        }
        return a;
    }

    /**
     * GET user/qualification/getUserQualifyList -> QualificationBean: the certificate kinds of
     * every shop kind (clinic, pharmacy, chain, business) with the user's pictures, the
     * applicant part (authentication) and whether the form may be submitted.
     */
    static Answer qualifyList(Request req) {
        JsonObject user = req.requireUser();
        JsonObject q = qualification(req.store(), user);
        JsonObject bean = new JsonObject();
        for (String kind : new String[]{"clinic", "pharmacy", "chain", "business"}) {
            JsonArray items = new JsonArray();
            for (JsonObject t : req.store().where("qualifyTypes", "kind", kind)) {
                JsonObject item = new JsonObject();
                item.add("qualifyTypeId", t.get("id"));
                item.add("qualifyTypeName", t.get("name"));
                item.add("atLeast", t.get("atLeast"));
                item.add("atMost", t.get("atMost"));
                JsonArray pics = new JsonArray();
                for (JsonElement c : q.getAsJsonArray("certificates")) {
                    JsonObject cert = c.getAsJsonObject();
                    if (Store.text(cert, "typeId").equals(Store.text(t, "id"))) {
                        pics = pictures(Store.text(cert, "picture"), Store.text(cert, "watermarkPicture"));
                    }
                }
                item.add("qualifyPicture", pics);
                items.add(item);
            }
            bean.add(kind, items);
        }
        JsonObject auth = new JsonObject();
        auth.add("authState", q.get("authState"));
        auth.add("authType", q.get("authType"));
        auth.add("userType", q.get("userType"));
        auth.addProperty("authRefuseReason", Store.text(q, "authRefuseReason"));
        auth.add("authLegalHeadFile", pictures(Store.text(q, "legalHeadFile"), null));
        auth.add("authLegalBackFile", pictures(Store.text(q, "legalBackFile"), null));
        auth.add("authAgentHeadFile", pictures(Store.text(q, "agentHeadFile"), null));
        auth.add("authAgentBackFile", pictures(Store.text(q, "agentBackFile"), null));
        auth.add("authAgentEntrustFile", pictures(Store.text(q, "agentEntrustFile"), null));
        bean.add("authentication", auth);
        int state = q.get("authState").getAsInt();
        // not yet submitted, approved (may change) or refused (may correct)
        bean.addProperty("submitButton", state == 0 || state == 2 || state == 3);
        return Answer.ok(bean);
    }

    /**
     * POST user/qualification/submitQualification {userType 1 pharmacy/2 clinic/3 chain/4
     * business, applicantInformation: ApplyInfo, certificates: [ImgInfo]}: checks the required
     * kinds of that shop kind and keeps the form to be confirmed (state 4).
     */
    static Answer submitQualification(Request req) {
        JsonObject user = req.requireUser();
        JsonObject q = qualification(req.store(), user);
        int state = q.get("authState").getAsInt();
        if (state == 1 || state == 5) {
            return Answer.fail(Answer.BAD_PARAM, "资质正在审核中,不能修改");
        }
        int userType = req.intParam("userType", 0);
        String kind = userType == 1 ? "pharmacy" : userType == 2 ? "clinic" : userType == 3 ? "chain"
                : userType == 4 ? "business" : null;
        if (kind == null) {
            return Answer.fail(Answer.BAD_PARAM, "请选择经营类别");
        }
        JsonElement applyEl = req.json("applicantInformation");
        JsonObject apply = applyEl != null && applyEl.isJsonObject() ? applyEl.getAsJsonObject() : new JsonObject();
        int authType = apply.has("type") ? apply.get("type").getAsInt() : 1;
        if (authType == 2 && (!apply.has("agentEntrustFile") || apply.get("agentEntrustFile").isJsonNull())) {
            return Answer.fail(Answer.BAD_PARAM, "请上传委托书");
        }
        JsonArray certificates = new JsonArray();
        for (String c : req.list("certificates")) {
            certificates.add(JsonParser.parseString(c));
        }
        for (JsonObject t : req.store().where("qualifyTypes", "kind", kind)) {
            if (!Store.text(t, "name").contains("必填")) {
                continue;
            }
            boolean found = false;
            for (JsonElement c : certificates) {
                JsonObject cert = c.getAsJsonObject();
                String picture = Store.text(cert, "picture");
                if (Store.text(t, "id").equals(Store.text(cert, "typeId")) && picture != null
                        && picture.split(",").length >= t.get("atLeast").getAsInt()) {
                    found = true;
                }
            }
            if (!found) {
                return Answer.fail(Answer.BAD_PARAM, "请完善 “" + Store.text(t, "name") + "”信息");
            }
        }
        q.addProperty("userType", userType);
        q.addProperty("authType", authType);
        for (String f : new String[]{"legalHeadFile", "legalBackFile", "agentHeadFile", "agentBackFile", "agentEntrustFile"}) {
            q.add(f, apply.has(f) ? apply.get(f) : null);
        }
        q.add("certificates", certificates);
        q.addProperty("authState", 4);
        q.addProperty("authRefuseReason", "");
        return Answer.ok("提交成功");
    }

    /** GET user/qualification/confirm: the submitted form goes to review (state 4 -> 1). */
    static Answer confirmQualification(Request req) {
        JsonObject user = req.requireUser();
        JsonObject q = qualification(req.store(), user);
        if (q.get("authState").getAsInt() != 4) {
            return Answer.fail(Answer.BAD_PARAM, "没有待确认的资质");
        }
        q.addProperty("authState", 1);
        return Answer.ok("确认成功");
    }

    // ---- settings ----

    static JsonObject contact(Store store, JsonObject user) {
        JsonObject c = store.first("contacts", "userId", userId(user));
        if (c == null) {
            c = new JsonObject();
            c.add("userId", user.get("id"));
            c.addProperty("contactNumber", Store.text(user, "mobile"));
            c.addProperty("email", "");
            c.addProperty("qq", "");
            c.addProperty("invitationCode", "HB" + (100000 + user.get("id").getAsInt()));
            store.insert("contacts", c);
        }
        return c;
    }

    /** GET user/info/contactInfo -> UserInfo. */
    static Answer contactInfo(Request req) {
        JsonObject user = req.requireUser();
        JsonObject c = contact(req.store(), user);
        JsonObject o = new JsonObject();
        o.addProperty("userName", Store.text(user, "username"));
        o.addProperty("merchantName", Store.text(user, "name"));
        o.addProperty("vip", user.has("vip") ? user.get("vip").getAsInt() : 0);
        o.add("email", c.get("email"));
        o.add("qq", c.get("qq"));
        o.add("contactNumber", c.get("contactNumber"));
        o.addProperty("bindMobile", Store.text(user, "mobile"));
        o.add("invitationCode", c.get("invitationCode"));
        String wechat = Store.text(user, "wechatNickname");
        o.addProperty("bindWechat", wechat == null || wechat.isEmpty() ? "未绑定" : wechat);
        return Answer.ok(o);
    }

    /** POST user/info/updateContact {contactNumber, email, qq}. */
    static Answer updateContact(Request req) {
        JsonObject user = req.requireUser();
        String phone = req.param("contactNumber", "").trim();
        String email = req.param("email", "").trim();
        String qq = req.param("qq", "").trim();
        if (!phone.isEmpty() && !phone.matches("[0-9+\\- ]{5,20}")) {
            return Answer.fail(Answer.BAD_PARAM, "联系电话格式不正确");
        }
        if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Answer.fail(Answer.BAD_PARAM, "邮箱格式不正确");
        }
        if (!qq.isEmpty() && !qq.matches("[0-9]{5,12}")) {
            return Answer.fail(Answer.BAD_PARAM, "QQ号格式不正确");
        }
        JsonObject c = contact(req.store(), user);
        c.addProperty("contactNumber", phone);
        c.addProperty("email", email);
        c.addProperty("qq", qq);
        return Answer.ok("修改成功");
    }

    // ---- version ----

    /** GET appInfo/getAndroidAppInfo -> LastVersion; the package is served by this server. */
    static Answer appInfo(Request req) {
        JsonElement v = req.store().get("appVersion");
        if (v == null || !v.isJsonObject()) {
            return Answer.fail(Answer.ERROR, "无版本信息");
        }
        JsonObject version = v.getAsJsonObject();
        JsonObject o = new JsonObject();
        o.add("minVersion", version.get("minVersion"));
        o.add("newVersion", version.get("newVersion"));
        o.add("latestVersion", version.get("latestVersion"));
        o.add("description", version.get("description"));
        o.addProperty("url", req.server().baseUrl() + "appInfo/download/" + Store.text(version, "file"));
        return Answer.ok(o);
    }

    /** GET appInfo/download/{file}: the package's bytes (a stand-in package, not an APK). */
    static Answer download(Request req) {
        JsonElement v = req.store().get("appVersion");
        if (v == null || !req.pathTail().equals(Store.text(v.getAsJsonObject(), "file"))) {
            return new Answer(404, Answer.UNKNOWN, "no such file", null);
        }
        return new RawAnswer("HB Shop stand-in package " + Store.text(v.getAsJsonObject(), "latestVersion") + "\n");
    }

    /** An answer whose body is the given text as it is (a downloaded file), not the envelope. */
    static final class RawAnswer extends Answer {
        private final String body;

        RawAnswer(String body) {
            super(200, OK, "成功", null);
            this.body = body;
        }

        @Override
        public String toJson() {
            return body;
        }
    }

    // ---- electronic contract ----

    /** GET /Contract/getContract -> map of text values; {} when the user has no contract. */
    static Answer getContract(Request req) {
        JsonObject user = req.requireUser();
        JsonObject c = req.store().first("contracts", "userId", userId(user));
        JsonObject o = new JsonObject();
        if (c != null) {
            for (String k : c.keySet()) {
                if (!k.equals("userId") && !k.equals("id") && !c.get(k).isJsonNull()) {
                    o.addProperty(k, Store.text(c, k));
                }
            }
        }
        return Answer.ok(o);
    }

    /** POST Contract/upload multipart {file} -> {url, water}; the file is kept in contractFiles. */
    static Answer uploadContractFile(Request req) {
        JsonObject user = req.requireUser();
        List<Request.UploadedFile> files = req.files("file");
        if (files.isEmpty() || files.get(0).getData().length == 0) {
            return Answer.fail(Answer.BAD_PARAM, "请选择文件");
        }
        Request.UploadedFile f = files.get(0);
        JsonObject row = new JsonObject();
        row.add("userId", user.get("id"));
        row.addProperty("fileName", f.getFileName());
        row.addProperty("contentType", f.getContentType());
        row.addProperty("size", f.getData().length);
        row.addProperty("data", Base64.getEncoder().encodeToString(f.getData()));
        req.store().insert("contractFiles", row);
        String url = req.server().baseUrl() + "Contract/file/" + Store.text(row, "id") + "/" + f.getFileName();
        JsonObject o = new JsonObject();
        o.addProperty("url", url);
        o.addProperty("water", url + "?water=1");
        return Answer.ok(o);
    }

    /** GET Contract/file/{id}/{name}[?water=1]: the file Contract/upload kept. */
    static Answer contractFile(Request req) {
        JsonObject row = req.store().first("contractFiles", "id", req.pathTail().split("/")[0]);
        if (row == null) {
            return new Answer(404, Answer.UNKNOWN, "no such file", null);
        }
        return new OrderApi.FileAnswer(200, Store.text(row, "contentType"),
                Base64.getDecoder().decode(Store.text(row, "data")));
    }

    static JsonObject unsignedContract(Request req, JsonObject user) {
        JsonObject c = req.store().first("contracts", "userId", userId(user));
        if (c == null) {
            throw new Answer.Failure(Answer.BAD_PARAM, "暂无需要签署的协议");
        }
        if ("1".equals(Store.text(c, "contract_status"))) {
            throw new Answer.Failure(Answer.BAD_PARAM, "协议已签署");
        }
        return c;
    }

    /** POST Contract/edit {the attachment and signature urls}; the sponsor's two are required. */
    static Answer editContract(Request req) {
        JsonObject user = req.requireUser();
        JsonObject c = unsignedContract(req, user);
        String idCard = req.require("contract_sponsor_id_card_file");
        String sign = req.require("contract_sponsor_sign");
        c.addProperty("contract_sponsor_id_card_file", idCard);
        c.addProperty("contract_sponsor_sign", sign);
        for (String k : new String[]{"contract_sponsor_spouse_id_card_file", "contract_sponsor_spouse_sign",
                "contract_marriage_file"}) {
            c.addProperty(k, req.param(k, ""));
        }
        return Answer.ok("保存成功");
    }

    /** GET Contract/sign: signs the contract once its attachment and signature are there. */
    static Answer signContract(Request req) {
        JsonObject user = req.requireUser();
        JsonObject c = unsignedContract(req, user);
        String idCard = Store.text(c, "contract_sponsor_id_card_file");
        String sign = Store.text(c, "contract_sponsor_sign");
        if (idCard == null || idCard.isEmpty() || sign == null || sign.isEmpty()) {
            return Answer.fail(Answer.BAD_PARAM, "请先上传合同附件并签名");
        }
        c.addProperty("contract_status", "1");
        c.addProperty("contract_sign_time", now());
        return Answer.ok("签署成功");
    }

    // ---- bar code ----

    /** GET goods/barCode {barCode} -> Goods of that code; content null when no goods has it. */
    static Answer barCode(Request req) {
        req.requireUser();
        String code = req.require("barCode").trim();
        JsonObject row = req.store().first("barCodes", "barCode", code);
        if (row == null) {
            return Answer.ok(null);
        }
        JsonObject goods = req.store().byId("goods", row.get("goodsId").getAsLong());
        return Answer.ok(goods);
    }
}
