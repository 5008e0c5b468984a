/*
 * Stand-in for the CPCN payment SDK (vendor SDK, not served by any registry; this stand-in
 * never pays): the outcome of a payment. "9000" means paid.
 */
package com.cpcn.cpcn_pay_sdk;

public class PayResult {

    private final String resultStatus;

    public PayResult(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
