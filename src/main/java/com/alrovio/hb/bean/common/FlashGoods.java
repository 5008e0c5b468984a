package com.alrovio.hb.bean.common;

/**
 * A flash sale goods (sale id + goods id) sent to ask for its live stock; the reply carries the
 * same pair with quantity.
 */
public class FlashGoods {

    private int infoId;
    private int goodsId;
    private int quantity;

    public FlashGoods() {
    }

    public FlashGoods(int infoId, int goodsId) {
        this.infoId = infoId;
        this.goodsId = goodsId;
    }

    public int getInfoId() {
        return infoId;
    }

    public void setInfoId(int infoId) {
        this.infoId = infoId;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
