/*
 * Stand-in for the CPCN payment SDK (vendor SDK, not served by any registry; this stand-in
 * never pays): the result of an Alipay payment.
 */
package com.cpcn.cpcn_pay_sdk;

public interface ZhifubaoCallback {

    void onResult(PayResult payResult);
}
