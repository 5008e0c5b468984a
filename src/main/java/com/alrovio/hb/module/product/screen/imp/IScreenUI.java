package com.alrovio.hb.module.product.screen.imp;

import com.alrovio.hb.bean.common.CateItem;
import com.alrovio.hb.bean.common.GoodsWords;

/**
 * Implemented by the goods list screens that host the filter drawer (GoodListActivity,
 * V2HuntActivity); the list and filter fragments reach their host through it.
 */
public interface IScreenUI {

    /**
     * The host's search/filter words, shared (not copied) with the fragments.
     */
    GoodsWords getWords();

    /**
     * Manufacturer filter switched on/off; clear drops the current manufacturer choice.
     */
    void changeCompany(boolean enable, boolean clear);

    /**
     * Category filter switched on/off with the chosen category; reset drops the current choice.
     */
    void changeCate(boolean enable, CateItem cateItem, boolean reset);

    /**
     * The filter words changed; refresh the filter panel.
     */
    void update();

    /**
     * The filter's reset button.
     */
    void onReset();

    /**
     * The filter's confirm button (closes the drawer).
     */
    void onEnsure();
}
