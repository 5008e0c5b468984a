/*
 * Holds a named group of HomeItems plus the isClick flag that HomeWeekTitleAdapter styles by.
 */
package com.alrovio.hb.main.new_home.bean;

import com.alrovio.hb.bean.common.HomeItem;

import java.util.List;

public class SelectionItem {
    /**
     * name : 周一
     */
    public String name;
    public List<HomeItem> list;
    public boolean isClick;

}
