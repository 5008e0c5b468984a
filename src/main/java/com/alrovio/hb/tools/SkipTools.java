/*
 * Turns server-supplied jump targets into screen launches. Home items, home banners, the entries
 * under the banner and notifications all dispatch on targetType: 1 and 4 open a web page, 2 opens
 * goods detail by id, 3 parses the url field as JSON search filters for the goods list, and 5
 * hands the url to skipNative. skipNative matches path fragments in the link to native screens and
 * reports whether it launched anything. url2Word turns a link's query string into goods-list
 * filters for the goodsList route.
 */
package com.alrovio.hb.tools;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alrovio.hb.bean.common.GoodsWords;
import com.alrovio.hb.bean.common.HomeItem;
import com.alrovio.hb.main.MainActivity;
import com.alrovio.hb.main.new_home.bean.AppIndexUnderBannerBean;
import com.alrovio.hb.main.new_home.bean.HomeBanner;
import com.alrovio.hb.main.new_home.brand.NewBrandActivity;
import com.alrovio.hb.main.new_home.prom.NewPromActivity;
import com.alrovio.hb.module.activits.DiscountActivity;
import com.alrovio.hb.module.activits.LadderActivity;
import com.alrovio.hb.module.activits.PromotionsAreaActivity;
import com.alrovio.hb.module.activits.SeckillActivity;
import com.alrovio.hb.module.columnclinic.ClinicAreaActivity;
import com.alrovio.hb.module.coupon.CouponActivity;
import com.alrovio.hb.module.goods.GoodsDetailActivity;
import com.alrovio.hb.module.increment.DepositActivity;
import com.alrovio.hb.module.means.MeansActivity;
import com.alrovio.hb.module.order.OrderMangerActivity;
import com.alrovio.hb.module.product.GoodListActivity;
import com.alrovio.hb.module.qualification.QualificationActivity;
import com.alrovio.hb.module.relation.RelationAreaActivity;
import com.alrovio.hb.module.zqht.PeriodAgreementActivity;
import com.alrovio.hb.ui.activits.CartActivity;
import com.alrovio.hb.ui.activits.CommonListActivity;
import com.alrovio.hb.ui.activits.CouponReceiveActivity;
import com.alrovio.hb.web.CommonWebActivity;

import java.util.HashMap;
import java.util.Map;

public class SkipTools {

    /**
     * Dispatches a home item by its target type, using the url as received with no decoding here.
     * Any other type, such as 0, does nothing. For type 3, an empty url or JSON that does not
     * parse into GoodsWords also does nothing.
     */
    public static void skipAdv(Context context, HomeItem rec) {
        Log.e("跳转检查：", "type-" + rec.getTargetType() + "; urr-" + rec.getUrl());
        if (rec.getTargetType() == 1 || rec.getTargetType() == 4) {
            CommonWebActivity.start(context, "", rec.getUrl());
        } else if (rec.getTargetType() == 2) {
            GoodsDetailActivity.start(context, rec.getId());
        } else if (rec.getTargetType() == 3) {
            if (TextUtils.isEmpty(rec.getUrl())) return;
            GoodsWords words = obj2Word(rec.getUrl());
            if (words != null) {
                GoodListActivity.start(context, rec.getName(), words);
            }
        } else if (rec.getTargetType() == 5) {
            //原生跳转
            skipNative(context, rec.getUrl(), rec.getParams());
        }
    }

    /**
     * Same dispatch as skipAdv for a banner, except the url is Uri-decoded first. The decoded
     * value is written back into rec.url, so the caller's banner object keeps the decoded string
     * afterwards.
     */
    public static void newSkipAdv(Context context, HomeBanner rec) {
        Log.e("跳转检查：", "type-" + rec.targetType + "; urr-" + rec.url);
        rec.url = Uri.decode(rec.url);
        if (rec.targetType == 1 || rec.targetType == 4) {
            CommonWebActivity.start(context, "", rec.url);
        } else if (rec.targetType == 2) {
            GoodsDetailActivity.start(context, rec.id);
        } else if (rec.targetType == 3) {
            if (TextUtils.isEmpty(rec.url)) return;
            GoodsWords words = obj2Word(rec.url);
            if (words != null) {
                GoodListActivity.start(context, rec.name, words);
            }
        } else if (rec.targetType == 5) {
            //原生跳转
            skipNative(context, rec.url, rec.params);
        }
    }

    /**
     * Same dispatch for the entries under the banner; like newSkipAdv, it stores the decoded url
     * back into rec.
     */
    public static void skipSnapUp(Context context, AppIndexUnderBannerBean rec) {
        Log.i("跳转检查：", "type-" + rec.targetType + "; url-" + rec.url);
        rec.url = Uri.decode(rec.url);

        // 0:不跳转，1:H5，2：商品详情，3：搜索结果页，4：第三方链接，5.原生app页面
        if (rec.targetType == 1 || rec.targetType == 4) {
            CommonWebActivity.start(context, "", rec.url);
        } else if (rec.targetType == 2) {
            GoodsDetailActivity.start(context, rec.id);
        } else if (rec.targetType == 3) {
            if (TextUtils.isEmpty(rec.url)) return;
            GoodsWords words = obj2Word(rec.url);
            if (words != null) {
                GoodListActivity.start(context, rec.name, words);
            }
        } else if (rec.targetType == 5) {
            //原生跳转
            skipNative(context, rec.url, rec.params);
        }
    }




    /**
     * Dispatch for notification payloads, which carry only a type and a url. With no id, type 2
     * does nothing, and type 3 takes its list title from the parsed filters instead of from a
     * name. No params reach the native route.
     */
    public static void skipNotif(Context context, int targetType, String url) {
        url = Uri.decode(url);
        if (targetType == 1 || targetType == 4) {
            CommonWebActivity.start(context, "", url);
        } else if (targetType == 5) {
            //原生跳转
            skipNative(context, url, null);
        } else if (targetType == 3) {
            if (TextUtils.isEmpty(url)) return;
            GoodsWords words = obj2Word(url);
            if (words != null) {
                GoodListActivity.start(context, words.title, words);
            }
        }
    }

    //跳转到原生页面
    public static int skipNative(Context context, String link, String params) {
        // Returns 1 when a screen was started, and 0 for an empty link or one that matches no
        // route. Matching uses contains in the order written, so the first listed fragment found
        // anywhere in the link wins. A new route whose fragment contains, or is contained in, an
        // existing one must be placed with that in mind.
        if (TextUtils.isEmpty(link)) return 0;
        link = Uri.decode(link);
        if (link.contains("/skillArea")) {
            // 秒杀
            SeckillActivity.start(context);
            return 1;
        } else if (link.contains("/ladderArea")) {
            // 阶梯价格
            LadderActivity.start(context);
            return 1;
        } else if (link.contains("/couponsCenter")) {
            // 我的优惠券
            CouponActivity.start(context);
            return 1;
        } else if (link.contains("/discountNormal")) {
            // 满减
            PromotionsAreaActivity.start(context, "discountNormal");
            return 1;
        } else if (link.contains("/discountActivity")) {
            // 满折
            PromotionsAreaActivity.start(context, "discountActivity");
            return 1;
        } else if (link.contains("/promotionPage")) {
            // 优惠促销
            NewPromActivity.start(context);
            return 1;
        } else if (link.contains("/rechangePackage")) {
            // 充值优惠
            DepositActivity.start(context);
            return 1;
        } else if (link.contains("/promotionArea")) {
            // 优惠专区
            DiscountActivity.start(context);
            return 1;
        } else if (link.contains("/epidemicArea")) {
            // 抗疫专区
            GoodListActivity.start(context, "抗疫专区", WordsTools.getActivitsEpidemic());
            return 1;
        } else if (link.contains("/buy119ticket")) {
            // 领取购物券
            CouponReceiveActivity.start(context);
            return 1;
        } else if (link.contains("/nativeApp/couponCenter")) {
            // 领券中心
            CouponActivity.start(context);
            return 1;
        } else if (link.contains("/nativeApp/cart")) {
            // 购物车
            CartActivity.start(context);
            return 1;
        } else if (link.contains("/nativeApp/personal")) {
            // 我的
            MainActivity.start(context, 3);
            return 1;
        } else if (link.contains("/nativeApp/order")) {
            // 我的订单
            //      0. 全部 1. 待发货 2. 待收货 3. 已完成
            int pos = link.indexOf("/nativeApp/order?type=");
            if (pos < 0) {
                OrderMangerActivity.start(context, 0);
                return 1;
            } else {
                int type = 0;
                String pp = link
                        .substring(pos + "/nativeApp/order?type=".length());
                int posAnd = pp.indexOf("&");
                if (posAnd >= 0) pp = pp.substring(0, posAnd);

                try {
                    type = Integer.parseInt(pp);
                } catch (Exception ex) {}
                if (type < 0 || type >= 4) {
                    OrderMangerActivity.start(context, 0);
                } else {
                    OrderMangerActivity.start(context, type);
                }
                return 1;
            }
        } else if (link.contains("/nativeApp/assets?type=")) {
            // 我的账户
            int pos = link.indexOf("/nativeApp/assets?type=");
            if (pos < 0) {
                MeansActivity.start(context, 0);
                return 1;
            } else {
                int type = 0;
                // The type value runs from after 'type=' to the next '&' or the end of the link,
                // and is trimmed; '.../nativeApp/assets?type=1&x=2' gives 1.
                int posAnd = link.indexOf("&", pos);
                if (posAnd > 0) {
                    type = Integer.parseInt(link.substring(pos + "/nativeApp/assets?type=".length(), posAnd).trim());
                } else {
                    type = Integer.parseInt(link.substring(pos + "/nativeApp/assets?type=".length()).trim());
                }
                MeansActivity.start(context, type);
                return 1;
            }
        } else if (link.contains("/nativeApp/goodsList")) {
            // goodList列表
            GoodsWords words = url2Word(link);
            if (words != null) {
                GoodListActivity.start(context, words.title, words);
            } else {
                GoodListActivity.start(context, "商品列表", new GoodsWords());
            }
            return 1;
        } else if (link.contains("/nativeApp/electronicContract")) {
            // 电子协议 期货货款
            PeriodAgreementActivity.start(context);
            return 1;
        } else if (link.contains("/nativeApp/qualificationToUpload")) {
            // 完善资质（需要引导上传）
            QualificationActivity.start(context);
            return 1;
        } else if (link.contains("/nativeApp/collectPaymentDays")) {
            // 收款账期
            CommonListActivity.start(context, CommonListActivity.Type_Period, false);
            return 1;
        } else if (link.contains("/nativeApp/combinationSale")) {
            // 组合销售
            RelationAreaActivity.start(context);
            return 1;
        } else if (link.contains("/brandArea")) {
            // 品牌专区
            NewBrandActivity.start(context);
            return 1;
        } else if (link.contains("/clinicArea")) {
            // 诊所专区
            ClinicAreaActivity.start(context);
            return 1;
        } else if (link.contains("/nativeApp/goodsDetails?id=")) {
            // 商品详情
            int pos = link.indexOf("/nativeApp/goodsDetails?id=");
            if (pos < 0) {
                return 0;
            } else {
                int gId = 0;
                // The goods id is cut out the same way as the assets type:
                // '...goodsDetails?id=1024&src=push' gives 1024.
                int posAnd = link.indexOf("&", pos);
                if (posAnd > 0) {
                    gId = Integer.parseInt(link.substring(pos + "/nativeApp/goodsDetails?id=".length(), posAnd).trim());
                } else {
                    gId = Integer.parseInt(link.substring(pos + "/nativeApp/goodsDetails?id=".length()).trim());
                }
                GoodsDetailActivity.start(context, gId);
                return 1;
            }
        } else {
            return 0;
        }
    }

    /**
     * Opens goods detail for an item whatever its target type.
     */
    public static  void skipGoods(Context context, HomeItem item){
        GoodsDetailActivity.start(context, item.getId());
    }

    /**
     * Parses the type-3 url field as a GoodsWords JSON object. Any parse failure yields null, and
     * each caller treats null as 'do nothing'.
     */
    private static GoodsWords obj2Word(String json) {
        try {
            return JSON.parseObject(json, GoodsWords.class);
        } catch (Exception ex) {
        }
        return null;
    }

    /**
     * Builds list filters from the text after the first '?', and returns null when there is no '?'
     * or it is the first character. Each '&'-separated pair is split at its first '=' and both
     * sides are trimmed. Pairs without '=' or with an empty key are dropped, a repeated key keeps
     * its last value, and values are not decoded.
     */
    public static GoodsWords url2Word(String url) {
        int pos = url.indexOf("?");
        if (pos > 0) {
            GoodsWords words = new GoodsWords();
            String qc = url.substring(pos + 1);
            String[] params = qc.split("&");
            Map<String, String> map = new HashMap<>();
            for (int i = 0; (params != null && i < params.length); i++) {
                pos = params[i].indexOf("=");
                if (pos > 0) {
                    map.put(params[i].substring(0, pos).trim(), params[i].substring(pos + 1).trim());
                }
            }
            Log.e("解析后的参数", map.toString());
            //获取参数
            if (!TextUtils.isEmpty(map.get("title"))) try {
                words.title = map.get("title");
            } catch (Exception ex) {
            }
            if (!TextUtils.isEmpty(map.get("columnType"))) try {
                words.columnType = Integer.parseInt(map.get("columnType"));
            } catch (Exception ex) {
            }
            if (!TextUtils.isEmpty(map.get("searchType"))) try {
                words.searchType = Integer.parseInt(map.get("searchType"));
            } catch (Exception ex) {
            }
            if (!TextUtils.isEmpty(map.get("keyWords"))) try {
                words.keyWords = map.get("keyWords");
            } catch (Exception ex) {
            }

            if (!TextUtils.isEmpty(map.get("brandId"))) try {
                words.brandId = map.get("brandId");
            } catch (Exception ex) {
            }
            if (!TextUtils.isEmpty(map.get("manufacturer"))) try {
                words.manufacturer = map.get("manufacturer");
            } catch (Exception ex) {
            }
            if (!TextUtils.isEmpty(map.get("preferential"))) try {
                words.preferential = Integer.parseInt(map.get("preferential"));
            } catch (Exception ex) {
            }
            if (!TextUtils.isEmpty(map.get("containEphedra"))) try {
                words.containEphedra = Integer.parseInt(map.get("containEphedra"));
            } catch (Exception ex) {
            }
            if (!TextUtils.isEmpty(map.get("pharmaCategoryId"))) try {
                words.pharmaCategoryId = Integer.parseInt(map.get("pharmaCategoryId"));
            } catch (Exception ex) {
            }
            if (!TextUtils.isEmpty(map.get("specialSale"))) try {
                words.specialSale = Integer.parseInt(map.get("specialSale"));
            } catch (Exception ex) {
            }
            if (!TextUtils.isEmpty(map.get("label"))) try {
                words.label = Integer.parseInt(map.get("label"));
            } catch (Exception ex) {
            }
            if (!TextUtils.isEmpty(map.get("chineseHerb"))) try {
                words.chineseHerb = Integer.parseInt(map.get("chineseHerb"));
            } catch (Exception ex) {
            }
            if (!TextUtils.isEmpty(map.get("categoryLabel"))) try {
                words.categoryLabel = map.get("categoryLabel");
            } catch (Exception ex) {
            }
            if (!TextUtils.isEmpty(map.get("customizedLabel"))) try {
                words.customizedLabel = Integer.parseInt(map.get("customizedLabel"));
            } catch (Exception ex) {
            }

            if (!TextUtils.isEmpty(map.get("clinicCategoryId"))) try {
                words.clinicCategoryId = Integer.parseInt(map.get("clinicCategoryId"));
            } catch (Exception ex) {
            }
            if (!TextUtils.isEmpty(map.get("medicDevCatalogId"))) try {
                words.medicDevCatalogId = Integer.parseInt(map.get("medicDevCatalogId"));
            } catch (Exception ex) {
            }
            return words;
        }
        return null;
    }
}
