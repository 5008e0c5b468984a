/*
 * Holds one order's detail as plain fields, with a getter and setter for each and no checks or
 * derived values. Amounts are doubles, the id and order number are strings, and statuses are int
 * codes. The logistics list is the only field given a value before any setter runs.
 */
package com.alrovio.hb.bean.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Order detail. electronicInvoice here is the invoice type (0 common VAT, 1 paper, 2 special VAT),
 * while OrderItem.getElectronicInvoice() of the order list holds the issued invoice files.
 */
public class OrderCommon {

    /**
     * The id is a String, unlike the int ids of the other beans, so compare it with equals rather
     * than ==.
     */
    private String id;
    private String orderNumber;
    /**
     * category, status, payment, paymentMethod and refund are int codes whose meanings this class
     * does not define; each one is 0 on a new object.
     */
    private int category;
    private int status;
    private int payment;
    private int paymentMethod;
    private int refund;
    /**
     * 0 is also the default, so an order whose invoice type was never set reads as common VAT.
     */
    private int electronicInvoice;
    /**
     * The consignee, mobile and address are plain text with no format check.
     */
    private String consignee;
    private String mobile;
    private String address;
    /**
     * Kept as text; nothing here parses it into a time.
     */
    private String createTime;
    private String referralUserId;
    private String remark;
    private String transferAccountPicture;
    /**
     * The amount fields from totalAmount to payAllTotalAmount are set independently. Nothing here
     * checks that they add up, so payableAmount is whatever was set, not totalAmount minus the
     * deductions.
     */
    private double totalAmount;
    /**
     * Deductions and extra charges are kept apart, with one field per source (coupon, combination
     * sale, discount, gold coin, red packet, debit, account, credit, freight, preferential), so
     * each can be read on its own.
     */
    private double couponAmount;
    private double combinationSaleAmount;
    private double discountAmount;
    private double goldCoinAmount;
    private double redPacketAmount;
    private double debitAmount;
    private double accountAmount;
    private double creditAmount;
    private double freightAmount;
    private double preferentialAmount;
    /**
     * These are doubles, so summing them can show binary rounding: 0.1 + 0.2 gives
     * 0.30000000000000004. Round before showing or comparing totals.
     */
    private double payableAmount;
    private double paidAmount;
    /**
     * The refunded amount is separate from paidAmount; setting one never changes the other.
     */
    private double refundAmountOrd;
    /**
     * Separate from totalAmount and payableAmount; nothing in this class links them.
     */
    private double payAllTotalAmount;
    /**
     * Starts empty: the detail screen iterates it without a null check.
     */
    private List<WuliuItem> logisticsinfo = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(int paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public int getRefund() {
        return refund;
    }

    public void setRefund(int refund) {
        this.refund = refund;
    }

    public int getElectronicInvoice() {
        return electronicInvoice;
    }

    /**
     * Accepts any int; values outside 0 to 2 are stored as given.
     */
    public void setElectronicInvoice(int electronicInvoice) {
        this.electronicInvoice = electronicInvoice;
    }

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getReferralUserId() {
        return referralUserId;
    }

    public void setReferralUserId(String referralUserId) {
        this.referralUserId = referralUserId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTransferAccountPicture() {
        return transferAccountPicture;
    }

    public void setTransferAccountPicture(String transferAccountPicture) {
        this.transferAccountPicture = transferAccountPicture;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public double getCombinationSaleAmount() {
        return combinationSaleAmount;
    }

    public void setCombinationSaleAmount(double combinationSaleAmount) {
        this.combinationSaleAmount = combinationSaleAmount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public double getGoldCoinAmount() {
        return goldCoinAmount;
    }

    public void setGoldCoinAmount(double goldCoinAmount) {
        this.goldCoinAmount = goldCoinAmount;
    }

    public double getRedPacketAmount() {
        return redPacketAmount;
    }

    public void setRedPacketAmount(double redPacketAmount) {
        this.redPacketAmount = redPacketAmount;
    }

    public double getDebitAmount() {
        return debitAmount;
    }

    public void setDebitAmount(double debitAmount) {
        this.debitAmount = debitAmount;
    }

    public double getAccountAmount() {
        return accountAmount;
    }

    public void setAccountAmount(double accountAmount) {
        this.accountAmount = accountAmount;
    }

    public double getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(double creditAmount) {
        this.creditAmount = creditAmount;
    }

    public double getFreightAmount() {
        return freightAmount;
    }

    public void setFreightAmount(double freightAmount) {
        this.freightAmount = freightAmount;
    }

    public double getPreferentialAmount() {
        return preferentialAmount;
    }

    public void setPreferentialAmount(double preferentialAmount) {
        this.preferentialAmount = preferentialAmount;
    }

    public double getPayableAmount() {
        return payableAmount;
    }

    public void setPayableAmount(double payableAmount) {
        this.payableAmount = payableAmount;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public double getRefundAmountOrd() {
        return refundAmountOrd;
    }

    public void setRefundAmountOrd(double refundAmountOrd) {
        this.refundAmountOrd = refundAmountOrd;
    }

    public double getPayAllTotalAmount() {
        return payAllTotalAmount;
    }

    public void setPayAllTotalAmount(double payAllTotalAmount) {
        this.payAllTotalAmount = payAllTotalAmount;
    }

    /**
     * Returns the stored list itself, so adding to it changes this order's logistics rows.
     */
    public List<WuliuItem> getLogisticsinfo() {
        return logisticsinfo;
    }

    /**
     * Stores the list as given, so passing null replaces the empty default that readers rely on
     * when they skip the null check.
     */
    public void setLogisticsinfo(List<WuliuItem> logisticsinfo) {
        this.logisticsinfo = logisticsinfo;
    }
}
