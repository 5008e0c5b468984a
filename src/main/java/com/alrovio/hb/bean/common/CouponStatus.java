package com.alrovio.hb.bean.common;

/**
 * A coupon the user can apply on the order confirm screen.
 */
public class CouponStatus {

    private int userCouponId;
    private String name;

    public int getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(int userCouponId) {
        this.userCouponId = userCouponId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
