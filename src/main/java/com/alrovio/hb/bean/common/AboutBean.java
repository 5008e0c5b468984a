/*
 * Data of the "my" page, split into nested beans: PersonalBasicInfoBean holds the account and
 * merchant, MyAssetsBean holds money, points and coupons, and CustomerServiceBean holds a contact
 * number. Licences come as name/value pairs, next to a processReceipt string. Each part is a
 * separate field with a getter and a setter, so an unset part stays null, except myLicence, which
 * starts empty. Callers reach the nested beans through the outer getters, and no class here
 * derives or checks any value.
 */
package com.alrovio.hb.bean.common;

import com.alrovio.hb.bean.base.NameVal;

import java.util.ArrayList;
import java.util.List;

/**
 * The "my" page: personal info, assets, customer service and licences of the logged-in user.
 */
public class AboutBean {

    /**
     * Null until set, so callers must check it before reading username or type.
     */
    private PersonalBasicInfoBean personalBasicInfo;
    private MyAssetsBean myAssets;
    private CustomerServiceBean customerService;
    /**
     * Starts as an empty ArrayList, so a reply without licences still iterates and travels as a
     * Serializable extra.
     */
    private List<NameVal> myLicence = new ArrayList<>();
    /**
     * Kept as a raw string; nothing here parses it.
     */
    private String processReceipt;

    public PersonalBasicInfoBean getPersonalBasicInfo() {
        return personalBasicInfo;
    }

    public void setPersonalBasicInfo(PersonalBasicInfoBean personalBasicInfo) {
        this.personalBasicInfo = personalBasicInfo;
    }

    public MyAssetsBean getMyAssets() {
        return myAssets;
    }

    public void setMyAssets(MyAssetsBean myAssets) {
        this.myAssets = myAssets;
    }

    public CustomerServiceBean getCustomerService() {
        return customerService;
    }

    public void setCustomerService(CustomerServiceBean customerService) {
        this.customerService = customerService;
    }

    public List<NameVal> getMyLicence() {
        return myLicence;
    }

    public void setMyLicence(List<NameVal> myLicence) {
        // Replaces the default list, so passing null here undoes the empty-list start and
        // iterating callers would then fail.
        this.myLicence = myLicence;
    }

    public String getProcessReceipt() {
        return processReceipt;
    }

    public void setProcessReceipt(String processReceipt) {
        this.processReceipt = processReceipt;
    }

    /**
     * vip and franchise are 1 when set; type 1 pharmacy, 2 clinic, 3 chain, 4 business company.
     */
    public static class PersonalBasicInfoBean {

        private String username;
        private String merchantName;
        /**
         * An int flag, while UserData keeps vip as a boolean, so copying needs a comparison such
         * as vip == 1.
         */
        private int vip;
        private int type;
        /**
         * An int flag like vip, while UserData keeps the franchise state as the boolean join.
         */
        private int franchise;
        /**
         * Kept as a String under its wire name, unlike the int flags above; nothing here
         * interprets it.
         */
        private String cancellation_type;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getMerchantName() {
            return merchantName;
        }

        public void setMerchantName(String merchantName) {
            this.merchantName = merchantName;
        }

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getFranchise() {
            return franchise;
        }

        public void setFranchise(int franchise) {
            this.franchise = franchise;
        }

        public String getCancellation_type() {
            return cancellation_type;
        }

        public void setCancellation_type(String cancellation_type) {
            this.cancellation_type = cancellation_type;
        }
    }

    /**
     * Assets of the user; type other than 0 means the user has a credit (account period) line.
     */
    public static class MyAssetsBean {

        private int id;
        private int type;
        /**
         * Money as a double; values such as 0.1 are not exact in binary, so sums can show rounding
         * error.
         */
        private double balance;
        /**
         * Defaults to 0.0 when unset, which cannot be told apart here from a real zero credit.
         */
        private double availableCredit;
        private int memberPoints;
        private int userCoupon;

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

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public double getAvailableCredit() {
            return availableCredit;
        }

        public void setAvailableCredit(double availableCredit) {
            this.availableCredit = availableCredit;
        }

        public int getMemberPoints() {
            return memberPoints;
        }

        public void setMemberPoints(int memberPoints) {
            this.memberPoints = memberPoints;
        }

        public int getUserCoupon() {
            return userCoupon;
        }

        public void setUserCoupon(int userCoupon) {
            this.userCoupon = userCoupon;
        }
    }

    /**
     * Exclusive customer service of the user.
     */
    public static class CustomerServiceBean {

        /**
         * Plain string with no format check, null until set.
         */
        private String mobile;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
