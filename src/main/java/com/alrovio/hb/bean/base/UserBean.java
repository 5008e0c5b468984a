/*
 * Holds only the numeric id of the logged-in user, which is 0 until set.
 */
package com.alrovio.hb.bean.base;

/**
 * 登录用户
 */
public class UserBean {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
