/*
 * Three plain fields with getter and setter pairs that only read or store their field. Both
 * Strings and the double are serializable themselves, so the object can be written whole with no
 * further types involved.
 */
package com.alrovio.hb.bean.common;

import java.io.Serializable;

/**
 * Order created on the confirm screen; travels as a Serializable extra to OrderPlaceActivity.
 */
public class PlaceOrder implements Serializable {

    private String id;
    private String orderNumber;
    private double payableAmount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public double getPayableAmount() {
        return payableAmount;
    }

    public void setPayableAmount(double payableAmount) {
        this.payableAmount = payableAmount;
    }
}
