package com.alrovio.hb.main.new_home.bean;

import java.util.List;

/**
 * Coupon fields mirror the keys in the sample above. Integer fields are boxed, so they stay null
 * until assigned.
 */
public class AppCoupon {

    /**
     * category : 1
     * denomination : 打八折
     * description : 打八折
     * id : 12
     * limitedQuantity : 3
     * name : 测试123打八折
     * sellingPrice : 150
     * title : 打八折
     * type : 2
     * restrictDistrict : []
     * totalQuantity : 200
     * useCondition : 5,6
     * useEndDate : 2023-06-25
     * useStartDate : 2023-06-25
     * receiveStartDate : 2023-06-25
     * receiveEndDate : 2023-06-27
     * receive : 200
     * receiveStatus : 0
     */

    public Integer category;
    public String denomination;
    public String description;
    public Integer id;
    public Integer limitedQuantity;
    public String name;
    /**
     * sellingPrice is an Integer here, unlike the String prices in the other beans.
     */
    public Integer sellingPrice;
    public Integer type;
    public String useCondition;
    public String useEndDate;
    public String useStartDate;
    public String receiveStartDate;
    public String receiveEndDate;
    public String title;
    public List<?> restrictDistrict;
    public Integer receive;
    public Integer receiveStatus;
    /**
     *当前领取以及备货
     */
    public Integer totalQuantity;
}
