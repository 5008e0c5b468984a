/*
 * Holds the confirm-screen quote as two lists and one object with getter and setter pairs, plus
 * two nested types: Amount for the money detail and InvoiceItem for one invoice choice, which
 * Amount lists in invoiceList. Serializing an instance also writes list, moneyDetail and
 * choiceGoods, so the write only succeeds if PlaceGoods and ChoiceGoods are serializable too;
 * Amount and InvoiceItem already declare Serializable. No method computes anything: payAmount and
 * the other totals are taken as stored and are not derived from one another here.
 */
package com.alrovio.hb.bean.common;

import com.alrovio.hb.bean.goods.PlaceGoods;
import com.alrovio.hb.main.cart.bean.ChoiceGoods;

import java.io.Serializable;
import java.util.List;

/**
 * Quote of the order confirm screen: the goods, the money detail and (set on the client) the chosen
 * cart goods the quote was made for. Serializable because it is passed to OrderSureActivity.
 */
public class PlaceSureData implements Serializable {

    private List<PlaceGoods> list;
    private Amount moneyDetail;
    /**
     * Stays null until setChoiceGoods is called, so code reading a freshly received quote must
     * allow for null.
     */
    private List<ChoiceGoods> choiceGoods;

    public List<PlaceGoods> getList() {
        return list;
    }

    public void setList(List<PlaceGoods> list) {
        this.list = list;
    }

    public Amount getMoneyDetail() {
        return moneyDetail;
    }

    /**
     * Stores the reference, so later changes to that Amount show through this quote.
     */
    public void setMoneyDetail(Amount moneyDetail) {
        this.moneyDetail = moneyDetail;
    }

    public List<ChoiceGoods> getChoiceGoods() {
        return choiceGoods;
    }

    public void setChoiceGoods(List<ChoiceGoods> choiceGoods) {
        this.choiceGoods = choiceGoods;
    }

    /**
     * Money detail of the quote. invoice is the preset invoice type (-1 none); paymentMethod 0 transfer,
     * 1 online, 4 credit; msg is a hint to show before ordering.
     */
    public static class Amount implements Serializable {

        /**
         * Each amount here is stored as given. No method derives one from the others, so nothing
         * checks payAmount against the rest.
         */
        private double totalAmount;
        private double couponAmount;
        private double preferentialAmount;
        private double combinationSaleAmount;
        private double discountAmount;
        private double goldCoinAmount;
        private double redPacketAmount;
        private double debitAmount;
        private double accountAmount;
        private double creditAmount;
        private double freightAmount;
        private double payAmount;
        /**
         * -1 is the no-invoice value, so the 0 this field reads before it is set is a different
         * value and does not mean none.
         */
        private int invoice;
        private List<InvoiceItem> invoiceList;
        /**
         * By the codes above, the 0 default before set is the transfer value, so an Amount whose
         * method was never set reads as transfer.
         */
        private int paymentMethod;
        /**
         * Holds boxed Integer values, so an element may be null, and unboxing such an element to
         * int throws NullPointerException.
         */
        private List<Integer> paymentMethodList;
        private String msg;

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

        public double getPreferentialAmount() {
            return preferentialAmount;
        }

        public void setPreferentialAmount(double preferentialAmount) {
            this.preferentialAmount = preferentialAmount;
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

        public double getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(double payAmount) {
            this.payAmount = payAmount;
        }

        public int getInvoice() {
            return invoice;
        }

        public void setInvoice(int invoice) {
            this.invoice = invoice;
        }

        /**
         * Returns the stored list itself, not a copy.
         */
        public List<InvoiceItem> getInvoiceList() {
            return invoiceList;
        }

        public void setInvoiceList(List<InvoiceItem> invoiceList) {
            this.invoiceList = invoiceList;
        }

        public int getPaymentMethod() {
            return paymentMethod;
        }

        public void setPaymentMethod(int paymentMethod) {
            this.paymentMethod = paymentMethod;
        }

        public List<Integer> getPaymentMethodList() {
            return paymentMethodList;
        }

        public void setPaymentMethodList(List<Integer> paymentMethodList) {
            this.paymentMethodList = paymentMethodList;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    /**
     * An invoice type the user can choose.
     */
    public static class InvoiceItem implements Serializable {

        /**
         * Public fields with no accessors or constructor, so id is 0 and name is null until they
         * are assigned directly.
         */
        public int id;
        public String name;
    }
}
