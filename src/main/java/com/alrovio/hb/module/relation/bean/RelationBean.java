package com.alrovio.hb.module.relation.bean;

import java.util.List;

/**
 * 组合购活动
 */
public class RelationBean {
    public int id;
    public String name;
    public String description;
    public String appCoverColor;//卡片背景色，带 #
    public String appCoverPictureUrl;
    public long endDate;//结束时间（毫秒）
    /**
     * Server time in milliseconds, as a decimal string.
     */
    public String now;
    public List<RelationGoodList> goods;
}
