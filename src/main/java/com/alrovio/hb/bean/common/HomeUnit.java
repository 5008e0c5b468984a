/*
 * Holds one section as plain fields with getter and setter pairs. The type nests inside itself
 * through subTopic, so a section can carry child sections with their own items.
 */
package com.alrovio.hb.bean.common;

import java.util.List;

/**
 * A home or zone section: its own banner data plus the items, sub topics or flash sale sessions.
 * position names the slot the section fills, e.g. "brandAdvert".
 */
public class HomeUnit {

    private int id;
    private String name;
    private String title;
    private String img;
    private String url;
    private String position;
    /**
     * All three lists start null and are filled only through their setters, so readers must check
     * each one for null before iterating.
     */
    private List<HomeItem> items;
    /**
     * Child sections of the same type, each with its own title, img, url and lists.
     */
    private List<HomeUnit> subTopic;
    /**
     * Flash sale sessions are typed by the nested TypeResult of SeckillItem rather than by
     * HomeItem.
     */
    private List<SeckillItem.TypeResult> flashItems;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public List<HomeItem> getItems() {
        return items;
    }

    public void setItems(List<HomeItem> items) {
        this.items = items;
    }

    public List<HomeUnit> getSubTopic() {
        return subTopic;
    }

    public void setSubTopic(List<HomeUnit> subTopic) {
        this.subTopic = subTopic;
    }

    public List<SeckillItem.TypeResult> getFlashItems() {
        return flashItems;
    }

    public void setFlashItems(List<SeckillItem.TypeResult> flashItems) {
        this.flashItems = flashItems;
    }
}
