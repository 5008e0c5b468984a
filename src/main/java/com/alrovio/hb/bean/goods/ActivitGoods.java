/*
 * Holds one discounted activity item and adapts it to IGood, so code that works on IGood can treat
 * it like any other goods. Most IGood methods return a field directly under the interface's own
 * name: getDateTime gives expirationDate, getBuyPrice gives sellingPrice and getGoodsId gives id.
 * The quantity methods add fallbacks: a pack size of zero or less becomes 1, a box multiple of
 * zero or less becomes that pack size, and a negative maximum becomes 9999999.0. The fields
 * themselves are stored as set, without checks.
 */
package com.alrovio.hb.bean.goods;

/**
 * 折扣活动商品
 * Implements IGood so the buy dialog can add it to the cart.
 */
public class ActivitGoods implements IGood {

    private int id;
    private String img;
    private String name;
    private String manufacturerName;
    private String specification;
    private String unit;
    private String expirationDate;//商品效期
    /**
     * Kept as text, unlike couponAfterPrice which is a double; getBuyPrice hands this text on as
     * the buy price.
     */
    private String sellingPrice;//活动价
    private String retailPrice;//零售价
    private double preferentialPercent;//折扣
    private double couponAfterPrice;//券后价
    private int isInCart;//1 已在购物车
    /**
     * A double, like the quantity limits below, so fractional amounts are stored as given.
     */
    private double stockNum;//库存
    private double minimum;//起购
    /**
     * Read raw by getMaximum and getBuyMax, but replaced by 9999999.0 in getMaxNum when negative.
     */
    private double maximum;//限购，负数表示不限
    private double packages;//中包装
    private double piece;//箱排量
    /**
     * Returned both by getRestriction and by the interface method Restriction.
     */
    private int restriction;//1 限购
    private boolean priceEnable;
    /**
     * Returned both by getStepValue and by the interface method stepValue.
     */
    private double stepValue;
    private int cartBasketType;//1箱 2赠品 3单片 4阶梯 5活动

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getManufacturerName() {
        return manufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    @Override
    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    @Override
    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(String sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public String getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(String retailPrice) {
        this.retailPrice = retailPrice;
    }

    public double getPreferentialPercent() {
        return preferentialPercent;
    }

    public void setPreferentialPercent(double preferentialPercent) {
        this.preferentialPercent = preferentialPercent;
    }

    public double getCouponAfterPrice() {
        return couponAfterPrice;
    }

    public void setCouponAfterPrice(double couponAfterPrice) {
        this.couponAfterPrice = couponAfterPrice;
    }

    public int getIsInCart() {
        return isInCart;
    }

    public void setIsInCart(int isInCart) {
        this.isInCart = isInCart;
    }

    @Override
    public double getStockNum() {
        return stockNum;
    }

    public void setStockNum(double stockNum) {
        this.stockNum = stockNum;
    }

    public double getMinimum() {
        return minimum;
    }

    public void setMinimum(double minimum) {
        this.minimum = minimum;
    }

    public double getMaximum() {
        return maximum;
    }

    public void setMaximum(double maximum) {
        this.maximum = maximum;
    }

    public double getPackages() {
        return packages;
    }

    public void setPackages(double packages) {
        this.packages = packages;
    }

    public double getPiece() {
        return piece;
    }

    public void setPiece(double piece) {
        this.piece = piece;
    }

    public int getRestriction() {
        return restriction;
    }

    public void setRestriction(int restriction) {
        this.restriction = restriction;
    }

    @Override
    public boolean isPriceEnable() {
        return priceEnable;
    }

    public void setPriceEnable(boolean priceEnable) {
        this.priceEnable = priceEnable;
    }

    public double getStepValue() {
        return stepValue;
    }

    public void setStepValue(double stepValue) {
        this.stepValue = stepValue;
    }

    @Override
    public int getCartBasketType() {
        return cartBasketType;
    }

    public void setCartBasketType(int cartBasketType) {
        this.cartBasketType = cartBasketType;
    }

    /**
     * The interface's date is the expiry date; no other date is stored.
     */
    @Override
    public String getDateTime() {
        return expirationDate;
    }

    /**
     * Returns maximum raw, a negative value included, unlike getMaxNum, so a caller of this method
     * must handle the no-limit case itself.
     */
    @Override
    public double getBuyMax() {
        return maximum;
    }

    @Override
    public String getBuyPrice() {
        return "" + sellingPrice;
    }

    /**
     * For example, packages 0 or -2 gives 1, and packages 12 gives 12.
     */
    @Override
    public double getMiddleNum() {
        // A pack size of zero or less counts as 1.
        return packages <= 0 ? 1 : packages;
    }

    /**
     * For example, maximum -1 gives 9999999.0 and maximum 50 gives 50; a maximum of exactly 0 is
     * not negative and comes back as 0.
     */
    @Override
    public double getMaxNum() {
        // A negative maximum means no limit.
        return maximum < 0 ? 9999999.0 : maximum;
    }

    @Override
    public double getMinNum() {
        return minimum;
    }

    /**
     * The fallback passes through getMiddleNum, so for example piece 0 with packages 0 gives 1,
     * piece 0 with packages 6 gives 6, and piece 24 gives 24.
     */
    @Override
    public double getPieceNum() {
        // Without a box multiple the pack size is used.
        return piece <= 0 ? getMiddleNum() : piece;
    }

    @Override
    public int getGoodsId() {
        return id;
    }

    /**
     * Same value as getRestriction; the capitalised name is the one the interface declares.
     */
    @Override
    public int Restriction() {
        return restriction;
    }

    /**
     * Same value as getStepValue, under the name the interface declares.
     */
    @Override
    public double stepValue() {
        return stepValue;
    }
}
