/*
 * Common read-only view implemented by Goods and CartGoods, so shared code can query the name,
 * image, stock, purchase bounds and basket type of either one.
 */
package com.alrovio.hb.bean.goods;

/**
 * 商品接口，方便书写相同代码
 */


public interface IGood {


    String getDateTime();


    double getBuyMax();

    String getBuyPrice();

    String getImg();

    String getSpecification();


    String getName();

    String getManufacturerName();


    double getMiddleNum();

    double getMaxNum();

    double getMinNum();

    double getPieceNum();

    double getStockNum();//库存

    String getUnit();

    int getGoodsId();

    int getCartBasketType();

    boolean isPriceEnable();

    int Restriction();

    double stepValue();
}
