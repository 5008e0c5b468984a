package com.alrovio.hb.bean.common;

import java.util.List;

/**
 * A tile of a home or zone section: an advert, a goods or a coupon. The newer adapters read the
 * fields directly and the older screens use the getters, so the fields are public and back the
 * getters.
 * targetType says where a tap leads (SkipTools.skipAdv): 1 and 4 web url, 2 goods detail of id,
 * 3 goods list from the JSON conditions in url, 5 native page by url with params.
 */
public class HomeItem {

    public int id;
    public String name;
    public String title;
    public String img;
    public String url;
    public String params;
    public int targetType;
    /**
     * Without '#', e.g. "ff6600".
     */
    public String backgroundColor;
    public String specification;
    public String manufacturerName;
    public String expirationDate;
    public String sellingPrice;
    public String retailPrice;
    public boolean priceEnable;
    public List<String> goodsLabel;
    /**
     * Coupon tiles: amount, minimum spend and 1 when already received.
     */
    public double denomination;
    public double useCondition;
    public int receive;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public String getParams() {
        return params;
    }

    public int getTargetType() {
        return targetType;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getSpecification() {
        return specification;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getSellingPrice() {
        return sellingPrice;
    }

    public String getRetailPrice() {
        return retailPrice;
    }

    public boolean isPriceEnable() {
        return priceEnable;
    }

    public List<String> getGoodsLabel() {
        return goodsLabel;
    }

    public double getDenomination() {
        return denomination;
    }

    public double getUseCondition() {
        return useCondition;
    }
}
