/*
 * Account-switch data: the current account's username, name and mobile, plus the list of other
 * members bound to that mobile.
 */
package com.alrovio.hb.bean.common;

import java.util.List;

/**
 * Current account and the other members bound to the same mobile (account switch screen).
 */
public class AccountData {

    private String username;
    private String name;
    private String mobile;
    /**
     * Null until set rather than an empty list, so callers must check it before iterating, unlike
     * AboutBean's myLicence.
     */
    private List<AccountItem> list;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public List<AccountItem> getList() {
        return list;
    }

    public void setList(List<AccountItem> list) {
        this.list = list;
    }
}
