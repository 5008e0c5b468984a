/*
 * Holds one shipment's carrier name and its tracking number as plain strings, set and read through
 * accessors with no validation.
 */
package com.alrovio.hb.bean.common;

/**
 * One logistics entry of an order.
 */
public class WuliuItem {

    private String deliveryCompany;
    private String deliverySn;

    public String getDeliveryCompany() {
        return deliveryCompany;
    }

    public void setDeliveryCompany(String deliveryCompany) {
        this.deliveryCompany = deliveryCompany;
    }

    public String getDeliverySn() {
        return deliverySn;
    }

    public void setDeliverySn(String deliverySn) {
        this.deliverySn = deliverySn;
    }
}
