/*
 * Stand-in backend of the shop app (the real backend is not available): the account endpoints
 * (log-in, WeChat log-in and binding, register, passwords, phone, member shops, log-out, cancel).
 * Users are rows of the "users" table (seed.json, more from seed-account.json); log-in sessions are
 * rows of "tokens". A user row keeps its phone ("mobile"), its WeChat binding ("openid",
 * "unionid", "wechatNickname") and "cancellation_type" ("1" once a cancellation was asked for).
 * "wechatAccounts" stands in for WeChat's side: the auth code an app receives and the WeChat
 * account it names. "smsCodes" {phone, code, verified} holds one random code per phone, printed to
 * the log as an SMS gateway would send it; "districts" and "needQualifications" feed registration.
 */
package hbserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class UserApi {

    /** Session length when the app sends no "timeout" (the app sends 30 days in seconds). */
    static final long DEFAULT_TIMEOUT_SECONDS = 3600L * 24 * 30;
    /** WeChat log-in with a WeChat account bound to no shop yet: the app opens LoginBindActivity. */
    public static final String WX_NOT_BOUND = "200947";
    /** A wrong, missing or used-up SMS code. */
    public static final String WRONG_SMS_CODE = "200010";
    /** The user name of a new shop is taken. */
    public static final String NAME_TAKEN = "200011";
    /** Any other refused account change (unknown WeChat code, binding conflicts ...). */
    public static final String REFUSED = "200012";

    private static final SecureRandom RANDOM = new SecureRandom();

    private UserApi() {
    }

    static void register(Server s) {
        // log-in and log-out (CommonApi.buildLoginApi, buildLogoutApi: DELETE .../{token})
        s.register("user/login/userLogin", UserApi::login);
        s.register("user/login/logout/", UserApi::logout);
        // WeChat: log-in, first log-in bound to an account, bind / unbind in settings
        s.register("user/login/wxLogin", UserApi::wxLogin);
        s.register("user/login/wxBind", UserApi::wxLoginBind);
        s.register("user/info/wxBind", UserApi::wxBind);
        s.register("user/info/wxUnbind", UserApi::wxUnbind);
        // registration (Register1-3, AddressChoiceDiaLog)
        s.register("user/register/sendSms", UserApi::sendSms);
        s.register("user/register/verification", UserApi::verifySms);
        s.register("user/register/userRegister", UserApi::userRegister);
        s.register("common/district", UserApi::districts);
        s.register("user/qualification/getNeedQualification", UserApi::needQualifications);
        // passwords: forgotten (by SMS), changed while logged in
        s.register("user/password/resetSendSms", UserApi::sendSms);
        s.register("user/password/verifyResetPassword", UserApi::resetPassword);
        s.register("user/password/modifySendSms", UserApi::modifySendSms);
        s.register("user/password/modifyVerification", UserApi::modifyPassword);
        // phone of the account
        s.register("user/password/findMobile", UserApi::findMobile);
        s.register("user/password/mobileSendSms", UserApi::mobileSendSms);
        s.register("user/password/mobileVerification", UserApi::mobileVerification);
        s.register("user/password/mobileChange", UserApi::mobileChange);
        // member shops of one phone
        s.register("user/multiple/members", UserApi::members);
        s.register("user/multiple/changeMember", UserApi::changeMember);
        // cancel the account (a GET that changes state, as the app sends it)
        s.register("user/info/cancellation", UserApi::cancellation);
    }

    /** The user whose user name, or else mobile, equals the account text; null if none. */
    static JsonObject findUser(Store store, String account) {
        JsonObject user = store.first("users", "username", account);
        return user != null ? user : store.first("users", "mobile", account);
    }

    static String token(Request req, JsonObject user) {
        long timeout = req.longParam("timeout", DEFAULT_TIMEOUT_SECONDS);
        return req.store().createToken(user, timeout <= 0 ? DEFAULT_TIMEOUT_SECONDS : timeout);
    }

    /** The user of account + password, or a 200001 failure. */
    static JsonObject checkPassword(Request req) {
        String account = req.param("username", "").trim();
        String password = req.param("password", "");
        if (account.isEmpty() || password.isEmpty()) {
            throw new Answer.Failure(Answer.WRONG_LOGIN, "请输入账号和密码");
        }
        JsonObject user = findUser(req.store(), account);
        if (user == null || !password.equals(Store.text(user, "password"))) {
            throw new Answer.Failure(Answer.WRONG_LOGIN, "用户名或密码错误");
        }
        return user;
    }

    /**
     * POST user/login/userLogin {username, password, timeout (seconds), channel}: checks the
     * password of the stored user and answers a new token as the content (ResponseData<String>,
     * LoginActivity stores it with MyApp.setToken).
     */
    public static Answer login(Request req) {
        try {
            return Answer.ok(token(req, checkPassword(req)));
        } catch (Answer.Failure f) {
            return f.toAnswer();
        }
    }

    /** DELETE user/login/logout/{token}: the token stops working. */
    static Answer logout(Request req) {
        String token = req.pathTail();
        if (req.store().userOfToken(token) == null) {
            return Answer.fail(Answer.NOT_LOGGED_IN, "登录已失效,请重新登录");
        }
        req.store().removeWhere("tokens", "token", token);
        return Answer.ok("退出成功");
    }

    // ---- WeChat ----

    /** The WeChat account an auth code names (what WeChat answers the code exchange with). */
    static JsonObject wechatAccount(Request req) {
        JsonObject account = req.store().first("wechatAccounts", "code", req.require("code"));
        if (account == null) {
            throw new Answer.Failure(REFUSED, "微信授权已失效,请重新授权");
        }
        return account;
    }

    /** Binds a WeChat account to the user unless it belongs to another user already. */
    static void bindWechat(Store store, JsonObject user, String openid, String unionid, String nickname) {
        JsonObject owner = store.first("users", "openid", openid);
        if (owner != null && owner != user) {
            throw new Answer.Failure(REFUSED, "该微信已绑定其他账号");
        }
        String have = Store.text(user, "openid");
        if (have != null && !have.equals(openid)) {
            throw new Answer.Failure(REFUSED, "该账号已绑定其他微信");
        }
        user.addProperty("openid", openid);
        user.addProperty("unionid", unionid);
        user.addProperty("wechatNickname", nickname == null || nickname.isEmpty() ? "微信用户" : nickname);
    }

    /**
     * POST user/login/wxLogin {code} -> HashMap: {token} for a bound WeChat account, else code
     * 200947 with {openid, unionid, nickname, profilePicture} (LoginBindActivity sends them back).
     */
    static Answer wxLogin(Request req) {
        JsonObject account = wechatAccount(req);
        JsonObject user = req.store().first("users", "openid", Store.text(account, "openid"));
        if (user == null) {
            JsonObject content = new JsonObject();
            for (String f : new String[]{"openid", "unionid", "nickname", "profilePicture"}) {
                content.addProperty(f, Store.text(account, f));
            }
            return new Answer(200, WX_NOT_BOUND, "该微信未绑定账号,请绑定", content);
        }
        JsonObject content = new JsonObject();
        content.addProperty("token", token(req, user));
        return Answer.ok(content);
    }

    /**
     * POST user/login/wxBind {username, password, openid, nickname, profilePicture, unionid}: binds
     * the WeChat account to the shop account and logs in; the content is a JSON text {"token"}.
     */
    static Answer wxLoginBind(Request req) {
        JsonObject user = checkPassword(req);
        String openid = req.require("openid");
        if (req.store().first("wechatAccounts", "openid", openid) == null) {
            return Answer.fail(REFUSED, "微信授权已失效,请重新授权");
        }
        bindWechat(req.store(), user, openid, req.param("unionid"), req.param("nickname"));
        JsonObject content = new JsonObject();
        content.addProperty("token", token(req, user));
        return Answer.ok(content.toString());
    }

    /** POST user/info/wxBind {code} (logged in): binds the WeChat account of the code. */
    static Answer wxBind(Request req) {
        JsonObject user = req.requireUser();
        JsonObject account = wechatAccount(req);
        bindWechat(req.store(), user, Store.text(account, "openid"), Store.text(account, "unionid"),
                Store.text(account, "nickname"));
        return Answer.ok("绑定成功");
    }

    /** POST user/info/wxUnbind (logged in). */
    static Answer wxUnbind(Request req) {
        JsonObject user = req.requireUser();
        if (Store.text(user, "openid") == null) {
            return Answer.fail(REFUSED, "该账号未绑定微信");
        }
        user.remove("openid");
        user.remove("unionid");
        user.remove("wechatNickname");
        return Answer.ok("解绑成功");
    }

    // ---- SMS codes ----

    /** Makes a new random code for the phone, keeps it and "sends" it (prints it to the log). */
    static Answer sendCode(Store store, String phone) {
        if (phone == null || !phone.trim().matches("1\\d{10}")) {
            return Answer.fail(Answer.BAD_PARAM, "请输入正确的手机号码");
        }
        phone = phone.trim();
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        store.removeWhere("smsCodes", "phone", phone);
        JsonObject row = new JsonObject();
        row.addProperty("phone", phone);
        row.addProperty("code", code);
        row.addProperty("verified", false);
        store.table("smsCodes").add(row);
        System.out.println("[hbserver] SMS to " + phone + ": 验证码 " + code);
        return Answer.ok("发送成功");
    }

    static String firstPhone(Request req) {
        List<String> phones = req.list("phone");
        return phones.isEmpty() ? null : phones.get(0);
    }

    /** POST user/register/sendSms, user/password/resetSendSms {phone: [p]}. */
    static Answer sendSms(Request req) {
        return sendCode(req.store(), firstPhone(req));
    }

    /** The kept code row of the phone when the code matches it, else a 200010 failure. */
    static JsonObject checkCode(Store store, String phone, String code) {
        JsonObject row = phone == null ? null : store.first("smsCodes", "phone", phone.trim());
        if (row == null || code == null || !code.trim().equals(Store.text(row, "code"))) {
            throw new Answer.Failure(WRONG_SMS_CODE, "验证码错误");
        }
        return row;
    }

    /** A phone whose code was checked (verification endpoints) and not used up yet. */
    static void requireVerified(Store store, String phone) {
        JsonObject row = phone == null ? null : store.first("smsCodes", "phone", phone.trim());
        if (row == null || !row.get("verified").getAsBoolean()) {
            throw new Answer.Failure(WRONG_SMS_CODE, "请先验证手机号");
        }
    }

    /** POST user/register/verification {phone, code}: the code is right; the phone counts as verified. */
    static Answer verifySms(Request req) {
        checkCode(req.store(), req.param("phone"), req.param("code")).addProperty("verified", true);
        return Answer.ok("验证成功");
    }

    // ---- registration ----

    static JsonObject district(Store store, String id) {
        return store.first("districts", "id", id);
    }

    /**
     * POST user/register/userRegister {username, mobile (verified), password, legalEntity, name,
     * province, city, district (district ids), address [, openid, nickname, profilePicture,
     * unionid]}: adds the shop and answers its token.
     */
    static Answer userRegister(Request req) {
        Store store = req.store();
        String mobile = req.require("mobile").trim();
        requireVerified(store, mobile);
        String username = req.require("username").trim();
        if (findUser(store, username) != null) {
            return Answer.fail(NAME_TAKEN, "用户名已存在");
        }
        String password = req.require("password");
        JsonObject province = district(store, req.require("province"));
        JsonObject city = district(store, req.require("city"));
        JsonObject area = district(store, req.require("district"));
        if (province == null || city == null || area == null
                || !Store.text(city, "pid").equals(Store.text(province, "id"))
                || !Store.text(area, "pid").equals(Store.text(city, "id"))) {
            return Answer.fail(Answer.BAD_PARAM, "请选择正确的地区");
        }
        JsonObject user = new JsonObject();
        user.addProperty("username", username);
        user.addProperty("password", password);
        user.addProperty("mobile", mobile);
        user.addProperty("name", req.require("name").trim());
        user.addProperty("legalEntity", req.require("legalEntity").trim());
        user.addProperty("province", Store.text(province, "name"));
        user.addProperty("city", Store.text(city, "name"));
        user.addProperty("district", Store.text(area, "name"));
        user.addProperty("address", req.require("address").trim());
        String openid = req.param("openid");
        if (openid != null && !openid.isEmpty()) {
            bindWechat(store, user, openid, req.param("unionid"), req.param("nickname"));
        }
        store.insert("users", user);
        store.removeWhere("smsCodes", "phone", mobile);
        return Answer.ok(token(req, user));
    }

    /** GET common/district?pid= -> List<AddessItem {id, name}> (provinces have pid 1). */
    static Answer districts(Request req) {
        JsonArray list = new JsonArray();
        for (JsonObject d : req.store().where("districts", "pid", req.require("pid").trim())) {
            JsonObject o = new JsonObject();
            o.add("id", d.get("id"));
            o.add("name", d.get("name"));
            list.add(o);
        }
        return Answer.ok(list);
    }

    /** GET user/qualification/getNeedQualification -> {shop type: [{qualify_type_name}]}. */
    static Answer needQualifications(Request req) {
        Map<String, JsonArray> byType = new LinkedHashMap<>();
        for (JsonObject q : req.store().rows("needQualifications")) {
            JsonObject o = new JsonObject();
            o.add("qualify_type_name", q.get("qualify_type_name"));
            byType.computeIfAbsent(Store.text(q, "shopType"), k -> new JsonArray()).add(o);
        }
        JsonObject content = new JsonObject();
        byType.forEach(content::add);
        return Answer.ok(content);
    }

    // ---- passwords ----

    /**
     * POST user/password/verifyResetPassword {phone, password, code}: every account of the phone
     * gets the new password.
     */
    static Answer resetPassword(Request req) {
        Store store = req.store();
        String phone = req.require("phone").trim();
        String password = req.require("password");
        checkCode(store, phone, req.param("code"));
        List<JsonObject> users = store.where("users", "mobile", phone);
        if (users.isEmpty()) {
            return Answer.fail(REFUSED, "该手机号未注册");
        }
        for (JsonObject u : users) {
            u.addProperty("password", password);
        }
        store.removeWhere("smsCodes", "phone", phone);
        return Answer.ok("重置成功");
    }

    /** The logged-in user's phone must be the one given. */
    static JsonObject userOfPhone(Request req, String phone) {
        JsonObject user = req.requireUser();
        String mobile = Store.text(user, "mobile");
        if (mobile == null || phone == null || !mobile.equals(phone.trim())) {
            throw new Answer.Failure(REFUSED, "请使用账号绑定的手机号");
        }
        return user;
    }

    /** POST user/password/modifySendSms {phone: [p]} (logged in, the account's phone). */
    static Answer modifySendSms(Request req) {
        String phone = firstPhone(req);
        userOfPhone(req, phone);
        return sendCode(req.store(), phone);
    }

    /** POST user/password/modifyVerification {phone, password, code} (logged in). */
    static Answer modifyPassword(Request req) {
        String phone = req.require("phone").trim();
        JsonObject user = userOfPhone(req, phone);
        String password = req.require("password");
        checkCode(req.store(), phone, req.param("code"));
        user.addProperty("password", password);
        req.store().removeWhere("smsCodes", "phone", phone);
        return Answer.ok("修改成功");
    }

    // ---- phone ----

    /** GET user/password/findMobile -> the account's phone, or "未绑定". */
    static Answer findMobile(Request req) {
        String mobile = Store.text(req.requireUser(), "mobile");
        return Answer.ok(mobile == null || mobile.isEmpty() ? "未绑定" : mobile);
    }

    /**
     * POST user/password/mobileSendSms {phone: [p]} (logged in): a code to the account's phone
     * (before a change) or to the new phone.
     */
    static Answer mobileSendSms(Request req) {
        req.requireUser();
        return sendCode(req.store(), firstPhone(req));
    }

    /** POST user/password/mobileVerification {phone, code} (logged in): the old phone is verified. */
    static Answer mobileVerification(Request req) {
        String phone = req.require("phone").trim();
        userOfPhone(req, phone);
        checkCode(req.store(), phone, req.param("code")).addProperty("verified", true);
        return Answer.ok("验证成功");
    }

    /**
     * POST user/password/mobileChange {oldPhone (or "未绑定"), newPhone, code of the new phone}
     * (logged in): an account with a phone must have verified it first.
     */
    static Answer mobileChange(Request req) {
        Store store = req.store();
        JsonObject user = req.requireUser();
        String mobile = Store.text(user, "mobile");
        String newPhone = req.require("newPhone").trim();
        if (mobile != null && !mobile.isEmpty()) {
            if (!mobile.equals(req.param("oldPhone", "").trim())) {
                return Answer.fail(REFUSED, "原手机号不正确");
            }
            requireVerified(store, mobile);
        }
        if (!newPhone.matches("1\\d{10}")) {
            return Answer.fail(Answer.BAD_PARAM, "请输入正确的手机号码");
        }
        checkCode(store, newPhone, req.param("code"));
        user.addProperty("mobile", newPhone);
        store.removeWhere("smsCodes", "phone", newPhone);
        if (mobile != null) {
            store.removeWhere("smsCodes", "phone", mobile);
        }
        return Answer.ok("绑定成功");
    }

    // ---- member shops of one phone ----

    /** GET user/multiple/members -> AccountData {username, name, mobile, list [{username, name}]}. */
    static Answer members(Request req) {
        JsonObject user = req.requireUser();
        String mobile = Store.text(user, "mobile");
        JsonObject content = new JsonObject();
        content.add("username", user.get("username"));
        content.add("name", user.get("name"));
        content.addProperty("mobile", mobile == null || mobile.isEmpty() ? null : mobile);
        JsonArray list = new JsonArray();
        if (mobile != null && !mobile.isEmpty()) {
            for (JsonObject u : req.store().where("users", "mobile", mobile)) {
                if (u != user) {
                    JsonObject o = new JsonObject();
                    o.add("username", u.get("username"));
                    o.add("name", u.get("name"));
                    list.add(o);
                }
            }
        }
        content.add("list", list);
        return Answer.ok(content);
    }

    /** POST user/multiple/changeMember {username}: a token of another shop on the same phone. */
    static Answer changeMember(Request req) {
        JsonObject user = req.requireUser();
        JsonObject other = req.store().first("users", "username", req.require("username").trim());
        String mobile = Store.text(user, "mobile");
        if (other == null || mobile == null || !mobile.equals(Store.text(other, "mobile"))) {
            return Answer.fail(REFUSED, "该会员不属于当前手机号");
        }
        return Answer.ok(token(req, other));
    }

    // ---- cancellation ----

    /** GET user/info/cancellation: the cancellation is under way ("1"). */
    static Answer cancellation(Request req) {
        JsonObject user = req.requireUser();
        user.addProperty("cancellation_type", "1");
        return Answer.ok("1");
    }
}
