/*
 * Holds one regularly bought goods as plain fields with getter and setter pairs that only read or
 * store their field. goodsId is an int here, while order rows keep goods ids as strings, so
 * comparing the two needs a conversion.
 */
package com.alrovio.hb.bean.common;

/**
 * A goods the user buys regularly, with the number of purchases.
 */
public class RegularItem {

    private int goodsId;
    private String goodsName;
    private String manufacturer;
    private String specification;
    private String picture;
    private int number;
    /**
     * A double, so a price such as 0.1 is not exact in binary and should be formatted before
     * display.
     */
    private double sellingPrice;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public double getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(double sellingPrice) {
        this.sellingPrice = sellingPrice;
    }
}
