/*
 * Serializable entry with a name, a pageType and an isCheck flag.
 */
package com.alrovio.hb.main.new_home.bean;

import java.io.Serializable;

public class PromTitleBean implements Serializable {
    /**
     * name : 满减券
     */

    public String name;
    public String pageType;
    public boolean isCheck;
}
