/*
 * Builds request descriptions for the app's backend and returns them without sending anything.
 * Each static builder creates a fresh CommonModel, sets the HTTP verb, an endpoint, optional
 * content type, tag and parameters, and returns it as a NetApi for the caller to execute. All but
 * one endpoint are paths appended to Const.url_jpf_1; buildLiveKeyWord uses the caller's string as
 * the whole address. The builders share no state and call none of each other, so their order
 * doesn't matter, except that the goods-search builders write back into the GoodsWords they are
 * given. Most paged builders turn a zero-based page index into a one-based pageNumber by adding 1,
 * while a few pass the number through unchanged.
 */
package com.alrovio.hb.dao;

import android.text.TextUtils;

import com.enjoy.xbase.qk.impi.NetApi;
import com.enjoy.xbase.qk.model.CommonModel;
import com.alrovio.hb.app.Const;
import com.alrovio.hb.bean.common.DemandData;
import com.alrovio.hb.bean.common.FeedbackBean;
import com.alrovio.hb.bean.common.FlashGoods;
import com.alrovio.hb.bean.common.GoodsWords;
import com.alrovio.hb.bean.goods.CartGoods;
import com.alrovio.hb.main.cart.bean.CheckGoods;
import com.alrovio.hb.main.cart.bean.ChoiceGoods;
import com.alrovio.hb.module.qualification.UpBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 这里存放网络接口
 */
public class CommonApi {

    /**
     * Response code that callers compare against. It is a static field without final, so any
     * assignment anywhere changes the value for every reader of CommonApi.CODE_SUCCESS.
     */
    public static String CODE_SUCCESS = "000000";

    //首页弹窗
    public static NetApi BuildIndexButApi() {
        // Same POST endpoint as newBuildIndexButApi, but the position is fixed to "indexPopup" and
        // the paging is fixed to page 1 with a page size of 1, so only a single entry is
        // requested.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "goods/ad/adIndexByPosition");
        api.put("position", "indexPopup");
        api.put("pageNumber", 1);
        api.put("pageSize", 1);
        return api;
    }
    //开始获取支付方式列表数据
    public static NetApi buildgetPayChannel() {
        // Plain GET with no parameters; the whole request is the endpoint path.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "pay/getPayChannel");
        return api;
    }
    //订单物流接口
    public static NetApi buildgetOrderLogistics(String orderId) {
        // The order id is added as a named parameter on a GET, not placed in the path as
        // buildUserApi and the live-room builders do. The parameter is put before the URL is set.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.put("orderId", orderId);
        api.setUrl(Const.url_jpf_1 + "user/transaction/getOrderLogistics");
        return api;
    }
    //开始支付流程
    public static NetApi buildzjAppPay(String orderNumber,int payType){
        // payType is forwarded exactly as the caller gives it. buildpayOrder sends the same
        // orderNumber and payType pair to a different endpoint.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "pay/bestPayAli");
        api.put("orderNumber", orderNumber);
        api.put("payType", payType);
        return api;
    }
    //支付订单
    public static NetApi buildpayOrder(String orderNumber,double payableAmount,int payType,String code){
        // Adds payableAmount as a double and a code string on top of the fields buildzjAppPay
        // sends; both the amount and the code are forwarded without any check.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "pay/payOrder");
        api.put("orderNumber", orderNumber);
        api.put("payableAmount", payableAmount);
        api.put("payType", payType);
        api.put("code", code);
        return api;
    }

    public static NetApi buildadPromotionByApp(){
        // Parameterless GET; the promotion content returned depends only on the server side.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "goods/ad/adPromotionByApp");
        return api;
    }
    //获取分类子级
    public static NetApi buildCateLabelChild(int id, int level) {
        // id and level are sent as ints here, while buildAppIndexMenu takes the same two keys as
        // strings.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "goodsCate/cateLabelChild");
        api.put("id", id);
        api.put("level", level);
        return api;
    }

    public static NetApi buildAppIndexMenu(String id, String level, int pageNumber) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "goodsCate/appIndexMenu");
        api.put("id", id);
        api.put("level", level);
        // pageNumber goes out unchanged, unlike most paged builders in this class, so the caller
        // must already give the one-based value, for example 1 for the first page of 40 entries.
        api.put("pageNumber", pageNumber);
        api.put("pageSize", 40);
        return api;
    }
    //检查版本号
    public static NetApi buildVersionApi() {
        // Parameterless GET whose endpoint path names the Android platform; it takes no local
        // version value as input.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "appInfo/getAndroidAppInfo");
        return api;
    }


    public static NetApi buildLoginApi(String username, String pwd) {
        // Sends the credentials as plain username and password fields in a POST body built by
        // CommonModel.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "user/login/userLogin");
        api.put("username", username);
        api.put("password", pwd);
        // The timeout is the int product 3600 × 24 × 30 = 86,400 × 30 = 2,592,000, which fits
        // easily in an int and so cannot overflow.
        api.put("timeout", 3600 * 24 * 30);
        return api;
    }

    /**
     * 微信登录
     * @param code 微信授权码
     */
    public static NetApi buildLoginWxApi(String code) {
        // Only the authorization code is sent; exchanging it for an account is left to the server.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "user/login/wxLogin");
        api.put("code", code);
        return api;
    }

    public static NetApi buildTagApi() {
        // Parameterless GET for the tag list used with contact info.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "ContactInfo/getTagList");
        return api;
    }

    public static NetApi buildLoginWxBindApi(String username, String pwd, Map<String, String> data) {
        // Binds an existing username and password to a third-party profile that the caller passes
        // in as a map.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "user/login/wxBind");
        api.put("username", username);
        api.put("password", pwd);
        // With a null map the four profile fields are left out entirely. With a non-null map, any
        // key it lacks makes Map.get return null, and that null is what gets put.
        if (data != null) {
            api.put("openid", data.get("openid"));
            api.put("nickname", data.get("nickname"));
            api.put("profilePicture", data.get("profilePicture"));
            api.put("unionid", data.get("unionid"));
        }
        // channel is the int 2 here, while buildPlaceApi sends the int 1 and the buy builders send
        // the string "1".
        api.put("channel", 2);
        return api;
    }

    public static NetApi buildUnWxBindApi() {
        // POST with no body fields; nothing in the request itself names the account being unbound.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "user/info/wxUnbind");
        return api;
    }

    public static NetApi buildWxBindApi(String code) {
        // Binds using an authorization code alone, unlike buildLoginWxBindApi, which takes the
        // profile fields directly.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "user/info/wxBind");
        api.put("code", code);
        return api;
    }

    public static NetApi buildUserApi(String account) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        // The account is joined into the URL path by string concatenation, so a null account
        // becomes the literal text "null" in the path.
        api.setUrl(Const.url_jpf_1 + "user/login/find/" + account);
        return api;
    }

    public static NetApi buildAccountApi() {
        // Parameterless GET listing the members that can be switched between.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "user/multiple/members");
        return api;
    }

    public static NetApi buildAccountChangeApi(String account) {
        // The account to switch to is sent under the key "username".
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "user/multiple/changeMember");
        api.put("username", account);
        return api;
    }

    public static NetApi buildLogoutApi(String token) {
        // The only builder that uses DELETE. The token is appended to the path as given, so a null
        // token yields ".../logout/null".
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.DELETE);
        api.setUrl(Const.url_jpf_1 + "user/login/logout/" + token);
        return api;
    }

    public static NetApi buildRegistCodeApi(String phone) {
        // Starts the registration SMS flow; buildRegistCodeCheckApi then checks the code that the
        // user received.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "user/register/sendSms");
        // The phone is wrapped in a one-element fixed-size list from Arrays.asList, so the body
        // carries an array holding one number. The bind, modify and reset SMS builders use the
        // same shape.
        api.put("phone", Arrays.asList(phone));
        return api;
    }

    public static NetApi buildRegistCodeCheckApi(String phone, String code) {
        CommonModel api = new CommonModel();
        // Unlike the send step, the phone goes out here as a plain string next to the code.
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "user/register/verification");
        api.put("phone", phone);
        api.put("code", code);
        return api;
    }

    public static NetApi buildRegistApi(String mobile, String username, String pwd,
                                        String shopName, String legalEntity, int province,
                                        int city, int district, String address, Map<String, String> data) {
        // The parameter order differs from the field order: the first argument is mobile and the
        // second is username, and shopName is sent under the key "name".
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "user/register/userRegister");
        api.put("username", username);
        api.put("mobile", mobile);
        api.put("password", pwd);
        api.put("legalEntity", legalEntity);
        api.put("name", shopName);
        // province, city and district are int ids, of the kind that buildAddessApi lists level by
        // level.
        api.put("province", province);
        api.put("city", city);
        api.put("district", district);
        api.put("address", address);
        // Optional third-party profile, handled exactly as in buildLoginWxBindApi. Unlike that
        // builder, no channel field is added here.
        if (data != null) {
            api.put("openid", data.get("openid"));
            api.put("nickname", data.get("nickname"));
            api.put("profilePicture", data.get("profilePicture"));
            api.put("unionid", data.get("unionid"));
        }
        return api;
    }

    public static NetApi buildQualifiedApi() {
        // Parameterless GET for the qualification list that a user must supply.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "user/qualification/getNeedQualification");
        return api;
    }

    public static NetApi buildAddessApi(int pid) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        // The query is written straight into the URL instead of being put as a parameter. "" + "&"
        // evaluates to "&", so pid 0 yields ".../common/district?pid=0&" and pid 35 yields
        // "?pid=35&".
        api.setUrl(Const.url_jpf_1 + "common/district?pid=" + pid + "" + "&");
        return api;
    }

    public static NetApi buildMsgCount() {
        // Parameterless GET for the unread message count.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "user/message/getUnreadMessageNumber");
        return api;
    }

    public static NetApi buildAdvApi(String position) {
        // One of several builders that hit goods/ad/byPage with clientType 1; they differ only in
        // pageName, and this one takes the name from the caller.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "goods/ad/byPage");
        api.put("clientType", 1);
        api.put("pageName", position);
        return api;
    }

    public static NetApi buildIndexApi() {
        // Same as buildAdvApi("index").
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "goods/ad/byPage");
        api.put("clientType", 1);
        api.put("pageName", "index");
        return api;
    }

    public static NetApi newBuildIndexApi() {
        // Parameterless variant of the index content request, on a different endpoint from
        // buildIndexApi.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "goods/ad/adIndexByApp");
        return api;
    }

    public static NetApi newBuildIndexButApi(String position, int pageNum) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "goods/ad/adIndexByPosition");
        // Caller-chosen position and page number, passed through without the +1 shift, with 40
        // entries per page.
        api.put("position", position);
        api.put("pageNumber", pageNum);
        api.put("pageSize", 40);
        return api;
    }

    public static NetApi buildHotWordApi() {
        // Parameterless GET for popular search terms.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "search/hotWords");
        return api;
    }

    public static NetApi buildClinicAreaApi() {
        // Same as buildAdvApi("clinic").
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "goods/ad/byPage");
        api.put("clientType", 1);
        api.put("pageName", "clinic");
        return api;
    }

    public static NetApi buildBrandAreaApi(String keyWords, int pageNum) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "goods/area/brandByCondition");
        api.put("keyWords", keyWords);
        // pageNum is zero-based, so 0 becomes pageNumber 1. The page size of 1000 means most brand
        // lists come back in one request.
        api.put("pageNumber", pageNum + 1);
        api.put("pageSize", 1000);
        return api;
    }

    public static NetApi buildPromotionAreaApi() {
        // Same as buildAdvApi("promotional").
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "goods/ad/byPage");
        api.put("clientType", 1);
        api.put("pageName", "promotional");
        return api;
    }

    public static NetApi buildPromotionLadderApi(String keyword, int cartType) {
        // keyword and cartType are forwarded without any checks; no paging fields are sent.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "ad/extend/flashSale");
        api.put("keyword", keyword);
        api.put("cartType", cartType);
        return api;
    }

    public static NetApi buildActivitsLadderApi(int isChoose, String keyWords, int
            pageNumber) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "ladderPrice/searchList");
        api.put("isChoose", isChoose);
        api.put("keyWords", keyWords);
        api.put("pageSize", 40);
        // The zero-based index is shifted to one-based, so index 2 requests the third page of 40.
        api.put("pageNumber", pageNumber + 1);
        return api;
    }

    public static NetApi buildActivitsPromotionApi(String keywords, int drugType, int
            isChoose, int is_gift, int pageNumber) {
        // Parameter names and keys differ: keywords, drugType and isChoose map one-to-one, but
        // is_gift feeds a different key.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "promotion/promotionActivity");
        api.put("keywords", keywords);
        api.put("drugType", drugType);
        api.put("isChoose", isChoose);
        // isGift is always sent as 0, whatever the caller passes.
        api.put("isGift", 0);
        // No pageSize is sent here, so the page length is left to the server.
        api.put("pageNumber", pageNumber + 1);
        // is_gift becomes a strict 0/1 flag: 1 stays 1, while any other value, such as 0, 2 or -1,
        // becomes 0.
        api.put("isActivityPromotion", is_gift == 1 ? 1 : 0);
        return api;
    }

    public static NetApi buildActivitsDiscountApi(int pageNumber, int drugType, int discount) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "promotion/discountActivityList");
        // The zero-based index is shifted; pageNumber 0 gives page 1 of 40.
        api.put("pageNumber", pageNumber + 1);
        api.put("pageSize", 40);
        api.put("drugType", drugType);
        api.put("discount", discount);
        return api;
    }

    public static NetApi buildActivitsDepositApi() {
        // Parameterless GET for the recharge packages that buildBuyDepositApi later orders by id.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "user/transaction/getRechargePackage");
        return api;
    }

    public static NetApi buildActivitsCouponApi() {
        // Parameterless GET for the coupon packages that buildBuyCouponApi later orders by id.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "CouponCollectionCenter/purchaseList");
        return api;
    }

    public static NetApi buildActiivitsSeckillApi() {
        // Parameterless GET returning the flash-sale groups together with their goods.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "flashsale/getGroupAndGoods");
        return api;
    }

    public static NetApi buildCouponTipsApi() {
        // Parameterless GET for hints about coupons not yet claimed.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "coupon/notReceivedTips");
        return api;
    }

    public static NetApi buildCouponPlaceTipsApi() {
        // Same idea as buildCouponTipsApi, on the endpoint used during order placement.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "coupon/orderNotReceivedTips");
        return api;
    }

    public static NetApi buildCouponsApi(int status) {
        // The status argument doesn't reach the request. This overload fetches the first page of
        // up to 1000 entries from the coupon home page, a different endpoint from the two-argument
        // overload.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "coupon/couponHomePage");
        api.put("pageSize", 1000);
        api.put("pageNumber", 1);
        return api;
    }

    public static NetApi buildCouponsApi(int status, int pageNumber) {
        // The two-argument overload pages through the user's own coupons filtered by status,
        // shifting the zero-based index, so 0 becomes 1.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "user/account/getCoupon");
        api.put("pageSize", 40);
        api.put("pageNumber", pageNumber + 1);
        api.put("status", status);
        return api;
    }

    public static NetApi buildCouponUnreceiveApi() {
        // Parameterless GET for coupons not yet claimed, pairing with the claim builders below.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "coupon/notReceivedCoupon");
        return api;
    }

    public static NetApi buildCouponreceiveApi(String id) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "coupon/getCoupon");
        // A single string id is wrapped in a new one-element list, so the endpoint receives the
        // same array shape as buildCouponReceiveAllApi.
        List<String> ids = new ArrayList<>();
        ids.add(id);
        api.put("couponId", ids);
        return api;
    }
    //领取专区优惠券
    public static NetApi buildCouponReceiveAllApi(List<Integer> id) {
        // Same endpoint as buildCouponreceiveApi, but the caller supplies the whole list as
        // Integer ids.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "coupon/getCoupon");
        api.put("couponId", id);
        return api;
    }
    //领取单张优惠券
    public static NetApi buildCouponReceiveOneApi(List<Integer> id) {
        // Takes a list just as buildCouponReceiveAllApi does, but posts to the single-coupon
        // endpoint.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "coupon/getCouponOne");
        api.put("couponId", id);
        return api;
    }

    public static NetApi buildCateApi() {
        // Parameterless GET for the static category menu.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "GoodsCate/staticMenu/app");
        return api;
    }


    public static NetApi buildCateNewApi(int type, int parentId) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "GoodsCate/cateLabel");
        // -1 acts as the "not set" marker for both arguments. For example, type -1 with parentId 5
        // sends only parentId=5, and -1 with -1 sends no parameters at all.
        if (type!=-1){
            api.put("type", type);
        }

        if (parentId!=-1){
            api.put("parentId", parentId);
        }
        return api;
    }

    public static NetApi buildSpeApi() {
        // Fixed body: channelType 1 and columnType 0; no other filters are sent.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "search/specification");
        api.put("channelType", 1);
        api.put("columnType", 0);
        return api;
    }

    public static NetApi buildClinicCateApi() {
        // Parameterless GET for the clinic category menu.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "GoodsCate/clinicMenu");
        return api;
    }

    public static NetApi buildGoodsList1Api(int pageNum, GoodsWords goodsWords) {
        // This mutates the caller's GoodsWords: once clinicCategoryId is positive, columnType is
        // reset to 0 on that object and stays 0 for any later request built from it.
        if (goodsWords.clinicCategoryId > 0)
            goodsWords.columnType = 0;
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "search/onCondition");
        // channelType is 2 for these searches, while buildSpeApi sends 1.
        api.put("channelType", 2);
        api.put("pageSize", 40);
        // The zero-based index is shifted, so pageNum 0 asks for page 1 of 40. buildGoodsList1Api2
        // skips this shift.
        api.put("pageNumber", pageNum + 1);
        api.put("columnType", goodsWords.columnType);/*上架专区*/
        api.put("searchType", goodsWords.searchType);
        api.put("keyWords", goodsWords.keyWords);
        api.put("sortType", goodsWords.sortType);
        api.put("sortOrder", goodsWords.sortOrder);
        api.put("brandId", goodsWords.brandId);
        api.put("manufacturer", goodsWords.manufacturer);
        api.put("preferential", goodsWords.preferential);
        api.put("specification", goodsWords.specification);
        api.put("dosageForm", goodsWords.dosageForm);
        api.put("containEphedra", goodsWords.containEphedra);
        // The test is >= 0, so a category id of 0 is sent and only negative values, such as -1,
        // leave the key out.
        if (goodsWords.pharmaCategoryId >= 0) {
            api.put("pharmaCategoryId", goodsWords.pharmaCategoryId);
        }
        api.put("specialSale", goodsWords.specialSale);
        api.put("label", goodsWords.label);
        api.put("chineseHerb", goodsWords.chineseHerb);
        api.put("categoryLabel", goodsWords.categoryLabel);
        // Here the test is > 0, unlike the category test above, so customizedLabel 0 is left out
        // of the request.
        if (goodsWords.customizedLabel > 0) {
            api.put("customizedLabel", goodsWords.customizedLabel);
        }
        // Sent only under the same positive condition that forced columnType to 0 above, so
        // whenever clinicCategoryId is present the request also carries columnType 0.
        if (goodsWords.clinicCategoryId > 0) {
            api
                    .put("clinicCategoryId", goodsWords.clinicCategoryId);
        }
        return api;
    }

    public static NetApi buildGoodsList1Api2(int pageNum, GoodsWords goodsWords) {
        // Same mutation of the caller's GoodsWords as in buildGoodsList1Api.
        if (goodsWords.clinicCategoryId > 0)
            goodsWords.columnType = 0;
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "search/onCondition");
        api.put("channelType", 2);
        api.put("pageSize", 40);
        // Differs from buildGoodsList1Api in two places: pageNum goes out unchanged, so callers
        // pass a one-based page, and the category id uses another key.
        api.put("pageNumber", pageNum);
        api.put("columnType", goodsWords.columnType);/*上架专区*/
        api.put("searchType", goodsWords.searchType);
        api.put("keyWords", goodsWords.keyWords);
        api.put("sortType", goodsWords.sortType);
        api.put("sortOrder", goodsWords.sortOrder);
        api.put("brandId", goodsWords.brandId);
        api.put("manufacturer", goodsWords.manufacturer);
        api.put("preferential", goodsWords.preferential);
        api.put("specification", goodsWords.specification);
        api.put("dosageForm", goodsWords.dosageForm);
        api.put("containEphedra", goodsWords.containEphedra);
        if (goodsWords.pharmaCategoryId >= 0) {
            // The same pharmaCategoryId value, under the same >= 0 test, is sent under the key
            // "newCategoryLabelId".
            api.put("newCategoryLabelId", goodsWords.pharmaCategoryId);
        }
        api.put("specialSale", goodsWords.specialSale);
        api.put("label", goodsWords.label);
        api.put("chineseHerb", goodsWords.chineseHerb);
        api.put("categoryLabel", goodsWords.categoryLabel);
        if (goodsWords.customizedLabel > 0) {
            api.put("customizedLabel", goodsWords.customizedLabel);
        }
        if (goodsWords.clinicCategoryId > 0) {
            api
                    .put("clinicCategoryId", goodsWords.clinicCategoryId);
        }
        return api;
    }

    public static NetApi buildGoodsList2Api(List<String> goodsIdList, boolean inVogue, GoodsWords goodsWords) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "goods/goodsList");
        api.put("goodsIdList", goodsIdList);
        // With inVogue true, goodsWords is never read, so it may be null. With inVogue false it is
        // dereferenced and must not be null.
        if (inVogue) {
            api.put("inVogue", 1);
        } else {
            // Unlike the search builders, customizedLabel is sent here even when it is 0.
            api.put("columnType", goodsWords.columnType);/*上架专区*/
            api.put("customizedLabel", goodsWords.customizedLabel);/*定制专区*/
        }
        return api;
    }

    public static NetApi buildGoodsDetailApi(int goodId, String inVogue, GoodsWords goodsWords) {
        // Only goodsId reaches the request.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "goods/goodsDetail");
        api.put("goodsId", goodId);
        return api;
    }

    public static NetApi buildGoodsDetailRecommendApi(int goodId) {
        // The request body carries clientType 1 and pageName "detail" only, so it is the same for
        // every goodId.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "goods/ad/byPage");
        api.put("clientType", 1);
        api.put("pageName", "detail");
        return api;
    }

    public static NetApi buildGoodsSmsApi(int goodId, GoodsWords goodsWords) {
        // The goods id is sent under the key "id" on a GET.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "goods/instruction");
        api.put("id", goodId);
        return api;
    }

    public static NetApi buildGoodsCollectApi(int goodId, int action, int type,
                                              GoodsWords goodsWords) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setContentType(CommonModel.ContentType.json);
        // action 1 adds to favorites; any other value, including 0 or 2, removes. The body is sent
        // as JSON.
        if (action == 1) {
            api.setUrl(Const.url_jpf_1 + "favorites/addGoods");
        } else {
            api.setUrl(Const.url_jpf_1 + "favorites/delGoods");
        }
        // The single id is wrapped in a fixed-size list, matching the shape of the list overload
        // below.
        api.put("ids", Arrays.asList(goodId));
        api.put("type", type);
        return api;
    }

    public static NetApi buildGoodsCollectApi(int action, int type, List<Integer> ids, GoodsWords goodsWords) {
        // Overload for several ids at once, with the same add/remove choice by action and the same
        // JSON content type.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setContentType(CommonModel.ContentType.json);
        if (action == 1) {
            api.setUrl(Const.url_jpf_1 + "favorites/addGoods");
        } else {
            api.setUrl(Const.url_jpf_1 + "favorites/delGoods");
        }
        api.put("type", type);
        api.put("ids", ids);
        return api;
    }

    public static NetApi buildScreenCompany(GoodsWords goodsWords) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "search/manufacturers");
        // Mirrors the search filters of buildGoodsList1Api but sends no paging. It doesn't apply
        // the clinicCategoryId rule, and it sends customizedLabel even when it is 0.
        api.put("columnType", goodsWords.columnType);/*上架专区*/
        api.put("searchType", goodsWords.searchType);
        api.put("keyWords", goodsWords.keyWords);
        api.put("sortType", goodsWords.sortType);
        api.put("sortOrder", goodsWords.sortOrder);
        api.put("brandId", goodsWords.brandId);
        api.put("manufacturer", goodsWords.manufacturer);
        api.put("preferential", goodsWords.preferential);
        api.put("specification", goodsWords.specification);
        api.put("dosageForm", goodsWords.dosageForm);
        api.put("containEphedra", goodsWords.containEphedra);
        if (goodsWords.pharmaCategoryId >= 0) {
            api.put("pharmaCategoryId", goodsWords.pharmaCategoryId);
        }
        api.put("specialSale", goodsWords.specialSale);
        api.put("label", goodsWords.label);
        api.put("chineseHerb", goodsWords.chineseHerb);
        api.put("categoryLabel", goodsWords.categoryLabel);
        api.put("customizedLabel", goodsWords.customizedLabel);
        return api;
    }

    public static NetApi buildScreenJXApi(GoodsWords goodsWords) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "search/dosageForm");
        // Same filter set as buildScreenCompany plus channelType 2, posted to the dosage-form
        // endpoint.
        api.put("channelType", 2);
        api.put("columnType", goodsWords.columnType);/*上架专区*/
        api.put("searchType", goodsWords.searchType);
        api.put("keyWords", goodsWords.keyWords);
        api.put("sortType", goodsWords.sortType);
        api.put("sortOrder", goodsWords.sortOrder);
        api.put("brandId", goodsWords.brandId);
        api.put("manufacturer", goodsWords.manufacturer);
        api.put("preferential", goodsWords.preferential);
        api.put("specification", goodsWords.specification);
        api.put("dosageForm", goodsWords.dosageForm);
        api.put("containEphedra", goodsWords.containEphedra);
        if (goodsWords.pharmaCategoryId >= 0) {
            api.put("pharmaCategoryId", goodsWords.pharmaCategoryId);
        }
        api.put("specialSale", goodsWords.specialSale);
        api.put("label", goodsWords.label);
        api.put("chineseHerb", goodsWords.chineseHerb);
        api.put("categoryLabel", goodsWords.categoryLabel);
        api.put("customizedLabel", goodsWords.customizedLabel);
        return api;
    }

    public static NetApi buildHuntHintApi(int type, String words) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        // Search type 0 is tagged "huntHint0" and any other type "huntHint1", so the two kinds of
        // suggestion request carry distinct tags. Both use the number 600.
        if (type == 0) {
            api.setTag("huntHint0", 600);
        } else {
            api.setTag("huntHint1", 600);
        }
        api.setUrl(Const.url_jpf_1 + "search/suggest");
        // channelType 2 matches the goods search builders. searchType reuses the same type value
        // that chose the tag.
        api.put("channelType", 2);
        api.put("searchType", type);
        api.put("keyWords", words);

        return api;
    }


    public static NetApi buildCartApi() {
        // Parameterless GET for all cart baskets.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "cart/getAllBasketApp");
        return api;
    }

    public static NetApi buildAddCartApi(int goodsId, double number, int type) {
        // The quantity is a double here. The live overload below takes an int and adds a liveId.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setContentType(CommonModel.ContentType.json);
        api.setUrl(Const.url_jpf_1 + "cart/addCart");
        api.put("goodsId", goodsId);
        api.put("type", type);
        api.put("number", number);
        return api;
    }


    public static NetApi buildAddCartApi(String liveId, int goodsId, int number, int videoType) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setContentType(CommonModel.ContentType.json);
        api.setUrl(Const.url_jpf_1 + "cart/addCart");
        api.put("goodsId", goodsId);
        // videoType is sent under the same "type" key that the other overload uses for its type
        // argument.
        api.put("type", videoType);
        api.put("number", number);
        api.put("liveId", liveId);
        return api;
    }

    public static NetApi buildBuyDepositApi(int id) {
        // The id presumably comes from the package list of buildActivitsDepositApi. channel is
        // sent as the string "1", not the int used in buildPlaceApi.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setContentType(CommonModel.ContentType.json);
        api.setUrl(Const.url_jpf_1 + "/placeOrder/submitPrepaid");
        api.put("id", id);
        api.put("channel", "1");
        return api;
    }

    public static NetApi buildBuyCouponApi(int id) {
        // Same shape as buildBuyDepositApi: id plus the string channel "1", with a JSON body, on
        // the coupon purchase endpoint.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setContentType(CommonModel.ContentType.json);
        api.setUrl(Const.url_jpf_1 + "/placeOrder/buyCoupons");
        api.put("id", id);
        api.put("channel", "1");
        return api;
    }

    public static NetApi buildExchangeGoldCoinsApi(int goldCoins) {
        // A single int amount posted as JSON.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setContentType(CommonModel.ContentType.json);
        api.setUrl(Const.url_jpf_1 + "/ExchangeGoldCoins/exchange");
        api.put("goldCoins", goldCoins);
        return api;
    }

    //秒杀商品加车
    public static NetApi buildAddCartSeckillApi(long id, int number, int seckillId) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setContentType(CommonModel.ContentType.json);
        api.setUrl(Const.url_jpf_1 + "flashsale/addFlashSaleBasket");
        // Uses snake_case keys, unlike the camelCase cart builders: the goods id is a long, while
        // quantity and the sale info id are ints.
        api.put("goods_id", id);
        api.put("quantity", number);
        api.put("flash_sale_info_id", seckillId);
        return api;
    }

    public static NetApi buildSeckillStatusApi(String status) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        // The status string becomes the last path segment as given.
        api.setUrl(Const.url_jpf_1 + "flashSale/result/" + status);
        return api;
    }

    //返回实时秒杀数
    public static NetApi buildSeckillStockApi(List<FlashGoods> list) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "flashsale/getFlashSaleGoodQuantity");
        // The whole FlashGoods list goes under one "data" key for the server to look up
        // quantities.
        api.put("data", list);
        return api;
    }

    public static NetApi buildDellCartGoodsApi(List<ChoiceGoods> data) {
        // The selected lines are posted as JSON under "list", the same key and type that
        // buildSubmitApi uses.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setContentType(CommonModel.ContentType.json);
        api.setUrl(Const.url_jpf_1 + "cart/delBasket");
        api.put("list", data);
        return api;
    }

    public static NetApi buildUpdateCartGNumApi(CartGoods cartGoods, double number) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setContentType(CommonModel.ContentType.json);
        // The tag joins basket type and goods id, so basket type 2 with id 35 gives "2_35". Each
        // cart line therefore carries its own tag, and updates to different lines don't share one.
        api.setTag(cartGoods.getBasketType() + "_" + cartGoods.getId(), 700);
        api.setUrl(Const.url_jpf_1 + "cart/updateGoodsCart");
        api.put("type", cartGoods.getBasketType());
        api.put("goodsId", cartGoods.getId());
        api.put("number", number);
        // oldBasketType repeats the value sent as type, since this builder doesn't move a line
        // between baskets.
        api.put("oldBasketType", cartGoods.getBasketType());
        return api;
    }

    public static NetApi buildUpdateSelect(List<CheckGoods> data) {
        // Posts the check-state list as JSON under "list".
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setContentType(CommonModel.ContentType.json);
        api.setUrl(Const.url_jpf_1 + "cart/updateSelect");
        api.put("list", data);
        return api;
    }


    public static NetApi buildSubmitApi(List<ChoiceGoods> data, int way, long couponId) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setContentType(CommonModel.ContentType.json);
        api.setUrl(Const.url_jpf_1 + "cart/settleAccount");
        api.put("paymentMethod", way);
        // couponId is a long taken from the caller; the payment method is an int.
        api.put("couponId", couponId);//优惠券
        api.put("list", data);
        return api;
    }

    public static NetApi buildPlaceApi(List<ChoiceGoods> cartParams, int invoice, int payMethod,
                                       String remark, String referralCode, int coupon, Map<String, String> addressId) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setContentType(CommonModel.ContentType.json);
        api.setUrl(Const.url_jpf_1 + "settlement/submitOrder");
        api.put("cartParams", cartParams);
        api.put("invoice", invoice);
        // payMethod is sent twice, under "type" and under "paymentMethod".
        api.put("type", payMethod);
        api.put("remark", remark);
        api.put("referralCode", referralCode);
        api.put("channel", 1);
        api.put("paymentMethod", payMethod);
        api.put("couponId", coupon);//优惠券
        // The address map is passed to the one-argument put rather than stored under a key, so its
        // own entries are added alongside the named fields.
        api.put(addressId);
        return api;
    }

    public static NetApi buildLastReceiptInfo() {
        // GET that sets a JSON content type although it carries no body fields.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setContentType(CommonModel.ContentType.json);
        api.setUrl(Const.url_jpf_1 + "settlement/getLastFapiaoData");
        return api;
    }

    public static NetApi buildPayWxApi(String orderId, String orderNumber, double amount) {
        // Same endpoint as buildpayOrder, but it also sends orderId, sends no code, and pins
        // payType to 15.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "pay/payOrder");
        api.put("orderId", orderId);
        api.put("payableAmount", amount);
        api.put("orderNumber", orderNumber);
        api.put("payType",15);
        return api;
    }

    public static NetApi buildPayZfbApi(String orderId, String orderNumber, double amount) {
        // Same three fields as buildPayWxApi, minus payType, on the alipay endpoint.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "pay/alipay");
        api.put("orderId", orderId);
        api.put("payableAmount", amount);
        api.put("orderNumber", orderNumber);
        return api;
    }

    public static NetApi buildPayStatusApi(String orderId, String orderNumber) {
        // Both identifiers are sent, so a caller can pass whichever it holds along with the other.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "pay/paymentStatus");
        api.put("orderNumber", orderNumber);
        api.put("orderId", orderId);
        return api;
    }

    public static NetApi buildUserPostApi() {
        // Parameterless GET for delivery addresses.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "user/info/deliveryAddress");
        return api;
    }

    public static NetApi buildMyInfoApi() {
        // Parameterless GET for the "my page" summary.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "user/info/myHomePage");
        return api;
    }

    public static NetApi buildPersonalApi() {
        // Reads the contact info that buildPersonalSaveApi writes.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "user/info/contactInfo");
        return api;
    }

    public static NetApi buildPersonalSaveApi(String phone, String mail, String qq) {
        // Parameter and key names differ: phone goes out as contactNumber and mail as email.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "user/info/updateContact");
        api.put("contactNumber", phone);
        api.put("email", mail);
        api.put("qq", qq);
        return api;
    }

    public static NetApi buildAccountBalanceApi() {
        // Same endpoint as buildBalanceMeansApiTop; the two return identical requests.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "user/account/getAccount");
        return api;
    }

    public static NetApi buildBalanceMeansApiTop() {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "user/account/getAccount");
        return api;
    }

    public static NetApi buildBalanceMeansApiBut(int pageNumber) {
        // Detail list paired with the summary above, with the zero-based index shifted so 0 gives
        // page 1.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "user/account/getAccountUse");
        api.put("pageSize", 40);
        api.put("pageNumber", pageNumber + 1);
        return api;
    }

    public static NetApi buildCreditMeansApiTop() {
        // Credit summary; buildCreditMeansApiBut pages its usage items.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "user/account/getCredit");
        return api;
    }

    public static NetApi buildCreditMeansApiBut(int pageNumber) {
        // The zero-based index is shifted to one-based, with 40 items per page.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "user/account/getCreditUse");
        api.put("pageSize", 40);
        api.put("pageNumber", pageNumber + 1);
        return api;
    }
    //获取爆品币详情
    public static NetApi buildExplosiveApiTop() {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        // Summary half of a Top/But pair; buildExplosiveApiBut pages the items.
        api.setUrl(Const.url_jpf_1 + "user/account/getVogueCoin");
        return api;
    }
    //获取爆品币列表
    public static NetApi buildExplosiveApiBut(int pageNumber) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "user/account/getVogueCoinItem");
        api.put("pageSize", 40);
        // The zero-based index is shifted; page 1 is requested for 0.
        api.put("pageNumber", pageNumber + 1);
        return api;
    }

    public static NetApi buildCreditMeansApi(int page) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        // The page goes into the path instead of a parameter; page 0 yields ".../creditAndItem/1",
        // and the parentheses make it an addition rather than string concatenation.
        api.setUrl(Const.url_jpf_1 + "/Credit/creditAndItem/" + (page + 1));
        return api;
    }

    //获取金币详情
    public static NetApi buildGoldCoinMeansApiTop() {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        // Summary half of the gold coin pair.
        api.setUrl(Const.url_jpf_1 + "user/account/getGoldCoin");
        return api;
    }
    //获取金币列表
    public static NetApi buildGoldCoinMeansApiBut(int pageNumber) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "user/account/getGoldCoinUse");
        api.put("pageSize", 40);
        // The zero-based index is shifted, with 40 items per page.
        api.put("pageNumber", pageNumber + 1);
        return api;
    }

    public static NetApi buildRedPacketMeansApi(int page) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        // The page goes into the path as with buildCreditMeansApi, so page 2 yields
        // ".../redPacketAndItem/3".
        api.setUrl(Const.url_jpf_1 + "/RedPacket/redPacketAndItem/" + (page + 1));
        return api;
    }
    //获取会员积分详情
    public static NetApi buildMemberPointsMeansApiTop() {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        // Summary half of the member points pair.
        api.setUrl(Const.url_jpf_1 + "user/account/getMemberPoints");
        return api;
    }
    //获取会员积分列表
    public static NetApi buildMemberPointsMeansApiBut(int pageNumber) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "user/account/getMemberPointsUse");
        api.put("pageSize", 40);
        // The zero-based index is shifted, with 40 items per page.
        api.put("pageNumber", pageNumber + 1);
        return api;
    }

    public static NetApi buildBoutiqueMeansApi(int page) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        // The page goes into the path, following the same +1 rule as the other path-paged
        // builders.
        api.setUrl(Const.url_jpf_1 + "/HighQualityPoints/highQualityPointsAndItem/" + (page + 1));
        return api;
    }
    //获取充值金余额详情
    public static NetApi buildRechargeMeansApiTop() {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        // Summary half of the recharge balance pair.
        api.setUrl(Const.url_jpf_1 + "user/account/getDebit");
        return api;
    }
    //获取充值金列表
    public static NetApi buildRechargeMeansApiBut(int pageNumber) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "user/account/getDebitUse");
        api.put("pageSize", 40);
        // The zero-based index is shifted, with 40 items per page.
        api.put("pageNumber", pageNumber + 1);
        return api;
    }

    public static NetApi buildCashRecdApi(int pageNumber) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "user/account/getWithdrawalRecordApp");
        // Paged withdrawal history; index 0 becomes pageNumber 1.
        api.put("pageSize", 40);
        api.put("pageNumber", pageNumber + 1);
        return api;
    }
    //申请提现
    public static NetApi buildCashApi(double price, String name, String postNumber, String post) {
        CommonModel api = new CommonModel();
        // The only builder that uses PUT; the amount is a double and the account details are
        // forwarded as given.
        api.setMethod(CommonModel.Method.PUT);
        api.setUrl(Const.url_jpf_1 + "user/account/withdrawCash");
        api.put("amount", price);
        api.put("bankName", name);
        api.put("accountNumber", postNumber);
        api.put("accountName", post);
        return api;
    }

    public static NetApi buildNoticeApi(int pageNumber) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "user/message/systemMessage");
        // The zero-based index is shifted, with 40 entries per page.
        api.put("pageNumber", pageNumber + 1);
        api.put("pageSize", 40);
        return api;
    }

    public static NetApi buildMsgDemandApi(int pageNumber) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        // The query is built into the URL with doubled "&&" separators and a page size of 20;
        // pageNumber 0 yields "?pageNumber=1&&pageSize=20&&".
        api.setUrl(Const.url_jpf_1 + "user/message/proposalMessage?pageNumber=" + (pageNumber + 1) + "&&pageSize=20&&");
        return api;
    }

    public static NetApi buildMsgFeedbackpi(int pageNumber) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        // Same URL pattern as buildMsgDemandApi, on the feedback message endpoint.
        api.setUrl(Const.url_jpf_1 + "user/message/feedbackMessage?pageNumber=" + (pageNumber + 1) + "&&pageSize=20&&");
        return api;
    }

    public static NetApi buildSysMsgReadApi(String type, String id) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        // type and id are joined into the query verbatim by concatenation, so a null id appears as
        // "id=null".
        api.setUrl(Const.url_jpf_1 + "user/message/readSystemMessage?type=" + type + "&&id=" + id + "&&");
        return api;
    }

    public static NetApi buildMsgReadApi(int type, int id) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        // type 0 marks a system message read, 1 a proposal message, and any other value a feedback
        // message. Each URL ends in "?id=<id>&".
        if (type == 0) {
            api.setUrl(Const.url_jpf_1 + "user/message/readSystemMessage?id=" + id + "&");
        } else if (type == 1) {
            api.setUrl(Const.url_jpf_1 + "user/message/readProposalMessage?id=" + id + "&");
        } else {
            api.setUrl(Const.url_jpf_1 + "user/message/readFeedbackMessage?id=" + id + "&");
        }
        return api;
    }

    public static NetApi buildCheckZpApi() {
        // Parameterless GET for the credit type.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "user/account/findCreditType");
        return api;
    }

    public static NetApi buildRegularApi(int pageNumber) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "user/transaction/frequentPurchase");
        // Frequently bought goods, with the zero-based index shifted to one-based.
        api.put("pageSize", 40);
        api.put("pageNumber", pageNumber + 1);
        return api;
    }

    public static NetApi buildOrderListApi(int type, int pageNumber) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "user/transaction/getGoodsOrderList");
        // The order type filter is forwarded as given, with 40 orders per page starting at index +
        // 1.
        api.put("type", type);
        api.put("pageSize", 40);
        api.put("pageNumber", pageNumber + 1);
        return api;
    }


    public static NetApi buildCheckBindApi() {
        // Parameterless GET that looks up the bound phone number.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "user/password/findMobile");
        return api;
    }

    public static NetApi buildUserQualifyApi() {
        // Parameterless GET for the user's qualification list.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "user/qualification/getUserQualifyList");
        return api;
    }

    public static NetApi buildQualifySureApi() {
        // Confirmation is a GET with no parameters.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "user/qualification/confirm");
        return api;
    }

    public static NetApi buildSubmitQualifyApi(int type, UpBean.ApplyInfo applyInfo,
                                               List<UpBean.ImgInfo> list) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "user/qualification/submitQualification");
        // Sends the user type, the applicant object and the certificate list as three top-level
        // fields of one POST.
        api.put("userType", type);
        api.put("applicantInformation", applyInfo);
        api.put("certificates", list);
        return api;
    }

    public static NetApi buildBindCodeApi(String phone) {
        // Same body and endpoint as buildBindCode2Api; both produce identical requests.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "user/password/mobileSendSms");
        api.put("phone", Arrays.asList(phone));
        return api;
    }

    public static NetApi buildBindCode2Api(String phone) {
        // Identical to buildBindCodeApi.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "user/password/mobileSendSms");
        api.put("phone", Arrays.asList(phone));
        return api;
    }

    public static NetApi buildBindCheckCodeApi(String phone, String code) {
        // Checks an SMS code, with the phone sent as a plain string.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "user/password/mobileVerification");
        api.put("phone", phone);
        api.put("code", code);
        return api;
    }

    public static NetApi buildBindPhoneApi(String phone, String newPhone, String code) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "user/password/mobileChange");
        // A null or zero-length old phone is replaced with the fixed text "未绑定", since
        // TextUtils.isEmpty is true for both; otherwise the phone goes out unchanged.
        api.put("oldPhone", TextUtils.isEmpty(phone) ? "未绑定" : phone);
        api.put("newPhone", newPhone);
        api.put("code", code);
        return api;
    }

    public static NetApi buildUpdatePsdCodeApi(String phone) {
        // First step of a password change; buildUpdatePsdApi then sends the code and the new
        // password.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "user/password/modifySendSms");
        api.put("phone", Arrays.asList(phone));
        return api;
    }

    public static NetApi buildUpdatePsdApi(String phone, String code, String pwd) {
        // Sends the phone, the new password and the SMS code together in one POST.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "user/password/modifyVerification");
        api.put("phone", phone);
        api.put("password", pwd);
        api.put("code", code);
        return api;
    }

    public static NetApi buildForgetPsdCodeApi(String phone) {
        // First step of a password reset, with the same list shape for the phone.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "user/password/resetSendSms");
        api.put("phone", Arrays.asList(phone));
        return api;
    }

    public static NetApi buildForgetPsdApi(String phone, String code, String pwd) {
        // Same fields as buildUpdatePsdApi, posted to the reset verification endpoint.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "user/password/verifyResetPassword");
        api.put("phone", phone);
        api.put("password", pwd);
        api.put("code", code);
        return api;
    }

    public static NetApi buildOrderRechargeApi(int type, int pageNumber) {
        // Recharge package orders, filtered by type and paged from index + 1.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "user/transaction/rechargePackageOrder");
        api.put("type", type);
        api.put("pageSize", 40);
        api.put("pageNumber", pageNumber + 1);
        return api;
    }

    public static NetApi buildOrderPeriodApi(int pageNumber) {
        // Credit orders, with the zero-based index shifted.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "user/account/getCreditOrders");
        api.put("pageSize", 40);
        api.put("pageNumber", pageNumber + 1);
        return api;
    }

    public static NetApi buildOrderBuyApi(String orderNumber) {
        // Re-buys a past order's goods by number through the cart endpoint.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "cart/addGoods");
        api.put("orderNumber", orderNumber);
        return api;
    }

    public static NetApi buildOrderCancelApi(String orderNumber) {
        // Identifies the order by orderNumber, with orderType fixed to 0.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "/CancelOrder/cancel");
        api.put("orderNumber", orderNumber);
        api.put("orderType", 0);
        return api;
    }
    public static NetApi buildNewOrderCancelApi(String orderId) {
        // Unlike buildOrderCancelApi, the order goes under the snake_case key order_id and to
        // another endpoint; orderType is still 0.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "user/transaction/cancelOrder");
        api.put("order_id", orderId);
        api.put("orderType", 0);
        return api;
    }
    public static NetApi buildOrderDetailApi(String orderNumber) {
        // The order number is a GET parameter.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "user/transaction/getOrderItem");
        api.put("orderNumber", orderNumber);
        return api;
    }

    public static NetApi buildOrderGoodsApi(String orderNumber) {
        // Lists the goods of an order, keyed by its number.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "user/transaction/goods");
        api.put("orderNumber", orderNumber);
        return api;
    }

    public static NetApi buildOrderBalanceApi(String orderNumber, double num) {
        // Deducts a double amount from the account for the given order.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "/DeductionAccount/deduction");
        api.put("orderNumber", orderNumber);
        api.put("amount", num);
        return api;
    }

    public static NetApi buildOrderReceiptApi(String orderNumber, List<String> list) {
        // Attaches a list of picture strings to the order.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "/Receipt/upload");
        api.put("orderNumber", orderNumber);
        api.put("pictures", list);
        return api;
    }

    public static NetApi buildOrderLuckApi() {
        // Parameterless GET for the remaining draw count.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "/LuckyDraw/luckyDrawTimes");
        return api;
    }

    public static NetApi buildDemandListApi(int pageNumber) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "user/info/myProposal");
        // The user's proposals, with the zero-based index shifted to one-based.
        api.put("pageSize", 40);
        api.put("pageNumber", pageNumber + 1);
        return api;
    }

    public static NetApi buildAddDemandApi(DemandData data, List<String> list) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "user/info/addProposal");
        // data must be non-null, since its getters are called directly. Most fields come through
        // getters, but expirationTime is read from the field itself.
        api.put("name", data.getName());
        api.put("specification", data.getSpecification());
        api.put("manufacturer", data.getManufacturer());
        api.put("leaveMessage", data.getLeaveMessage());
        api.put("price", data.getPrice());
        api.put("quantity", data.getQuantity());
        api.put("picture", list);
        api.put("expirationTime", data.expirationTime);
        return api;
    }

    public static NetApi buildAddFeedbackApi(FeedbackBean bean, List<String> list) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "user/info/addFeedback");
        // bean must be non-null; its fields are read directly, and the picture list is sent as
        // given.
        api.put("type", bean.type);
        api.put("content", bean.content);
        api.put("mobile", bean.mobile);
        api.put("picture", list);
        return api;
    }

    public static NetApi buildContractInfoApi() {
        // Parameterless GET for the contract.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "/Contract/getContract");
        return api;
    }

    public static NetApi buildCollectListApi(int pageNumber) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "user/info/myCollectionGoods");
        // Favorite goods, with the zero-based index shifted to one-based.
        api.put("pageSize", 40);
        api.put("pageNumber", pageNumber + 1);
        return api;
    }


    public static NetApi buildCollectDellApi(List<Integer> data) {
        // Same delete endpoint as buildGoodsCollectApi, but type is fixed to 1 and no JSON content
        // type is set.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "favorites/delGoods");
        api.put("ids", data);
        api.put("type", 1);
        return api;
    }

    public static NetApi buildCollectBuyApi(List<Integer> data) {
        // The whole id list goes under the singular key "goodsId".
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "cart/addGoodsCart");
        api.put("goodsId", data);
        return api;
    }


    public static NetApi transferAccount(List<String> cbTransferAccountPzTarget, String orderNumber) {

        // The parameter called orderNumber is sent under the key "orderId", with the picture list
        // beside it.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "user/transaction/transferAccount");
        api.put("picture", cbTransferAccountPzTarget);
        api.put("orderId", orderNumber);
        return api;
    }

    public static NetApi buildGetBasketCount() {
        // GET that sets a JSON content type for a parameterless count request.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setContentType(CommonModel.ContentType.json);
        api.setUrl(Const.url_jpf_1 + "cart/getBasketCount");
        return api;
    }

    public static NetApi buildUpImgApi(File file, int type) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "common/uploadPicture");
        // The file is put under the array-style key "image[]" with an int type.
        api.put("image[]", file);
        api.put("type", type);
        return api;
    }

    public static NetApi buildUpQualificationImgApi(int id, File file) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "Qualification/upLoadQualify");
        api.put("file", file);
        // The id is sent under the key "process".
        api.put("process", id);
        return api;
    }

    public static NetApi buildUpSignImgApi(File file) {
        // Uploads one signature file under "file".
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "Contract/upload");
        api.put("file", file);
        return api;
    }


    public static NetApi buildUpSignApi(String zimg, String fimg,
                                        String spouseIdCardImg, String spouseSignImg, String certificate) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "Contract/edit");
        api.put("contract_sponsor_id_card_file", zimg);
        api.put("contract_sponsor_sign", fimg);
        // The first two images are always sent. Each spouse or marriage field is added only when
        // its string is non-null and non-empty, so a single-signer contract carries just the two
        // required keys.
        if (!TextUtils.isEmpty(spouseIdCardImg ))
        api.put("contract_sponsor_spouse_id_card_file", spouseIdCardImg);
        if (!TextUtils.isEmpty(spouseSignImg ))
        api.put("contract_sponsor_spouse_sign", spouseSignImg);
        if (!TextUtils.isEmpty(certificate))
         api.put("contract_marriage_file", certificate);
        return api;
    }

    public static NetApi buildSignApi() {
        // Signing is a GET with no parameters.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "Contract/sign");
        return api;
    }

    public static NetApi buildQueryCodeApi(String barCode) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "goods/barCode");
        // Looks goods up by a scanned bar code string.
        api.put("barCode", barCode);
        return api;
    }

    public static NetApi buildLiveRoom(int type, int pageNumber) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        // type 1 queries rooms, 2 queries upcoming rooms, and any other value goes to the "ty"
        // path. All three shift the page index by one.
        if (type == 1) {
            api.setUrl(Const.url_jpf_1 + "client/liveRoom/query");
        } else if (type == 2) {
            api.setUrl(Const.url_jpf_1 + "client/liveRoom/preQuery");
        } else {
            api.setUrl(Const.url_jpf_1 + "ty");
        }
        api.put("pageNumber", pageNumber + 1);
        return api;
    }

    public static NetApi buildLiveRoomDetail(String id) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        // The room id becomes the last path segment.
        api.setUrl(Const.url_jpf_1 + "client/liveRoom/info/" + id);
        return api;
    }

    public static NetApi buildLiveState(String id) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        // Same path pattern for the room state.
        api.setUrl(Const.url_jpf_1 + "client/liveRoom/stateQuery/" + id);
        return api;
    }

    public static NetApi buildLiveInOut(int type, String id) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        // type 1 enters the room; any other value leaves it. The id is appended to either path.
        if (type == 1) {
            api.setUrl(Const.url_jpf_1 + "client/liveRoom/in/" + id);
        } else {
            api.setUrl(Const.url_jpf_1 + "client/liveRoom/out/" + id);
        }
        return api;
    }

    public static NetApi buildLiveGoods(String id, int pageNumber) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "client/goods/query");
        api.put("roomId", id);
        api.put("pageNumber", pageNumber + 1);
        // Goods of a room, up to 200 per page, with the zero-based index shifted to one-based.
        api.put("pageSize", 200);
        return api;
    }

    public static NetApi buildLiveRandomName() {
        // Parameterless GET for a generated nickname.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "client/liveRoom/get/nickName");
        return api;
    }

    public static NetApi buildLiveRedContent(int redId, String name) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "client/liveRoom/redPack/get/");
        api.put("redPackId", redId);
        // "" + name turns a null name into the text "null" instead of leaving the value null.
        api.put("nickname", "" + name);
        return api;
    }

    public static NetApi buildLiveKeyWord(String version) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        // The caller's string is the whole URL, not a path under Const.url_jpf_1; a null argument
        // becomes the string "null".
        api.setUrl(version + "");
        return api;
    }

    public static NetApi buildLiveKeyWordVersion() {
        // Parameterless GET on the sensitive-word address query endpoint.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "client/liveRoom/sensitive/addressQuery");
        return api;
    }

    public static NetApi buildRelationAreaApi() {
        // Parameterless GET for combination sales.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "CombinationSale/list");
        return api;
    }

    public static NetApi buildRelationDetailApi(String
            relationId,
            String orderColumn,
            String orderRule,
            String keywords,
            int pageNumber) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "goods/listCombinationGoods");
        api.put("combinationSaleId", relationId);
        api.put("orderColumn", orderColumn);
        api.put("orderRule", orderRule);
        api.put("keywords", keywords);
        api.put("pageSize", 40);
        // clientType is 3 here, while the ad builders send 1. The page index is shifted by one.
        api.put("clientType", 3);
        api.put("pageNumber", pageNumber + 1);
        return api;
    }

    public static NetApi buildPromotionAreaApi1(int pageNumber, String pageType,int columnType) {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.POST);
        api.setUrl(Const.url_jpf_1 + "goods/listGoods");
        api.put("pageSize", 40);
        // pageNumber goes out unchanged, so the caller passes the one-based page. The keyword
        // filter is fixed and not taken from the caller.
        api.put("pageNumber", pageNumber);
        api.put("columnType", columnType);
        api.put("pageType", pageType);
        api.put("keywords", "");
        return api;
    }

    public static NetApi buildPromotionAreaCouponApi() {
        // Parameterless GET for the coupon list.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "CouponCollectionCenter/getCouponList");
        return api;
    }

    public static NetApi buildAccountCancellationApi() {
        // Account cancellation is issued as a parameterless GET.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "user/info/cancellation");
        return api;
    }
    public static NetApi buildGoodsTabMenuApi() {
        // Parameterless GET for the goods tab menu.
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        api.setUrl(Const.url_jpf_1 + "goods/tab/li");
        return api;
    }
    public static NetApi buildHomeTjApi() {
        CommonModel api = new CommonModel();
        api.setMethod(CommonModel.Method.GET);
        // Parameters are put before the URL is set, as in buildgetOrderLogistics; both the page
        // name and client_type are fixed.
        api.put("page","index2023");
        api.put("client_type",1);
        api.setUrl(Const.url_jpf_1 + "goods/ad/adByTopIcId");
        return api;
    }
}
