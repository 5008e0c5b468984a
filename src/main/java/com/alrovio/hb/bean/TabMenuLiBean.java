/*
 * Holds a tab's name and the goods ids listed under it.
 */
package com.alrovio.hb.bean;

import java.util.List;

/**
 * 首页顶部商品分类标签
 */
public class TabMenuLiBean {
    public String name;
    public List<String> goods_ids;
}
