/*
 * Serializable home entry with an image, a name, a targetType code and a url.
 */
package com.alrovio.hb.main.new_home.bean;

import java.io.Serializable;

public class HomeEntry implements Serializable {
    /**
     * name : 推荐
     * targetType : 2
     * url :
     */

    public String img;
    public String name;
    public int targetType;
    public String url;
}
