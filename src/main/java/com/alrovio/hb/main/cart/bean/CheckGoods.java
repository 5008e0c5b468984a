/*
 * Holds one cart line's checked state for upload: its cart type, goods id and selection flag. It
 * can be built empty and filled through setters, or set up in one constructor call.
 */
package com.alrovio.hb.main.cart.bean;

/**
 * 购物车商品的选中状态（上传用）
 */
public class CheckGoods {

    private int type;//购物车类型 1箱 2赠品 3单片 4阶梯 5活动
    private int goodsId;
    private int selection;//1 选中 0 未选

    public CheckGoods() {
    }

    public CheckGoods(int type, int goodsId, int selection) {
        this.type = type;
        this.goodsId = goodsId;
        this.selection = selection;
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

    public int getSelection() {
        return selection;
    }

    public void setSelection(int selection) {
        this.selection = selection;
    }
}
