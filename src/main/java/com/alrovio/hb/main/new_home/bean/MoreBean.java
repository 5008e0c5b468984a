/*
 * Pairs categories with goods; both lists start empty, not null, unless reassigned.
 */
package com.alrovio.hb.main.new_home.bean;

import com.alrovio.hb.bean.CateBean;
import com.alrovio.hb.bean.goods.Goods;

import java.util.ArrayList;
import java.util.List;

public class MoreBean {
    public List<CateBean> category = new ArrayList<>();
    public List<Goods> list = new ArrayList<>();
}
