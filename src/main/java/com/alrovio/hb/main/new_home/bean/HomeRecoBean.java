/*
 * Holds a home section: title and name, a targetType with its url, a HomeItem list and HomeBanner
 * banners.
 */
package com.alrovio.hb.main.new_home.bean;

import com.alrovio.hb.bean.common.HomeItem;

import java.util.List;

public class HomeRecoBean {
    /**
     * title : 看病当然选大药房
     * name : 推荐专场
     * targetType : 4
     * url : {"id":6}
     */
    public String title;
    public String name;
    public int targetType;
    public String url;
    public List<HomeItem> list;
    public List<HomeBanner> banner;

}
