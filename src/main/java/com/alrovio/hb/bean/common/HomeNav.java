package com.alrovio.hb.bean.common;

import java.io.Serializable;
import java.util.List;

/**
 * A goods tab of the home page: its name and the ids of its goods. Serializable because it is a
 * fragment argument.
 */
public class HomeNav implements Serializable {

    public String name;
    public List<String> goods_ids;
}
