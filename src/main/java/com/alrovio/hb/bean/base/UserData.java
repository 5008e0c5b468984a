package com.alrovio.hb.bean.base;

/**
 * 当前用户的资料（客户端根据"我的"接口组装）
 */
public class UserData {

    private int userId;
    private boolean vip;
    private String userName;
    private int type;
    /**
     * Whether the user is a franchisee. Public because callers read the field directly, while
     * it is written through setJoin.
     */
    public boolean join;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setJoin(boolean join) {
        this.join = join;
    }
}
