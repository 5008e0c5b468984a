/*
 * Declares private fields for a goods listing entry, with no constructor, accessors or other
 * methods, so nothing in the class sets or reads them.
 */
package com.alrovio.hb.bean.goods;

public class GoodsList {

    private double initializeSellingPrice;
    private String type;
    private int brandId;
    private int category;
    private String articleNumber;
    private double serialNumber;
    private String licenseNumber;
    private String marketingAuthorizationHolder;
    private String pinyin;
    private int specialSaleGoodsStatus;
    private int normalGoodsStatus; //是否下架
    private int gift;    //1 === ‘赠’
    private double marketPrice;  //零售
    private int chineseHerb;
}
