package com.alrovio.hb.bean.common;

/**
 * One page of the goods banner: type 1 a video (url, with span as its cover image), type 2 an image.
 */
public class GoodsMedia {

    private int type;
    private String title;
    private String url;
    private String span;

    public GoodsMedia(int type, String title, String url, String span) {
        this.type = type;
        this.title = title;
        this.url = url;
        this.span = span;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getSpan() {
        return span;
    }
}
