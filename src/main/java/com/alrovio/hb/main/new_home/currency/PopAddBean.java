/*
 * Carries one goods record in public fields and exposes them through IGood. Some getters normalize
 * the raw quantity values before returning them.
 */
package com.alrovio.hb.main.new_home.currency;

import com.alrovio.hb.bean.goods.IGood;

import java.util.ArrayList;
import java.util.List;

public class PopAddBean implements IGood {
    public boolean priceEnable;

    @Override
    public boolean isPriceEnable() {
        return priceEnable;
    }

    @Override
    public double stepValue() {
        return stepValue;
    }

    @Override
    public double getMiddleNum() {
        // Values of packages below 1 count as 1. For example, packages 0 gives 1 and 12 gives 12.
        // getPieceNum falls back to this value.
        return packages < 1 ? 1 : packages;
    }

    // a negative maximum means no purchase limit
    @Override
    public double getMaxNum() {
        // For example, maximum -1 returns 9999999, while 0 stays 0.
        return maximum<0?9999999:maximum;
    }

    @Override
    public double getMinNum() {
        return minimum;
    }

    @Override
    public double getPieceNum() {
        // A piece value of 0 or less falls back to getMiddleNum. So piece 0 with packages 6 gives
        // 6, and with packages 0 gives 1.
        return piece<=0?getMiddleNum():piece;
    }

    @Override
    public double getStockNum() {
        return quantity;
    }

    @Override
    public int getCartBasketType() {
        return cartBasketType;
    }

    @Override
    public int getGoodsId() {
        return goodsId;
    }

    @Override
    public String getImg() {
        return imgUrl;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getManufacturerName() {
        return  manufacturerName;
    }

    @Override
    public String getSpecification() {
        return specification;
    }

    @Override
    public String getUnit() {
        return unit;
    }

    @Override
    public double getBuyMax() {
        // Unlike getMaxNum, this returns maximum unchanged, so a negative value reaches callers as
        // is.
        return maximum;
    }

    @Override
    public String getBuyPrice() {
        // String concatenation turns a null sellingPrice into the text "null" instead of throwing.
        return "" + sellingPrice;
    }

    @Override
    public String getDateTime() {
        return expirationDate;
    }

    public int id;
    public int cartBasketType;
    public String imgUrl;
    public String name;
    public String licenseNumber;
    public String dosageForm;
    public String manufacturerName;
    public int goodsId;
    public String specification;
    public int packages;
    public double stepValue;
    public int restriction;
    public String sellingPrice;
    public String unit;
    public String expirationDate;
    public double maximum;
    public double minimum;
    public double quantity;
    public double piece;
    public Double couponPrice;
    public String marketPrice;
    /**
     * Both lists start empty, so an object built here can be iterated without a null check until a
     * field is reassigned.
     */
    public List<PopAddItemBean> itemList = new ArrayList<>();
    public List<String> label = new ArrayList<>();

    @Override
    public int Restriction() {
        return restriction;
    }
}
