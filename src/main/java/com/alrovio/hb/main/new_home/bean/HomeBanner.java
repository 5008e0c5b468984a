package com.alrovio.hb.main.new_home.bean;

/**
 * Banner slot. targetType and newTab are boxed, so check for null before unboxing.
 */
public class HomeBanner {

    /**
     * params :
     * url : http://news.sina.com.cn/o/2022-09-19/doc-imqqsmrp8642718.shtml
     * targetType : 1
     * newTab : 1
     * name : 多吃西瓜
     * backgroundColor :
     * adId : 9
     * id : 2
     */
    public Integer id;
    public Integer adId;
    public String name;
    public Integer targetType;
    public Integer newTab;
    public String params;
    public String backgroundColor;
    public String url;
    public String img;


}
