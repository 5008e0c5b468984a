package com.alrovio.hb.module.product.screen.cate;

/**
 * Lets grid cells report a tap and ask whether an id is the current choice.
 */
public interface CateListener {
    void onSelect(CateGridViewHolder viewHolder, int id, String name);

    boolean isSelect(int id);
}
