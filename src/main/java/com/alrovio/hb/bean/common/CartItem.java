package com.alrovio.hb.bean.common;

import com.alrovio.hb.bean.goods.CartGoods;

import java.util.ArrayList;
import java.util.List;

/**
 * A cart group (tag, hint and colour) with its goods. The cart also builds one on the client for the
 * invalid goods, filled through addCartGoods.
 */
public class CartItem {

    private String tag;
    private String msg;
    /**
     * Colour of the tag, "#rrggbb".
     */
    private String color;
    private List<CartGoods> list;

    /**
     * Appends one goods, creating the list on first use.
     */
    public void addCartGoods(CartGoods goods) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(goods);
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public List<CartGoods> getList() {
        return list;
    }

    public void setList(List<CartGoods> list) {
        this.list = list;
    }
}
