/*
 * Holds one section for JoinTopAdapter: a title, an image resource id, and the units its banner
 * and strip are drawn from. The constructor sets only the units.
 */
package com.alrovio.hb.module.Join.bean;

import com.alrovio.hb.bean.common.HomeUnit;

import java.util.List;

public class JoinLiatAll {

    public String name;
    public int img;

    public List<HomeUnit> unitAllList;

    public JoinLiatAll(List<HomeUnit> unitList) {
        unitAllList = unitList;
    }

}
