/*
 * Stand-in backend of the shop app (the real backend is not available): the user endpoints.
 * Users are rows of the "users" table (seed.json); log-in sessions are rows of "tokens".
 */
package hbserver;

import com.google.gson.JsonObject;

public final class UserApi {

    /** Session length when the app sends no "timeout" (the app sends 30 days in seconds). */
    static final long DEFAULT_TIMEOUT_SECONDS = 3600L * 24 * 30;

    private UserApi() {
    }

    /** The user whose user name, or else mobile, equals the account text; null if none. */
    static JsonObject findUser(Store store, String account) {
        JsonObject user = store.first("users", "username", account);
        return user != null ? user : store.first("users", "mobile", account);
    }

    /**
     * POST user/login/userLogin {username, password, timeout (seconds), channel}: checks the
     * password of the stored user and answers a new token as the content (ResponseData<String>,
     * LoginActivity stores it with MyApp.setToken).
     */
    public static Answer login(Request req) {
        String account = req.param("username", "").trim();
        String password = req.param("password", "");
        if (account.isEmpty() || password.isEmpty()) {
            return Answer.fail(Answer.WRONG_LOGIN, "请输入账号和密码");
        }
        JsonObject user = findUser(req.store(), account);
        if (user == null || !password.equals(Store.text(user, "password"))) {
            return Answer.fail(Answer.WRONG_LOGIN, "用户名或密码错误");
        }
        long timeout = req.longParam("timeout", DEFAULT_TIMEOUT_SECONDS);
        if (timeout <= 0) {
            timeout = DEFAULT_TIMEOUT_SECONDS;
        }
        return Answer.ok(req.store().createToken(user, timeout));
    }
}
