/*
 * Holds one coupon as plain fields with a getter and setter for each; no setter checks or converts
 * its value.
 */
package com.alrovio.hb.bean.common;

/**
 * A coupon that can be received from the cart. Same keys as main.new_home.bean.AppCoupon, but with
 * getters and numeric amounts.
 */
public class CouponItem {

    private int id;
    /**
     * Amount the coupon is worth; together with useCondition it is held as a double rather than as
     * text.
     */
    private double denomination;
    /**
     * Minimum spend needed before the coupon applies, as on the home coupon tiles.
     */
    private double useCondition;
    private String description;
    /**
     * The start and end of the use period are kept as plain text; nothing in this class parses or
     * compares them.
     */
    private String useStartDate;
    private String useEndDate;
    /**
     * 1 once the coupon has been received; a new object holds 0.
     */
    private int receive;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getDenomination() {
        return denomination;
    }

    public void setDenomination(double denomination) {
        this.denomination = denomination;
    }

    public double getUseCondition() {
        return useCondition;
    }

    public void setUseCondition(double useCondition) {
        this.useCondition = useCondition;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUseStartDate() {
        return useStartDate;
    }

    public void setUseStartDate(String useStartDate) {
        this.useStartDate = useStartDate;
    }

    public String getUseEndDate() {
        return useEndDate;
    }

    public void setUseEndDate(String useEndDate) {
        this.useEndDate = useEndDate;
    }

    public int getReceive() {
        return receive;
    }

    public void setReceive(int receive) {
        this.receive = receive;
    }
}
