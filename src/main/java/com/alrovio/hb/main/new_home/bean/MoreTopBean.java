/*
 * Holds a category entry's level, icon, name and id, all as strings.
 */
package com.alrovio.hb.main.new_home.bean;

public class MoreTopBean {
    /**
     * level : 1
     * name : 大药房本草
     * id : 1001
     */

    public String level;
    public String icon;
    public String name;
    public String id;
}
