/*
 * Holds one flash-sale item: ids, piece and maximum counts, total and quantity, timestamps, name,
 * manufacturer, specification, expiry, packages, picture, description, price and original price as
 * strings, a unit and a priceEnable flag.
 */
package com.alrovio.hb.main.new_home.bean;

public class SaleList {
    /**
     * uniqueId : 3
     * flashSaleInfoId : 43
     * id : 1049
     * piece : 4
     * maximum : 4
     * total : null
     * quantity : null
     * createTime : 2023-05-15 16:56:24
     * updateTime : 2023-05-15 16:56:24
     * specification : baig/kg
     * expirationDate : 2069-01-01
     * packages : 1
     * description : 33
     * priceEnable : true
     */
    public Integer uniqueId;
    public Integer flashSaleInfoId;
    public Integer id;
    public Integer piece;
    public Integer maximum;
    /**
     * Integer rather than int, so a null total or quantity stays null instead of becoming 0.
     */
    public Integer total;
    public String createTime;
    public String updateTime;
    public String name;
    public String manufacturerName;
    public String specification;
    public Integer quantity;
    public String expirationDate;
    public String expirationTime;
    public Integer packages;
    public String picture;
    public String description;
    public String price;
    public String originalPrice;
    public String unit;
    public boolean priceEnable;
}
