package com.alrovio.hb.bean.common;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a goods search: only the goods ids, whose details are loaded in a second request.
 */
public class ListGoodsKey {

    public int pageNumber;
    public int totalPage;
    private List<Item> list = new ArrayList<>();

    public List<Item> getList() {
        return list;
    }

    public void setList(List<Item> list) {
        this.list = list;
    }

    /**
     * A goods id of the page.
     */
    public static class Item {

        private int goodsId;

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }
    }
}
