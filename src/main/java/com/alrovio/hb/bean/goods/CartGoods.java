/*
 * Holds one cart line for a goods item as a plain data bean and adapts it to IGood, so shared
 * quantity code can read its limits. The IGood getters build purchase bounds from the raw
 * packages, piece, minimum and restrictBuyNumber fields, using defaults when those are too small
 * or negative. Tiered pricing rests on goodsLadders: getNumPrice sorts that list once through
 * getOrderLadder and caches it in orderLadders. setGoodsLadders drops the cache, so a new list is
 * sorted before the next lookup. cartTempNumber holds a pending quantity that reads as cartNumber
 * while it is negative.
 */
package com.alrovio.hb.bean.goods;

import com.alrovio.hb.bean.base.LadderPrice;
import com.alrovio.hb.tools.xx_tool.ListUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CartGoods implements IGood {

    private int id;
    private List<GoodsLabelsBean> goodsLabels;
    private VogueRule vogueRule;
    private String manufacturerName;

    private int isUpdateNumber;
    //最小购买数量
    private double minimum;
    private String name;
    private double packages;

    /**
     * Read by both getRestriction and the IGood method Restriction, which return this same value.
     */
    private int restriction;

    public int getRestriction() {
        return restriction;
    }

    public void setRestriction(int restriction) {
        this.restriction = restriction;
    }

    //最小倍数，箱数
    private double piece;

    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    private boolean couponEnabled;
    private int cartGoodsId;
    private int selection;

    private String preferential_amount;

    public void setPreferential_amount(String preferential_amount) {
        this.preferential_amount = preferential_amount;
    }

    public String getPreferential_amount() {
        return preferential_amount;
    }

    public int getSelection() {
        return selection;
    }

    public void setSelection(int selection) {
        this.selection = selection;
    }

    public boolean isCouponEnabled() {
        return couponEnabled;
    }

    public void setCouponEnabled(boolean couponEnabled) {
        this.couponEnabled = couponEnabled;
    }

    public int getCartGoodsId() {
        return cartGoodsId;
    }

    public void setCartGoodsId(int cartGoodsId) {
        this.cartGoodsId = cartGoodsId;
    }

    public double getStepValue() {
        return stepValue;
    }

    public void setStepValue(double stepValue) {
        this.stepValue = stepValue;
    }

    /**
     * Always 1 for a cart line, whatever the basketType field holds; Goods returns its stored
     * value instead.
     */
    @Override
    public int getCartBasketType() {
        return 1;
    }

    @Override
    public double stepValue() {
        return stepValue;
    }

    /**
     * Backs both getStepValue and the IGood method stepValue.
     */
    private double stepValue;

    @Override
    public double getMiddleNum() {
        // Any packages value below 1 is treated as 1, so 0.5 or 0 gives 1 and 12 gives 12;
        // getPieceNum falls back to this result.
        return packages < 1 ? 1 : packages;
    }

    @Override
    public double getMaxNum() {
        // A negative restrictBuyNumber means no limit and maps to 9999999.0; zero is returned as
        // zero, not as unlimited.
        return restrictBuyNumber < 0 ? 9999999.0 : restrictBuyNumber;
    }

    @Override
    public double getMinNum() {
        return minimum;
    }

    @Override
    public double getPieceNum() {
        // Falls back to getMiddleNum when piece is zero or negative, e.g. piece 0 with packages 6
        // gives 6, and piece 0 with packages 0 gives 1.
        return piece <= 0 ? getMiddleNum() : piece;
    }

    @Override
    public double getStockNum() {
        return quantity;
    }

    /**
     * The goods id is the id field; cartGoodsId is a separate value that no IGood method returns.
     */
    @Override
    public int getGoodsId() {
        return getId();
    }

    /**
     * The image is the thumbnail field, returned unchanged, so it may be null.
     */
    @Override
    public String getImg() {
        return getThumbnail();
    }

    private int basketStatus;
    /**
     * Stored basket type, returned by getNewBasketType when the quantity reaches no ladder
     * threshold.
     */
    private int basketType;
    private double cartNumber;
    private String expirationDate;


    /**
     * For a cart line these three IGood methods return fixed values, zero, an empty string and
     * null, and read none of the fields.
     */
    @Override
    public double getBuyMax() {
        return 0;
    }

    @Override
    public String getBuyPrice() {
        return "";
    }

    @Override
    public String getUnit() {
        return null;
    }

    /**
     * 持证商
     */
    private String marketingAuthorizationHolder;
    private String specification;
    private String thumbnail;
    private double price;
    private double quantity;
    private double restrictBuyNumber;

    public int getBasketStatus() {
        return basketStatus;
    }

    public void setBasketStatus(int basketStatus) {
        this.basketStatus = basketStatus;
    }

    public int getBasketType() {
        return basketType;
    }

    public void setBasketType(int basketType) {
        this.basketType = basketType;
    }

    public double getCartNumber() {
        return cartNumber;
    }

    public void setCartNumber(double cartNumber) {
        this.cartNumber = cartNumber;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    @Override
    public String getManufacturerName() {
        return manufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public int getIsUpdateNumber() {
        return isUpdateNumber;
    }

    public void setIsUpdateNumber(int isUpdateNumber) {
        this.isUpdateNumber = isUpdateNumber;
    }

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

    public double getPiece() {
        return piece;
    }

    public void setPiece(double piece) {
        this.piece = piece;
    }


    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public double getRestrictBuyNumber() {
        return restrictBuyNumber;
    }

    public void setRestrictBuyNumber(double restrictBuyNumber) {
        this.restrictBuyNumber = restrictBuyNumber;
    }

    public VogueRule getVogueRule() {
        return vogueRule;
    }

    public void setVogueRule(VogueRule vogueRule) {
        this.vogueRule = vogueRule;
    }

    public String getMarketingAuthorizationHolder() {
        return marketingAuthorizationHolder;
    }

    public void setMarketingAuthorizationHolder(String marketingAuthorizationHolder) {
        this.marketingAuthorizationHolder = marketingAuthorizationHolder;
    }

    @Override
    public String getSpecification() {
        return specification;
    }

    /**
     * IGood's date text is the expiration date, the same value getExpirationDate returns.
     */
    @Override
    public String getDateTime() {
        return expirationDate;
    }

    @Override
    public boolean isPriceEnable() {
        return priceEnable;
    }

    /**
     * Same value as getRestriction, under the name IGood declares.
     */
    @Override
    public int Restriction() {
        return restriction;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    private List<PlaceGoods.GiftGoods> giftGoodsViews;

    public List<PlaceGoods.GiftGoods> getGiftGoodsViews() {
        return giftGoodsViews;
    }

    public void setGiftGoodsViews(List<PlaceGoods.GiftGoods> giftGoodsViews) {
        this.giftGoodsViews = giftGoodsViews;
    }

    public List<GoodsLabelsBean> getGoodsLabels() {
        return goodsLabels;
    }

    public void setGoodsLabels(List<GoodsLabelsBean> goodsLabels) {
        this.goodsLabels = goodsLabels;
    }

    private List<LadderPrice> goodsLadders;
    private boolean checked;
    /**
     * -1 marks that no pending quantity is set; getCartTempNumber then returns cartNumber.
     */
    private double cartTempNumber = -1;

    public List<LadderPrice> getGoodsLadders() {
        return goodsLadders;
    }

    public void setGoodsLadders(List<LadderPrice> goodsLadders) {
        this.goodsLadders = goodsLadders;
        // Clears the sorted cache so that getNumPrice sorts the new list instead of reading the
        // old one.
        this.orderLadders = null;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public double getCartTempNumber() {
        // Any negative value, including the initial -1, reads as cartNumber, so
        // setCartTempNumber(-1) undoes a pending quantity.
        return cartTempNumber < 0 ? cartNumber : cartTempNumber;
    }

    public void setPriceEnable(boolean priceEnable) {
        this.priceEnable = priceEnable;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    private boolean priceEnable;

    public void setCartTempNumber(double cartTempNumber) {
        this.cartTempNumber = cartTempNumber;
    }

    private String msg;

    /**
     * 根据数量计算购物篮类型，达到任一阶梯数量时为 4
     */
    public int getNewBasketType(double i) {

        // Ladder order does not matter here, because reaching any threshold returns 4. With
        // thresholds 10 and 50, a quantity of 10 or 60 gives 4 and 9 gives basketType. A null or
        // empty list also gives basketType.
        if (goodsLadders != null && goodsLadders.size() >= 1) {
            for (int i1 = goodsLadders.size() - 1; i1 >= 0; i1--) {
                if (i >= goodsLadders.get(i1).getQuantity()) {
                    return 4;
                }
            }
            return basketType;
        } else {
            return basketType;
        }
    }

    private double originalPrice;
    private double previewPrice;
    private int isDisplayPreviewPrice;

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getIsDisplayPreviewPrice() {
        return isDisplayPreviewPrice;
    }

    public void setIsDisplayPreviewPrice(int isDisplayPreviewPrice) {
        this.isDisplayPreviewPrice = isDisplayPreviewPrice;
    }

    public double getPreviewPrice() {
        return previewPrice;
    }

    public void setPreviewPrice(double previewPrice) {
        this.previewPrice = previewPrice;
    }

    /**
     * Null until the first getNumPrice call; after that it is the same list object as
     * goodsLadders, because getOrderLadder sorts in place.
     */
    private List<LadderPrice> orderLadders;

    /**
     * 阶梯价，通过输入数量获取价格
     */
    public double getNumPrice(double num) {
        // Without ladders the plain price applies. With ladders the scan runs from the highest
        // threshold down and takes the first threshold num reaches. Example: ladders (10, 8.0) and
        // (50, 7.5) give 7.5 for 60, 8.0 for 20, and originalPrice for 5, which is below every
        // threshold.
        if (goodsLadders != null && goodsLadders.size() >= 1) {
            // Sorts on the first lookup only; the downward scan below relies on ascending order.
            if (orderLadders == null) {
                orderLadders = getOrderLadder(goodsLadders);
            }
            for (int i = orderLadders.size() - 1; i >= 0; i--) {
                if (num >= orderLadders.get(i).getQuantity()) {
                    return orderLadders.get(i).getPrice();
                }
            }
            return originalPrice;
        } else {
            return price;
        }
    }

    /**
     * 按数量升序对阶梯价排序
     */
    public List<LadderPrice> getOrderLadder(List<LadderPrice> data) {
        // Sorts the caller's list in place and returns that same list, so goodsLadders itself
        // becomes ascending by quantity; Collections.sort is stable, so equal quantities keep
        // their order.
        Collections.sort(data, new Comparator<LadderPrice>() {
            @Override
            public int compare(LadderPrice o1, LadderPrice o2) {
                int i = o1.getQuantity() - o2.getQuantity();
                return i;
            }
        });
        return data;
    }

    public boolean isGiftGoods() {
        boolean is = false;
        // Null and empty label lists both give false; otherwise the result is true as soon as any
        // label has type 4.
        if (goodsLabels == null) {
            return is;
        }

        if (ListUtils.isEmpty(goodsLabels)) {
            return is;
        }
        // The loop variable shadows the goodsLabels field and reads the nested class's private
        // type field directly.
        for (GoodsLabelsBean goodsLabels : goodsLabels) {
            if (goodsLabels.type == 4) {
                return true;
            }
        }
        return is;
    }


    /**
     * Label attached to a cart line; within this class only isGiftGoods reads it, and only its
     * type.
     */
    public static class GoodsLabelsBean {
        private int goodsId;
        private int id;
        private int type;

        public int getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }


    }

    /**
     * Plain holder for a rule object carried on the cart line; this class stores and returns it
     * but reads none of its fields.
     */
    public static class VogueRule {

        private int id;
        private int inVogueCoin;
        private String msg;
        private int quantity;
        private String unit;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getInVogueCoin() {
            return inVogueCoin;
        }

        public void setInVogueCoin(int inVogueCoin) {
            this.inVogueCoin = inVogueCoin;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
