/*
 * Holds the promotions page payload: alert text, banner lists for entries and banners,
 * PromTitleBean info tabs and HomeItem coupons.
 */
package com.alrovio.hb.main.new_home.bean;

import com.alrovio.hb.bean.common.HomeItem;

import java.util.List;

public class PromItem {
    /**
     * alert : 这里是警告栏 可有可无
     * promotionalInfo : [{"name":"满减券"},{"name":"促销"},{"name":"领券中心"},{"name":"秒杀团抢"},{"name":"满减券"},{"name":"促销"},{"name":"领券中心"},{"name":"秒杀团抢"}]
     */
    public String alert;
    public List<HomeBanner> promotionalEntry;
    public List<HomeBanner> promotionalBanner;
    public List<PromTitleBean> promotionalInfo;
    public List<HomeItem> promotionalCoupon;

}
