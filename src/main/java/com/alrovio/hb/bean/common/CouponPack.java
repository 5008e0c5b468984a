/*
 * Holds one purchasable coupon pack as three plain fields with getters and setters and no checks.
 */
package com.alrovio.hb.bean.common;

/**
 * Coupon pack offered for purchase on the coupon receive screen.
 */
public class CouponPack {

    private int id;
    private int receive;
    /**
     * Price of the pack as a double; it is 0 until set.
     */
    private double sellingPrice;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getReceive() {
        return receive;
    }

    public void setReceive(int receive) {
        this.receive = receive;
    }

    public double getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(double sellingPrice) {
        this.sellingPrice = sellingPrice;
    }
}
