/*
 * Holds the home page payload: the entry count per row, the selection and flash-sale blocks, alert
 * text, and lists of brands, banners, customized sections, hot entries, nav items, entries, other
 * positions and coupon items.
 */
package com.alrovio.hb.main.new_home.bean;

import com.alrovio.hb.bean.common.HomeItem;
import com.alrovio.hb.bean.common.HomeNav;

import java.util.List;

public class NewHomeItem {

    /**
     * alert : 这里是警告栏 可有可无
     * appEntryNum : 4
     */

    public int appEntryNum;
    public SelectionBean selection;
    public IndexFlashSale IndexFlashSale;
    public String alert;
    public List<Brand> brand;
    public List<AppIndexUnderBannerBean> appIndexUnderBanner;
    public List<HomeBanner> banner;

    public List<HomeRecoBean> customize;
    public List<HomeBanner> hotEntry;
    public List<HomeNav> nav;

    public List<HomeEntry> appEntry;
    public List<OtherPosition> otherPosition;
    public List<HomeItem> appCoupon;

    /** Entry count per row, 4 when not set. */
    public int getAppEntryNum() {
        // Only 0 is replaced; any other value, negatives included, is returned as stored, so 5
        // gives 5.
        if (appEntryNum == 0){
            return 4;
        }else {
            return appEntryNum;
        }
    }

}
