/*
 * Describes one goods item as a serializable data bean and exposes it through IGood, deriving
 * purchase bounds from raw fields with defaults when they are unset. Images come from list: each
 * Img falls back between thumbnail and watermark, and getImg takes the first entry. getLabel adds
 * "99" to a copy of label whenever ybbm is non-empty and removes duplicates through distinct, so
 * reading labels never changes the stored list. Prices arrive in several forms: retailPrice and
 * couponPrice are boxed and may be null, sellingPrice is text, and tiered prices are held
 * unprocessed in tieredPricingList.
 */
package com.alrovio.hb.bean.goods;

import android.text.TextUtils;

import com.alrovio.hb.bean.base.LadderPrice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 商品
 */

public class Goods implements IGood, Serializable {

    private String giftEndDate;
    private String giftRule;
    private int id;
    private int category;
    private String description;
    private String logo;
    private String manufacturerName;
    private String marketingAuthorizationHolder;
    private double minimum;//起购
    /**
     * getMinNum reads only minimum; initializeMinimum is kept apart and is reached only through
     * its own accessors.
     */
    private double initializeMinimum;//起购
    private double piece;//箱排量
    private String name;
    private double quantity;//库存
    private String specification;
    private String unit;
    private int hasVideo;
    private int inVogueQuantity;

    private int inVogueCoin;
    private List<String> label;
    private String ybbm;
    /**
     * Boxed, so an absent value stays null rather than 0; unboxing a null into a double throws
     * NullPointerException.
     */
    private Double retailPrice;//零售价
    private String sellingPrice;//价格（没有区间）
    private List<Img> list;
    /**
     * Tiered prices are stored as received; nothing in this class sorts them or looks them up.
     */
    private List<LadderPrice> tieredPricingList;
    private int restriction;

    private String combinationSaleStatus;
    private String combinationSaleDescription;
    private int combinationSaleId;
    private String combinationSaleName;
    private int relationId;

    private int brandId;
    private String dosageForm;
    private int favoriteStatus;
    private double giftPrice;
    private String giftDesc;
    private int goodsStatus;

    private double franchisePrice;
    private int cartBasketType;//1箱 2赠品 3单片 4阶梯 5活动


    public String getYbbm() {
        return ybbm;
    }

    public void setYbbm(String ybbm) {
        this.ybbm = ybbm;
    }

    public double getStepValue() {
        return stepValue;
    }

    public void setStepValue(double stepValue) {
        this.stepValue = stepValue;
    }

    /**
     * Backs both getStepValue and the IGood method stepValue.
     */
    private double stepValue;

    @Override
    public double stepValue() {
        return stepValue;
    }

    public int getGoodsStatus() {
        return goodsStatus;
    }

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    /**
     * 是否限时
     */
    @Override
    public boolean isPriceEnable() {
        return priceEnable;
    }

    @Override
    public int Restriction() {
        // Same value as getRestriction, under the capitalised name that IGood declares.
        return restriction;
    }

    public int getRestriction() {
        return restriction;
    }

    public void setRestriction(int restriction) {
        this.restriction = restriction;
    }

    private boolean priceEnable;//是否可以限时

    public void setPriceEnable(boolean priceEnable) {
        this.priceEnable = priceEnable;
    }

    public String getCombinationSaleStatus() {
        return combinationSaleStatus;
    }

    public void setCombinationSaleStatus(String combinationSaleStatus) {
        this.combinationSaleStatus = combinationSaleStatus;
    }


    public String getCombinationSaleDescription() {
        return combinationSaleDescription;
    }

    public List<String> getGoodsLabel() {
        return goodsLabel;
    }

    public void setGoodsLabel(List<String> goodsLabel) {
        this.goodsLabel = goodsLabel;
    }

    /**
     * Fills goodsLabelNew, a separate list from goodsLabel; neither of the two setters touches the
     * other's field.
     */
    public void setGoodsLabelNew(List<Label> goodsLabel) {
        this.goodsLabelNew = goodsLabel;
    }


    private List<String> goodsLabel;//商品标签
    private List<Label> goodsLabelNew;//商品标签

    public List<Label> getGoodsLabelNew() {
        return goodsLabelNew;
    }

    public void setCombinationSaleDescription(String combinationSaleDescription) {
        this.combinationSaleDescription = combinationSaleDescription;
    }

    public int getCombinationSaleId() {
        return combinationSaleId;
    }

    public void setCombinationSaleId(int combinationSaleId) {
        this.combinationSaleId = combinationSaleId;
    }

    public String getCombinationSaleName() {
        return combinationSaleName;
    }

    public void setCombinationSaleName(String combinationSaleName) {
        this.combinationSaleName = combinationSaleName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    private String brandName;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int getCartBasketType() {
        // Returns the stored value, whereas CartGoods always returns 1.
        return cartBasketType;
    }

    @Override
    public int getGoodsId() {
        return id;
    }

    @Override
    public String getImg() {
        // Uses the first image's thumbnail, or its watermark when the thumbnail is empty; a null
        // or empty list gives an empty string rather than null.
        if (list != null && list.size() > 0) {
            return list.get(0).getThumbnail();
        } else return "";
    }

    public int getRelationId() {
        return relationId;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    //1箱 2赠品 3单片 4阶梯 5活动
    public void setCartBasketType(int cartBasketType) {
        this.cartBasketType = cartBasketType;
    }

    @Override
    public double getMiddleNum() {
        // A packages value of zero or below becomes 1, while a fraction such as 0.5 is kept;
        // CartGoods instead raises everything under 1.
        return packages <= 0 ? 1 : packages;
    }

    @Override
    public double getMaxNum() {
        // A negative maximum means unlimited and maps to 9999999.0; getBuyMax returns maximum
        // unchanged, so a -1 there stays -1.
        return maximum < 0 ? 9999999.0 : maximum;
    }

    @Override
    public double getMinNum() {
        return minimum;
    }

    @Override
    public double getPieceNum() {
        // A zero or negative piece falls back to getMiddleNum, so piece 0 with packages 0 gives 1.
        return piece <= 0 ? getMiddleNum() : piece;
    }

    public String getMarketingAuthorizationHolder() {
        return marketingAuthorizationHolder;
    }

    public void setMarketingAuthorizationHolder(String marketingAuthorizationHolder) {
        this.marketingAuthorizationHolder = marketingAuthorizationHolder;
    }

    @Override
    public double getStockNum() {
        return quantity;
    }

    public String getGiftDesc() {
        return giftDesc;
    }

    public void setGiftDesc(String giftDesc) {
        this.giftDesc = giftDesc;
    }

    public double getGiftPrice() {
        return giftPrice;
    }

    public void setGiftPrice(double giftPrice) {
        this.giftPrice = giftPrice;
    }


    /**
     * Image entry whose two getters each fall back to the other field, so either getter yields a
     * value when only one field is set.
     */
    public static class Img implements Serializable {

        private String watermark;
        private String thumbnail;

        public String getThumbnail() {
            // TextUtils.isEmpty treats null and "" alike; when both fields are empty, the
            // watermark is returned as it is and may be null.
            if (TextUtils.isEmpty(thumbnail)) {
                return watermark;
            } else {
                return thumbnail;
            }
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getWatermark() {
            // Mirror of getThumbnail: an empty watermark yields the thumbnail.
            if (TextUtils.isEmpty(watermark)) {
                return thumbnail;
            } else {
                return watermark;
            }
        }

        public void setWatermark(String watermark) {
            this.watermark = watermark;
        }

    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getDosageForm() {
        return dosageForm;
    }

    public void setDosageForm(String dosageForm) {
        this.dosageForm = dosageForm;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public int getFavoriteStatus() {
        return favoriteStatus;
    }

    public void setFavoriteStatus(int favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
    }

    public double getInitializeMinimum() {
        return initializeMinimum;
    }

    public void setInitializeMinimum(double initializeMinimum) {
        this.initializeMinimum = initializeMinimum;
    }

    public static List<String> distinct(List<String> data) {
        // LinkedHashSet drops repeats but keeps first-seen order, so ["3","99","3"] becomes
        // ["3","99"]; a null list throws NullPointerException from the set constructor.
        LinkedHashSet<String> set = new LinkedHashSet<>(data);
        ArrayList<String> newList = new ArrayList<>(set);
        return newList;
    }

    public List<String> getLabel() {
        // A non-empty ybbm adds "99" to a copy of label, starting from an empty copy when label is
        // null, and distinct keeps "99" once if label already held it. Example: label ["3","99"]
        // with ybbm set gives ["3","99"]. Without ybbm the stored list is returned directly, null
        // included, so changes a caller makes to it change this object.
        if (ybbm != null && ybbm.length() > 0) {
            List<String> result = label == null ? new ArrayList<String>() : new ArrayList<>(label);
            result.add("99");
            return distinct(result);
        } else {
            return label;
        }
    }

    public void setLabel(List<String> label) {
        this.label = label;
    }

    private String manufacturerShortName;


    @Override
    public String getManufacturerName() {
        return manufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public String getManufacturerShortName() {
        return manufacturerShortName;
    }

    public void setManufacturerShortName(String manufacturerShortName) {
        this.manufacturerShortName = manufacturerShortName;
    }

    public double getMaximum() {
        return maximum;
    }

    public void setMaximum(double maximum) {
        this.maximum = maximum;
    }

    /**
     * Read raw by getMaxNum, getBuyMax and getMaximum; only getMaxNum treats negative values as
     * unlimited.
     */
    private double maximum;


    public double getMinimum() {
        return minimum;
    }

    public void setMinimum(double minimum) {
        this.minimum = minimum;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPackages() {
        return packages;
    }

    public void setPackages(double packages) {
        this.packages = packages;
    }

    private double packages;//箱排量

    public double getPiece() {
        return piece;
    }

    public void setPiece(double piece) {
        this.piece = piece;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public Double getRetailPrice() {
        return retailPrice;
    }

    public void setRetailPrice(Double retailPrice) {
        this.retailPrice = retailPrice;
    }

    public String getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(String sellingPrice) {
        this.sellingPrice = sellingPrice;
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

    @Override
    public double getBuyMax() {
        return this.maximum;
    }

    @Override
    public String getBuyPrice() {
        // Concatenating with "" turns a null sellingPrice into the text "null" instead of
        // returning null.
        return "" + this.sellingPrice;
    }

    private String expirationDate;//商品效期

    @Override
    public String getDateTime() {
        // IGood's date text is the expiration date, the same value getExpirationDate returns.
        return expirationDate;
    }


    public void setUnit(String unit) {
        this.unit = unit;
    }

    public List<Img> getList() {
        return list;
    }

    public void setList(List<Img> list) {
        this.list = list;
    }

    public List<LadderPrice> getTieredPricingList() {
        return tieredPricingList;
    }

    public int getHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(int hasVideo) {
        this.hasVideo = hasVideo;
    }

    public void setTieredPricingList(List<LadderPrice> tieredPricingList) {
        this.tieredPricingList = tieredPricingList;
    }

    public int getInVogueQuantity() {
        return inVogueQuantity;
    }

    public void setInVogueQuantity(int inVogueQuantity) {
        this.inVogueQuantity = inVogueQuantity;
    }

    public int getInVogueCoin() {
        return inVogueCoin;
    }

    public void setInVogueCoin(int inVogueCoin) {
        this.inVogueCoin = inVogueCoin;
    }

    /**
     * Boxed like retailPrice, so it may be null, unlike couponDiscount and couponDiscountPercent,
     * which default to 0.
     */
    private Double couponPrice;

    public Double getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(Double couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getCouponMsg() {
        return couponMsg;
    }

    public void setCouponMsg(String couponMsg) {
        this.couponMsg = couponMsg;
    }

    private String couponMsg;


    public double getCouponDiscount() {
        return couponDiscount;
    }

    public void setCouponDiscount(double couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public double getCouponDiscountPercent() {
        return couponDiscountPercent;
    }

    public void setCouponDiscountPercent(double couponDiscountPercent) {
        this.couponDiscountPercent = couponDiscountPercent;
    }

    private double couponDiscount;

    public String getGiftRule() {
        return giftRule;
    }

    public String getGiftEndDate() {
        return giftEndDate;
    }

    public void setGiftEndDate(String giftEndDate) {
        this.giftEndDate = giftEndDate;
    }

    public void setGiftRule(String giftRule) {
        this.giftRule = giftRule;
    }

    private double couponDiscountPercent;

    private String inVogueDesc;

    public String getInVogueDesc() {
        return inVogueDesc;
    }

    public void setInVogueDesc(String inVogueDesc) {
        this.inVogueDesc = inVogueDesc;
    }

    // 促销额
    private String promotionPrice;

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public double getFranchisePrice() {
        return franchisePrice;
    }

    public void setFranchisePrice(double franchisePrice) {
        this.franchisePrice = franchisePrice;
    }

}
