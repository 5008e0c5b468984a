package com.alrovio.hb.bean.common;

/**
 * EventBus event posted when the payment of an order ends; status 0 means paid.
 */
public class OrderPay {

    private int status;
    private String orderNumber;

    public OrderPay(int status, String orderNumber) {
        this.status = status;
        this.orderNumber = orderNumber;
    }

    public int getStatus() {
        return status;
    }

    public String getOrderNumber() {
        return orderNumber;
    }
}
