/*
 * imgPath defaults to "", so a bean built without a path renders as an add slot in UpImgsAdapter.
 */
package com.alrovio.hb.module.order.adapter;

/**
 * 图片
 */
public class UpImgsBean {
    public UpImgsBean(boolean type) {
        this.type = type;
    }

    public UpImgsBean( String imgPath) {
        this.imgPath = imgPath;
    }

    public UpImgsBean() {
    }

    public boolean type=false;
    public String imgPath="";

}
