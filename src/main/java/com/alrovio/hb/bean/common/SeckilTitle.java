package com.alrovio.hb.bean.common;

/**
 * Section header row of the flash sale list: type 1 is the main section, desc its description.
 */
public class SeckilTitle {

    public int type;
    public int style;
    public String desc;

    public SeckilTitle(int type, int style, String desc) {
        this.type = type;
        this.style = style;
        this.desc = desc;
    }
}
