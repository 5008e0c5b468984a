/*
 * Holds a selection block's name, url, targetType and SelectionItem list.
 */
package com.alrovio.hb.main.new_home.bean;

import java.util.List;

public class SelectionBean {
    /**
     * name : 本周推荐
     */

    public String name;
    public String url;
    public int targetType;
    public List<SelectionItem> data;

}
