/*
 * Holds one item of the order being confirmed: its description, its unit price and bought quantity
 * as doubles, and the gifts that come with it. The nested GiftGoods describes one gift with its
 * own unit price and count. Every member is a plain accessor, and no totals are computed or stored
 * here.
 */
package com.alrovio.hb.bean.goods;

import java.io.Serializable;
import java.util.List;

/**
 * 确认订单中的商品
 * Serializable because the order data holding these travels as an intent extra. It does not
 * extend CartGoods: CartGoods is not Serializable, so its fields would be lost on the way.
 */
public class PlaceGoods implements Serializable {

    private int id;
    private String name;
    private String manufacturerName;
    private String specification;
    private String expirationDate;//商品效期
    private String thumbnail;
    /**
     * No line total is stored; it has to be computed from price and cartNumber, for example 12.5 ×
     * 4.0 = 50.0.
     */
    private double price;//单价
    /**
     * A double, so fractional quantities are carried as given.
     */
    private double cartNumber;//购买数量
    /**
     * Each element must be Serializable for this object to serialize, which GiftGoods is; a list
     * holding something that is not would make serialization fail with NotSerializableException.
     * Null until set.
     */
    private List<GiftGoods> giftGoodsViews;//赠品

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getCartNumber() {
        return cartNumber;
    }

    public void setCartNumber(double cartNumber) {
        this.cartNumber = cartNumber;
    }

    public List<GiftGoods> getGiftGoodsViews() {
        return giftGoodsViews;
    }

    public void setGiftGoodsViews(List<GiftGoods> giftGoodsViews) {
        this.giftGoodsViews = giftGoodsViews;
    }

    /**
     * 赠品（购物车商品和确认订单商品共用）
     */
    public static class GiftGoods implements Serializable {

        private String name;
        private String remark;//活动说明
        /**
         * Per-gift price; the value of a gift line is giftPrice × giveawayQuantity, for example
         * 2.0 × 3 = 6.0, and is not stored.
         */
        private double giftPrice;//赠品单价
        /**
         * Whole number of this gift given.
         */
        private int giveawayQuantity;//赠送数量

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public double getGiftPrice() {
            return giftPrice;
        }

        public void setGiftPrice(double giftPrice) {
            this.giftPrice = giftPrice;
        }

        public int getGiveawayQuantity() {
            return giveawayQuantity;
        }

        public void setGiveawayQuantity(int giveawayQuantity) {
            this.giveawayQuantity = giveawayQuantity;
        }
    }
}
