/*
 * Holds one node of a category tree as plain fields, each read and written through a getter and
 * setter pair that stores the value with no checks.
 */
package com.alrovio.hb.bean.common;

import java.util.List;

/**
 * Category tree node. open is client-side only: whether the children grid is expanded.
 */
public class CateItem {

    private int id;
    private String categoryName;
    private String icon;
    private int count;
    /**
     * Children of the same type, so the tree can nest to any depth; the list is null until set, so
     * readers must check it before iterating.
     */
    private List<CateItem> subList;
    /**
     * Defaults to false, so every node starts collapsed until setOpen(true) is called.
     */
    private boolean open;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CateItem> getSubList() {
        return subList;
    }

    public void setSubList(List<CateItem> subList) {
        this.subList = subList;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
