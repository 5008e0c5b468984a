/*
 * Stand-in for the CPCN payment SDK (vendor SDK, not served by any registry). This is a payment
 * service, so the stand-in NEVER pays: it answers unpaid every time. weixinPay reports that it
 * could not start (false); zhifubaoPay reports a result with status "6001" (cancelled, not
 * paid) on the main thread.
 */
package com.cpcn.cpcn_pay_sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class CPCNPay {

    /**
     * The status of a payment the user did not complete.
     */
    private static final String STATUS_NOT_PAID = "6001";

    private CPCNPay() {
    }

    /**
     * Returns false: no WeChat payment is started.
     */
    public static boolean weixinPay(Activity activity, String wxAppId, String payInfo) {
        return false;
    }

    /**
     * Returns true (the request was taken) and then reports, on the main thread, that the
     * payment was not made.
     */
    public static boolean zhifubaoPay(Activity activity, String payBody, final ZhifubaoCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(new PayResult(STATUS_NOT_PAID));
                }
            }
        });
        return true;
    }
}
