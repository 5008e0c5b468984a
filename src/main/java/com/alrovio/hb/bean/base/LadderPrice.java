package com.alrovio.hb.bean.base;

import java.io.Serializable;

/**
 * 阶梯价：买满 quantity 时的单价 price
 * Serializable because Goods, itself Serializable, holds a list of these.
 */
public class LadderPrice implements Serializable {

    private double price;
    private int quantity;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
