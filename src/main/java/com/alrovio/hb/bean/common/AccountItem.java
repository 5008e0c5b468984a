package com.alrovio.hb.bean.common;

/**
 * Another member account bound to the same mobile, element of AccountData.getList().
 */
public class AccountItem {

    private String username;
    private String name;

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
}
