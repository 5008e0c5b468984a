package com.alrovio.hb.main.new_home.bean;

public class AppIndexUnderBannerBean {
    /**
     * url :
     * targetType : 4
     * newTab :
     * name : 降价
     * backgroundColor : #EBD1B7
     * adId : 44
     * id : 1
     */
    public String params;
    public String url;
    public int targetType;
    public String name;
    public String backgroundColor;
    public String img;
    public int adId;
    public int id;

    /**
     * newTab is a primitive int, so an unset value reads as 0.
     */
    public int newTab;
}
