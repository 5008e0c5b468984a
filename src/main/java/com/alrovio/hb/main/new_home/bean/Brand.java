/*
 * Holds a brand entry's image, name and numeric id.
 */
package com.alrovio.hb.main.new_home.bean;

public class Brand {
    /**
     * name : 品牌独家
     * id : 1
     */

    public String img;
    public String name;
    public Integer id;

}
