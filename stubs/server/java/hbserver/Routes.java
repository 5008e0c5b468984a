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
        // assets, withdrawal, coupon centre, coupon packs, prepaid packages
        AssetApi.register(s);
        // cart, cart coupons, order confirmation and placement, payment
        CartApi.register(s);
        OrderApi.register(s);
        HomeApi.register(s);
        // account: log-in, WeChat, register, passwords, phone, member shops, log-out, cancel
        UserApi.register(s);
        // user: log-in (CommonApi.buildLoginApi, POST form username, password, timeout)
        s.register("user/login/userLogin", UserApi::login);
        // mine and service: requests, messages, feedback, qualifications, settings, version, contract, bar codes
        MineApi.register(s);
        CatalogueApi.register(s);
        PromotionApi.register(s);
    }
}
