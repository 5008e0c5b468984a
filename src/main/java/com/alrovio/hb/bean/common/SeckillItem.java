/*
 * Models a flash sale session as nested plain types. The session holds its time strings, the
 * server time and a list of TypeItem sections; each section wraps one TypeResult, and each
 * TypeResult holds a list of Goods. All methods are getters and setters with no logic, so every
 * phase or purchase state the client keeps lives in these fields. The time strings must be parsed
 * before they are compared with now, which is already in milliseconds.
 */
package com.alrovio.hb.bean.common;

import com.alrovio.hb.bean.goods.Goods.Img;

import java.util.List;

/**
 * A flash sale session with its sections of goods. Times are "yyyy-MM-dd HH:mm:ss"; now is the server
 * time in ms. status and localStatus are set on the client from the clock.
 */
public class SeckillItem {

    /**
     * Held as text, so comparing it with now needs parsing with that pattern first. Comparing two
     * such strings as text orders them correctly only because the fields are fixed-width and run
     * from year down to second.
     */
    private String startTime;
    private String endTime;
    /**
     * A single server time taken when the data arrived. It does not advance by itself, so finding
     * the phase at a later moment needs the elapsed local time added to it.
     */
    private long now;
    private int status;
    private List<TypeItem> typeList;
    /**
     * Phase last shown by the session's list: 2 not started, 1 running, 0 ended; -1 until the first
     * check, so the first check always updates the rows.
     */
    private int localStatus = -1;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public long getNow() {
        return now;
    }

    public void setNow(long now) {
        this.now = now;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<TypeItem> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<TypeItem> typeList) {
        this.typeList = typeList;
    }

    public int getLocalStatus() {
        return localStatus;
    }

    public void setLocalStatus(int localStatus) {
        this.localStatus = localStatus;
    }

    /**
     * A section of the session; type 1 is the main section.
     */
    public static class TypeItem {

        private int type;
        /**
         * Null until set, so reaching the goods of a section passes through two references that
         * may be null: result, then goodsList.
         */
        private TypeResult result;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public TypeResult getResult() {
            return result;
        }

        public void setResult(TypeResult result) {
            this.result = result;
        }
    }

    /**
     * Goods of a section or of a session on the home page, with its description and times.
     */
    public static class TypeResult {

        private String desc;
        private String startTime;
        private String endTime;
        /**
         * Plays the same role as the session's now but is kept per result, so a result read on its
         * own, as on the home page, carries its own server time.
         */
        private long now;
        private List<Goods> goodsList;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public long getNow() {
            return now;
        }

        public void setNow(long now) {
            this.now = now;
        }

        public List<Goods> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<Goods> goodsList) {
            this.goodsList = goodsList;
        }
    }

    /**
     * A flash sale goods. legalityStatus 1 may buy (2 terminals only, 3 licence expired, 4 limited);
     * goingStatus 0 not started, 1 running, 2 ended; cartBasketStatus 0 buyable, 1 bought, 2 buying.
     * clickTime and sumbitCode are set on the client when buying.
     */
    public static class Goods {

        private int goodsId;
        private int flashSaleInfoId;
        private String name;
        private String specification;
        private String manufacturerName;
        private String expirationDate;
        private String desc;
        private String picture;
        /**
         * Image items from the goods bean, kept apart from the single picture string above.
         */
        private List<Img> list;
        /**
         * Prices are doubles, so a gap such as originalPrice 12.5 minus price 9.9 prints as
         * 2.5999999999999996 unless it is rounded.
         */
        private double price;
        private double originalPrice;
        /**
         * No relation between maximum and quantity is enforced here, and either may be 0, the
         * value before it is set.
         */
        private int maximum;
        private int quantity;
        /**
         * Only 1 allows buying, so the 0 default before set is not a buyable value.
         */
        private int legalityStatus;
        /**
         * Uses the reverse order of the session's localStatus, where 2 is not started and 0 is
         * ended, so the two values must not be compared directly. Its 0 default reads as not
         * started.
         */
        private int goingStatus;
        /**
         * The 0 default is the buyable value.
         */
        private int cartBasketStatus;
        /**
         * A long time stamp, 0 until the client stores one when buying.
         */
        private long clickTime;
        private String sumbitCode;

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public int getFlashSaleInfoId() {
            return flashSaleInfoId;
        }

        public void setFlashSaleInfoId(int flashSaleInfoId) {
            this.flashSaleInfoId = flashSaleInfoId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSpecification() {
            return specification;
        }

        public void setSpecification(String specification) {
            this.specification = specification;
        }

        public String getManufacturerName() {
            return manufacturerName;
        }

        public void setManufacturerName(String manufacturerName) {
            this.manufacturerName = manufacturerName;
        }

        public String getExpirationDate() {
            return expirationDate;
        }

        public void setExpirationDate(String expirationDate) {
            this.expirationDate = expirationDate;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public List<Img> getList() {
            return list;
        }

        public void setList(List<Img> list) {
            this.list = list;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public int getMaximum() {
            return maximum;
        }

        public void setMaximum(int maximum) {
            this.maximum = maximum;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public int getLegalityStatus() {
            return legalityStatus;
        }

        public void setLegalityStatus(int legalityStatus) {
            this.legalityStatus = legalityStatus;
        }

        public int getGoingStatus() {
            return goingStatus;
        }

        public void setGoingStatus(int goingStatus) {
            this.goingStatus = goingStatus;
        }

        public int getCartBasketStatus() {
            return cartBasketStatus;
        }

        public void setCartBasketStatus(int cartBasketStatus) {
            this.cartBasketStatus = cartBasketStatus;
        }

        public long getClickTime() {
            return clickTime;
        }

        public void setClickTime(long clickTime) {
            this.clickTime = clickTime;
        }

        public void setSumbitCode(String sumbitCode) {
            this.sumbitCode = sumbitCode;
        }
    }
}
