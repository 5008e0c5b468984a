/*
 * Holds one notice as plain fields with getters and setters; every field is a String or an int, so
 * the Serializable object can be passed whole without extra work.
 */
package com.alrovio.hb.bean.common;

import java.io.Serializable;

/**
 * System notice. content is HTML, endTime is "yyyy-MM-dd HH:mm:ss", read is 1 once opened.
 * Serializable because the detail screen receives it.
 */
public class NoticeData implements Serializable {

    private int id;
    private String title;
    /**
     * HTML text, so it needs rendering rather than plain display.
     */
    private String content;
    private String creatTime;
    /**
     * Kept as text in that pattern; nothing here parses it.
     */
    private String endTime;
    private String picture;
    /**
     * 0 on a new object, so a notice counts as unread until setRead(1) is called.
     */
    private int read;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getRead() {
        return read;
    }

    public void setRead(int read) {
        this.read = read;
    }
}
