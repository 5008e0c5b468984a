package com.alrovio.hb.bean.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Search hints for the current key: matching goods names and matching manufacturers. The lists are
 * never null; setting null clears them.
 */
public class HuntHintData {

    private String huntKey;
    private List<ItemName> goods = new ArrayList<>();
    private List<ItemName> manufactor = new ArrayList<>();

    public String getHuntKey() {
        return huntKey;
    }

    public void setHuntKey(String huntKey) {
        this.huntKey = huntKey;
    }

    public List<ItemName> getGoods() {
        return goods;
    }

    public void setGoods(List<ItemName> goods) {
        this.goods = goods == null ? new ArrayList<>() : goods;
    }

    public List<ItemName> getManufactor() {
        return manufactor;
    }

    public void setManufactor(List<ItemName> manufactor) {
        this.manufactor = manufactor == null ? new ArrayList<>() : manufactor;
    }

    /**
     * One hint from the server: a goods or manufacturer name and the first manufacturer of it.
     */
    public static class ItemName {

        private String name;
        private String firstManufacturer;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFirstManufacturer() {
            return firstManufacturer;
        }

        public void setFirstManufacturer(String firstManufacturer) {
            this.firstManufacturer = firstManufacturer;
        }
    }
}
