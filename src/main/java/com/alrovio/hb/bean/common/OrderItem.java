/*
 * Holds one row of the order list as plain fields with getter and setter pairs. Each method only
 * reads or stores its own field, with no checks and no copies. The nested InvoiceItem holds a
 * single link, and the row keeps its invoices in electronicInvoice. Every reference field except
 * electronicInvoice is null until its setter runs, and the int and double fields read 0 until set.
 */
package com.alrovio.hb.bean.common;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of the order list. electronicInvoice holds the issued invoice files (see OrderCommon for the
 * invoice type of the detail).
 */
public class OrderItem {

    private String id;
    private String orderNumber;
    private String createTime;
    private int category;
    private int status;
    private int payment;
    private int paymentMethod;
    private int refund;
    /**
     * Amounts are doubles, so a value such as 0.1 is not exact, and sums of several amounts can
     * show stray rounding digits unless they are formatted.
     */
    private double payableAmount;
    private double payAllTotalAmount;
    private String transferAccountPicture;
    /**
     * Unlike electronicInvoice, this list has no starting value, so it stays null until set, and
     * code reading its size must check for null.
     */
    private List<String> goodsIds;
    private List<String> goodsPictures;
    /**
     * Starts empty: the list reads its size without a null check.
     */
    private List<InvoiceItem> electronicInvoice = new ArrayList<>();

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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public double getPayableAmount() {
        return payableAmount;
    }

    public void setPayableAmount(double payableAmount) {
        this.payableAmount = payableAmount;
    }

    public double getPayAllTotalAmount() {
        return payAllTotalAmount;
    }

    public void setPayAllTotalAmount(double payAllTotalAmount) {
        this.payAllTotalAmount = payAllTotalAmount;
    }

    public String getTransferAccountPicture() {
        return transferAccountPicture;
    }

    public void setTransferAccountPicture(String transferAccountPicture) {
        this.transferAccountPicture = transferAccountPicture;
    }

    public List<String> getGoodsIds() {
        return goodsIds;
    }

    public void setGoodsIds(List<String> goodsIds) {
        this.goodsIds = goodsIds;
    }

    public List<String> getGoodsPictures() {
        return goodsPictures;
    }

    public void setGoodsPictures(List<String> goodsPictures) {
        this.goodsPictures = goodsPictures;
    }

    /**
     * Hands out the stored list itself, so adding to the returned list changes this row.
     */
    public List<InvoiceItem> getElectronicInvoice() {
        return electronicInvoice;
    }

    /**
     * Stores the given reference as it is. Passing null replaces the empty starting list, so
     * callers pass a list, empty when there are no invoices.
     */
    public void setElectronicInvoice(List<InvoiceItem> electronicInvoice) {
        this.electronicInvoice = electronicInvoice;
    }

    /**
     * An issued invoice; link points to its PDF.
     */
    public static class InvoiceItem {

        private String link;

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
