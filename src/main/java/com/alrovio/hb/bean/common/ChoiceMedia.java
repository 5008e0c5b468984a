package com.alrovio.hb.bean.common;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * A picked image and its upload state: state 1 once uploaded, upPath is then the server path.
 */
public class ChoiceMedia {

    public LocalMedia localMedia;
    private int state;
    private String upPath;

    public ChoiceMedia(LocalMedia localMedia) {
        this.localMedia = localMedia;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUpPath() {
        return upPath;
    }

    public void setUpPath(String upPath) {
        this.upPath = upPath;
    }
}
