/*
 * Stand-in backend of the shop app (the real backend is not available): the one place where every
 * endpoint path (as CommonApi builds it, after Const.url_jpf_1) is tied to its handler method.
 * A path ending in "/" answers every path below it (e.g. "user/login/logout/" for
 * "user/login/logout/{token}").
 */
package hbserver;

final class Routes {

    private Routes() {
    }

    static void registerAll(Server s) {
        // user: log-in (CommonApi.buildLoginApi, POST form username, password, timeout)
        s.register("user/login/userLogin", UserApi::login);
        PromotionApi.register(s);
    }
}
