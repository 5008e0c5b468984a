package com.alrovio.hb.bean.common;

/**
 * Hot search word shown on the home page. type "1" gives searchType 1, any other value searchType 0.
 */
public class HotWord {

    private String hotWords;
    private String keywords;
    private String type;

    public String getHotWords() {
        return hotWords;
    }

    public void setHotWords(String hotWords) {
        this.hotWords = hotWords;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
