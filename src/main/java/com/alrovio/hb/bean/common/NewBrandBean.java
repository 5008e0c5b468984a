package com.alrovio.hb.bean.common;

import com.alrovio.hb.main.new_home.bean.HomeBanner;

import java.util.List;

/**
 * Brand zone: its banner and the brands, each a HomeUnit (id, name, img, title).
 */
public class NewBrandBean {

    public List<HomeBanner> banner;
    public List<HomeUnit> list;
}
