/*
 * Screen callbacks through which CartModel reports load states, redraws the list, shows price
 * totals, hides the edit unit and toggles the coupon tip bar.
 */
package com.alrovio.hb.main.cart;

import androidx.fragment.app.FragmentManager;

import com.alrovio.hb.bean.common.CouponItem;

import java.util.List;

public interface CartView {

    void showFaill();

    void showLoading();

    void showLoad();

    void showEMPTY();

    void showData();

    void updateData();

    void showSumPrice(boolean isAllCheck, double yySumPrice, double bhSumPrice, double yhSumPrice);

    void hideEditUnit();

    FragmentManager getFragmentMangeTo();

    void showCoupon(List<CouponItem> couponList);

    void showCouponTip(boolean show, String title);


}
