package com.alrovio.hb.bean;

import java.util.List;

/**
 * 商品分类（左侧一级，右侧子分类）
 */
public class CateBean {
    public int id;
    public String name;
    public String icon;
    public int level;
    /**
     * Number of goods in this category.
     */
    public int count;
    /**
     * Client-side flag for the selected row of the left list; the server does not send it.
     */
    public boolean isCheck;
    public List<CateBean> subList;
}
