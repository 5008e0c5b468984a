package com.alrovio.hb.main.new_home.bean;

import java.util.List;

/**
 * Prices are mostly decimal strings such as 0.00. franchisePrice, giftPrice and promotionPrice are
 * Integers, and every boxed field is null until assigned.
 */
public class NewHomeBut {
    public Integer goods_id;      //同步接口过来的字段商品ID
    /**
     * adId : 19
     * backgroundColor :
     * couponDiscountPercent :
     * couponPrice :
     * createTime : 2023-06-16 10:05:06
     * desc : 4532x
     * expirationDate :
     * franchisePrice : 0
     * giftDesc :
     * giftPrice : 0
     * goodsLabel : []
     * id : 50
     * initializeMinimum : 0
     * initializeSellingPrice :
     * isSpecialSale : 0
     * manufacturerName :
     * marketPrice :
     * maximum : 0
     * minimum : 0
     * name : Q00000061 样品46
     * newTab : 1
     * packages : 0
     * params : https://www.bilibili.com
     * piece : 0
     * preferentialAmount : 0.00
     * preferentialPercent : 0.00
     * promotionPrice : 0
     * quantity : 0
     * restriction : 0
     * retailPrice : 0.00
     * sellingPrice : 0.00
     * specification :  / 袋
     * startTime :
     * statistics : 4531
     * status : 2
     * targetType : 4
     * topicId : 0
     * url : {"id":"Q00000061"}
     */

    public Integer adId;
    public String backgroundColor;
    public String couponDiscountPercent;
    public String couponPrice;
    public String createTime;
    public String desc;
    public String expirationDate;
    public Integer franchisePrice;
    public String giftDesc;
    public Integer giftPrice;
    public Integer id;
    public String img;
    public Integer initializeMinimum;
    public String initializeSellingPrice;
    public Integer isSpecialSale;
    public String manufacturerName;
    public String marketPrice;
    public Integer maximum;
    public Integer minimum;
    public String name;
    public Integer newTab;
    public Integer packages;
    public String params;
    public Integer piece;
    public String preferentialAmount;
    public String preferentialPercent;
    public Integer promotionPrice;
    public Integer quantity;
    public Integer restriction;
    /**
     * retailPrice and sellingPrice are strings such as 0.00, so they must be parsed before any
     * numeric comparison.
     */
    public String retailPrice;
    public String sellingPrice;
    public String specification;
    public String startTime;
    public Integer statistics;
    public Integer status;
    public Integer targetType;
    public Integer topicId;
    /**
     * url holds a JSON object string with an id, as in the sample above, rather than a link.
     */
    public String url;
    /**
     * goodsLabel is an untyped list, so its element type is not fixed by this bean.
     */
    public List<?> goodsLabel;

    public Integer cartBasketType;
    /**
     * 是否中草药
     */
    public Integer chineseHerb;

}
