/*
 * Holds the delivery address and express details as plain fields with getter and setter pairs that
 * only read or store their own field. The string fields are null until set, and isNewCustomer
 * reads 0 until set.
 */
package com.alrovio.hb.bean.common;

/**
 * Delivery address and express info of the current user.
 */
public class PlaceAddress {

    private String consignee;
    /**
     * Stored as a String, so leading zeros and a plus sign are kept exactly as given.
     */
    private String mobile;
    private String district;
    private String address;
    private String expressDeliveryName;
    private String freightDescription;
    /**
     * Kept as an int, so the setter stores any value it receives; nothing here limits it to 0 and
     * 1.
     */
    private int isNewCustomer;

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getExpressDeliveryName() {
        return expressDeliveryName;
    }

    public void setExpressDeliveryName(String expressDeliveryName) {
        this.expressDeliveryName = expressDeliveryName;
    }

    public String getFreightDescription() {
        return freightDescription;
    }

    public void setFreightDescription(String freightDescription) {
        this.freightDescription = freightDescription;
    }

    public int getIsNewCustomer() {
        return isNewCustomer;
    }

    public void setIsNewCustomer(int isNewCustomer) {
        this.isNewCustomer = isNewCustomer;
    }
}
