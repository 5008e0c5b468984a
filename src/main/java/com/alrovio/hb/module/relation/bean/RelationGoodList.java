/*
 * Plain public-field holder for one goods item of a combination sale, with both prices kept as
 * text.
 */
package com.alrovio.hb.module.relation.bean;

/**
 * 组合购活动中的商品
 */
public class RelationGoodList {
    public int id;
    public String img;
    public String name;
    public String specification;
    public String sellingPrice;
    public String retailPrice;
}
