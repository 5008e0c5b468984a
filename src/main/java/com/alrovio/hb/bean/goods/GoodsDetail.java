package com.alrovio.hb.bean.goods;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 商品详情：商品基本信息之外的图片、视频、属性和活动说明
 * Serializable through Goods, because it travels as an intent extra to the picture viewer.
 */
public class GoodsDetail extends Goods {

    private String cover;//视频封面
    private String video;//视频地址
    private List<Goods.Img> pictures;//商品图片
    /**
     * Attribute rows; each map holds attribute name to value.
     */
    private List<Map<String, String>> desc;
    /**
     * Boxed, so it is null when no market price is given.
     */
    private Double marketPrice;
    private ActivityInfo presaleInfo;//预售
    private ActivityInfo full_decrement;//满减

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public List<Goods.Img> getPictures() {
        return pictures;
    }

    public void setPictures(List<Goods.Img> pictures) {
        this.pictures = pictures;
    }

    public List<Map<String, String>> getDesc() {
        return desc;
    }

    public void setDesc(List<Map<String, String>> desc) {
        this.desc = desc;
    }

    public Double getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(Double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public ActivityInfo getPresaleInfo() {
        return presaleInfo;
    }

    public void setPresaleInfo(ActivityInfo presaleInfo) {
        this.presaleInfo = presaleInfo;
    }

    public ActivityInfo getFull_decrement() {
        return full_decrement;
    }

    public void setFull_decrement(ActivityInfo full_decrement) {
        this.full_decrement = full_decrement;
    }

    /**
     * 活动说明：标签名和内容
     */
    public static class ActivityInfo implements Serializable {
        public String label_name;
        public String remark;
    }
}
