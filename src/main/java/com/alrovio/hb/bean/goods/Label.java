/*
 * Serializable pair of a public id and name, read directly without accessors.
 */
package com.alrovio.hb.bean.goods;

import java.io.Serializable;

public class Label implements Serializable {
    public int id;
    public String name;
}
