package com.alrovio.hb.app;

/**
 * 常量：接口地址与首页图片尺寸
 */
public final class Const {

    /**
     * API base URL, taken from the system property hb.server. It always ends with "/", because
     * every request URL is built as url_jpf_1 + "path".
     */
    public static String url_jpf_1 = System.getProperty("hb.server", "http://127.0.0.1:8099/");

    static {
        if (!url_jpf_1.endsWith("/")) {
            url_jpf_1 = url_jpf_1 + "/";
        }
    }

    /**
     * Image sizes in design pixels. Only the ratio matters: a view's height is its width times
     * height / width.
     */
    //首页轮播图
    public static final int HOME_banner_width = 750;
    public static final int HOME_banner_height = 300;
    //专区轮播图
    public static final int HOME_area_banner_width = 750;
    public static final int HOME_area_banner_height = 280;
    //楼层轮播图
    public static final int HOME_lc_width = 750;
    public static final int HOME_lc_height = 200;

    private Const() {
    }
}
