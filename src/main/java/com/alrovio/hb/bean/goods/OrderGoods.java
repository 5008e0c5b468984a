/*
 * Holds one line of an order: the item's description, its price as text, how many were bought and
 * how many have been delivered out, plus the gifts attached to it. All members are plain
 * accessors; the nested GiveView holds one gift's name and count.
 */
package com.alrovio.hb.bean.goods;

import java.util.List;

/**
 * 订单中的商品
 */
public class OrderGoods {

    private int id;
    private String name;
    private String picture;
    private String manufacturerName;
    private String specification;
    private String expirationTime;//商品效期
    /**
     * Text here, whereas the confirm-order item keeps its price as a double.
     */
    private String sellingPrice;
    /**
     * Kept apart from deliveryQuantity, and nothing here checks one against the other, so a partly
     * shipped line simply has a smaller deliveryQuantity.
     */
    private int quantity;//购买数量
    private int deliveryQuantity;//出库数量
    /**
     * Null until set, so a reader must check it before iterating; an order line with no gifts may
     * hold null or an empty list.
     */
    private List<GiveView> giveaways;//赠品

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

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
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

    public String getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }

    public String getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(String sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getDeliveryQuantity() {
        return deliveryQuantity;
    }

    public void setDeliveryQuantity(int deliveryQuantity) {
        this.deliveryQuantity = deliveryQuantity;
    }

    public List<GiveView> getGiveaways() {
        return giveaways;
    }

    public void setGiveaways(List<GiveView> giveaways) {
        this.giveaways = giveaways;
    }

    /**
     * 赠品
     */
    public static class GiveView {

        /**
         * The gift's display name, stored as given.
         */
        private String giftName;
        /**
         * Whole number of this gift attached to the order line.
         */
        private int giftNumber;

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public int getGiftNumber() {
            return giftNumber;
        }

        public void setGiftNumber(int giftNumber) {
            this.giftNumber = giftNumber;
        }
    }
}
