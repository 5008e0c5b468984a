package com.alrovio.hb.main.cart.bean;

import java.io.Serializable;

/**
 * 选中的购物车商品（结算、删除用）
 * Serializable because the order data holding a list of these travels as an intent extra.
 */
public class ChoiceGoods implements Serializable {

    private int type;//购物车类型 1箱 2赠品 3单片 4阶梯 5活动
    private int goodsId;
    private double number;//数量

    public ChoiceGoods() {
    }

    public ChoiceGoods(int type, int goodsId, double number) {
        this.type = type;
        this.goodsId = goodsId;
        this.number = number;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public double getNumber() {
        return number;
    }

    public void setNumber(double number) {
        this.number = number;
    }
}
