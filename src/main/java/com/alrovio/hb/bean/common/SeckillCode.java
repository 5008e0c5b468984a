package com.alrovio.hb.bean.common;

/**
 * A pending flash sale purchase: the submit code from the server, the time it was made and the goods
 * row it belongs to (set after construction).
 */
public class SeckillCode {

    public String code;
    public long time;
    public SeckillItem.Goods goods;

    public SeckillCode(String code, long time) {
        this.code = code;
        this.time = time;
    }
}
