/*
 * Holds a payment reply as seven String fields, each with a plain getter and setter.
 */
package com.alrovio.hb.bean.common;

/**
 * Prepay reply for WeChat pay; the Alipay reply reuses it and carries the order string in body.
 */
public class WxPayBean {

    /**
     * Nothing here parses or checks any field, so a null or empty value passes unchanged to
     * whoever builds the payment call.
     */
    private String partnerid;
    private String prepayid;
    private String packageVal;
    private String noncestr;
    /**
     * Kept as a String, so it is handed on exactly as received, with no number formatting or
     * conversion.
     */
    private String timestamp;
    /**
     * Passed on as given; this class neither recomputes nor verifies the signature.
     */
    private String sign;
    private String body;

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getPackageVal() {
        return packageVal;
    }

    public void setPackageVal(String packageVal) {
        this.packageVal = packageVal;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
