/*
 * Plain holder of one user's profile, each field read and written through its own getter and
 * setter with no checks or conversion between them.
 */
package com.alrovio.hb.bean.common;

/**
 * Profile shown and edited on the settings screen. bindWechat is "未绑定" when no WeChat is bound.
 */
public class UserInfo {

    private String userName;
    private String merchantName;
    /**
     * The only numeric field, so it reads 0 when the profile never set it, while the String fields
     * read null.
     */
    private int vip;
    private String email;
    private String qq;
    private String contactNumber;
    private String bindMobile;
    /**
     * Being text rather than a flag, a binding check has to compare this string instead of reading
     * a boolean.
     */
    private String bindWechat;
    /**
     * Stored and returned exactly as set; nothing here formats or validates the code.
     */
    private String invitationCode;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public String getBindMobile() {
        return bindMobile;
    }

    public void setBindMobile(String bindMobile) {
        this.bindMobile = bindMobile;
    }

    public String getBindWechat() {
        return bindWechat;
    }

    public void setBindWechat(String bindWechat) {
        this.bindWechat = bindWechat;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }
}
