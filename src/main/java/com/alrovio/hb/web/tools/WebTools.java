/*
 * Static helpers for web pages: one applies a fixed set of WebView settings, one appends the
 * current time in milliseconds to a URL as a cache-busting value, and one maps a URL onto a native
 * screen. filterUrl tests the URL against path fragments in a fixed order using substring checks.
 * It starts the activity for the first match and returns a code telling the caller whether a
 * native page, the login page or nothing was opened.
 */
package com.alrovio.hb.web.tools;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alrovio.hb.bean.common.GoodsWords;
import com.alrovio.hb.main.MainActivity;
import com.alrovio.hb.main.new_home.prom.NewPromActivity;
import com.alrovio.hb.module.activits.DiscountActivity;
import com.alrovio.hb.module.activits.LadderActivity;
import com.alrovio.hb.module.activits.PromotionsAreaActivity;
import com.alrovio.hb.module.activits.SeckillActivity;
import com.alrovio.hb.module.coupon.CouponActivity;
import com.alrovio.hb.module.goods.GoodsDetailActivity;
import com.alrovio.hb.module.increment.DepositActivity;
import com.alrovio.hb.module.login.LoginActivity;
import com.alrovio.hb.module.means.MeansActivity;
import com.alrovio.hb.module.order.OrderMangerActivity;
import com.alrovio.hb.module.product.GoodListActivity;
import com.alrovio.hb.module.relation.RelationAreaActivity;
import com.alrovio.hb.tools.SkipTools;
import com.alrovio.hb.tools.WordsTools;
import com.alrovio.hb.ui.activits.CartActivity;
import com.alrovio.hb.ui.activits.CouponReceiveActivity;
import com.alrovio.hb.web.CommonWebActivity;

import java.net.URLDecoder;

public class WebTools {

    /**
     * Configures the WebView to cache by normal HTTP rules, enable DOM storage, fit a wide
     * viewport to the screen, allow file access and run JavaScript, while JavaScript may not open
     * windows on its own.
     */
    public static void initBaseWeb(WebView wv_main) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Turns on remote debugging of web content for every WebView in the app process, not
            // just this one.
            WebView.setWebContentsDebuggingEnabled(true);
        }
        wv_main.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        wv_main.getSettings().setDomStorageEnabled(true);
        wv_main.getSettings().setUseWideViewPort(true);
        wv_main.getSettings().setLoadWithOverviewMode(true);
        wv_main.getSettings().setAllowFileAccess(true);


        wv_main.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        wv_main.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        wv_main.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        wv_main.getSettings().setJavaScriptEnabled(true);
        wv_main.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);

        wv_main.setHorizontalScrollBarEnabled(false);
        wv_main.setVerticalScrollbarOverlay(false);
        wv_main.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some insecure subresources, such as
            // images, instead of blocking all of them.
            wv_main.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // TEXT_AUTOSIZING only exists from KitKat on, so older releases fall back to NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wv_main.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            wv_main.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
    }

    /**
     * Null or empty input gives an empty string. Otherwise the time is appended as a bare query
     * value: a.html becomes a.html?<millis> and a.html?x=1 becomes a.html?x=1&<millis>, so calls
     * made at different milliseconds yield different URLs.
     */
    public static String getTimeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (!url.contains("?")) {
            return url + "?" + System.currentTimeMillis();
        }
        return url + "&" + System.currentTimeMillis();
    }

    /**
     * 规则过滤，匹配到的地址跳转原生页面
     * 0 未匹配
     * 1 已跳转
     * 2 已跳转登录页
     */
    public static int filterUrl(Context context, String url) {
        // Any exception raised inside, for example from a null url or a non-numeric assets type,
        // is caught and reported as 0.
        try {
            // Checks are substring matches taken in order, and the first hit wins, so any URL
            // containing /login, even in its query, goes to the login page and returns 2.
            if (url.contains("/login")) {
                //登录
                LoginActivity.start(context);
                return 2;
            }
            if (url.contains("/nativeApp/cart")) {
                //购物车
                CartActivity.start(context);
                return 1;
            }
            if (url.contains("/nativeApp/personal")) {
//                跳转主界面【我的】页面
                MainActivity.start(context, 3);
                return 1;
            }
            if (url.contains("/nativeApp/order")) {
                //                跳转【我的订单】页面
                OrderMangerActivity.start(context, 0);
                return 1;
            }
            // Only matches when type= is the first query parameter right after the path; any other
            // layout falls through to later rules.
            if (url.contains("/nativeApp/assets?type=")) {
                //                跳转【资产】页面 根据type类型判断跳转
                int index = url.indexOf("/nativeApp/assets?type=");
                if (index < 0) {
                    return 0;
                }
                // 23 is the length of /nativeApp/assets?type=, so index now points at the type
                // value.
                index += 23;
                int next = url.indexOf("&", index);
                int type;
                // The value ends at the next & or at the end of the URL: ...assets?type=5&x=1
                // gives 5, and ...assets?type=5 also gives 5.
                if (next > 0) {
                    type = Integer.parseInt(url.substring(index, next).trim());
                } else {
                    type = Integer.parseInt(url.substring(index).trim());
                }
                MeansActivity.start(context, type);
                return 1;
            }
            if (url.contains("/nativeApp/IntegralRecord")) {
                //                跳转【资产】页面 积分记录
                MeansActivity.start(context, 2);
                return 1;
            }
            // 跳转【金币】页面
            if (url.contains("/nativeApp/GoldCoin")) {
                MeansActivity.start(context, 7);
                return 1;
            }
            // 跳转【爆额金】页面
            if (url.contains("/nativeApp/ExplosiveGold")) {
                MeansActivity.start(context, 4);
                return 1;
            }
            // Opens a fixed web page in the common web activity rather than a native screen.
            if (url.contains("/nativeApp/mySign")) {
                //                跳转【签到/签到记录】页面
                CommonWebActivity.start(context, "签到", "http://shop.example/#/mySign");
                return 1;
            }
            if (url.contains("/nativeApp/couponCenter")) {
                //            跳转【优惠券】页面
                MeansActivity.start(context, 8);
                return 1;
            }

            if (url.contains("/skillArea")) {
                //            跳转【秒杀专区】页面
                SeckillActivity.start(context);
                return 1;
            }
            if (url.contains("/ladderArea")) {
                //            跳转【满减专区】页面
                LadderActivity.start(context);
                return 1;
            }
            if (url.contains("/couponsCenter")) {
                //            跳转【领券中心】页面
                CouponActivity.start(context);
                return 1;
            }
            if (url.contains("/discountNormal")) {
                //            跳转【特惠优选】页面
                PromotionsAreaActivity.start(context, "discountNormal");
                return 1;
            }
            if (url.contains("/discountActivity")) {
                //            跳转【重磅福利】页面
                PromotionsAreaActivity.start(context, "discountActivity");
                return 1;
            }
            if (url.contains("/rechangePackage")) {
                //            跳转【充值中心】页面
                DepositActivity.start(context);
                return 1;
            }
            if (url.contains("/promotionArea")) {
                //            跳转【促销专区】页面
                DiscountActivity.start(context);
                return 1;
            }
            if (url.contains("/epidemicArea")) {
                //            跳转【抗疫专区】页面
                GoodListActivity.start(context, "抗疫专区", WordsTools.getActivitsEpidemic());
                return 1;
            }
            if (url.contains("/promotionPage")) {
                //            跳转【满净值】页面
                NewPromActivity.start(context);
                return 1;
            }
            // Only matches when id= directly follows the path; other query layouts fall through to
            // later rules.
            if (url.contains("/nativeApp/goodsDetails?id=")) {
                //           跳转【商品详情】页面
                try {
                    int index = url.indexOf("/nativeApp/goodsDetails?id=");
                    if (index < 0) {
                        return 0;
                    }
                    // 27 is the length of /nativeApp/goodsDetails?id=, and the id is cut the same
                    // way as the assets type, so ...goodsDetails?id=42&from=a gives 42.
                    index += 27;
                    int next = url.indexOf("&", index);
                    int goodId;
                    if (next > 0) {
                        goodId = Integer.parseInt(url.substring(index, next));
                    } else {
                        goodId = Integer.parseInt(url.substring(index));
                    }
                    GoodsDetailActivity.start(context, goodId);
                } catch (Exception e) {
                }
                // Returns 1 even when the id failed to parse and no detail page opened, because
                // the inner catch swallows that error.
                return 1;
            }
            if (url.contains("/buy119ticket")) {
                //           跳转【丨119悦我有 好礼等你拿】页面
                CouponReceiveActivity.start(context);
                return 1;
            }
            if (url.contains("/nativeApp/goodsList")) {
                //            跳转【商品列表】页面
                int index = url.indexOf("/nativeApp/goodsList");
                // Nothing opens when the path starts the string (index 0) or when url2Word gives
                // null, yet 1 is still returned.
                if (index > 0) {
                    // Only the part from the path onward is parsed into words.
                    GoodsWords words = SkipTools.url2Word(url.substring(index));
                    if (words != null) {
                        // The title is URL-decoded with the platform default charset, and a null
                        // title becomes an empty string.
                        GoodListActivity.start(context, words.title == null ? "" : URLDecoder.decode(words.title), words);
                    }
                }
                return 1;
            }
            if (url.contains("/nativeApp/couponCenter")) {
                //            跳转【优惠券】页面
                CouponActivity.start(context);
                return 1;
            }
            if (url.contains("/nativeApp/cart")) {
                //                跳转【购物车】页面
                CartActivity.start(context);
                return 1;
            }
            if (url.contains("/nativeApp/personal")) {
//                跳转主界面【我的】页面
                MainActivity.start(context, 3);
                return 1;
            }
            if (url.contains("/nativeApp/order")) {
                //                跳转【我的订单】页面
                OrderMangerActivity.start(context, 0);
                return 1;
            }
            if (url.contains("/discountNormal")) {
                //            跳转【特惠优选】页面
                PromotionsAreaActivity.start(context, "discountNormal");
                return 1;
            }
            if (url.contains("/discountActivity")) {
                //            跳转【重磅福利】页面
                PromotionsAreaActivity.start(context, "discountActivity");
                return 1;
            }
            if (url.contains("/nativeApp/goodsList")) {
                //            跳转【商品列表】页面
                GoodsWords words = SkipTools.url2Word(url);
                if (words != null) {
                    GoodListActivity.start(context, words.title, words);
                } else {
                    GoodListActivity.start(context, "商品列表", new GoodsWords());
                }
                return 1;
            }
            if (url.contains("/nativeApp/combinationSale")) {
                //           跳转【营销专区】页面
                RelationAreaActivity.start(context);
                return 1;
            }
            // 0 means no rule matched and no activity was started.
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }
}
