package com.alrovio.hb.bean.common;

import java.io.Serializable;

/**
 * Home shortcut entry. icon is a url, "res:" plus a drawable name, or ends with "gif".
 */
public class ShortBean implements Serializable {

    private int targetId;
    private String title;
    private String icon;

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
