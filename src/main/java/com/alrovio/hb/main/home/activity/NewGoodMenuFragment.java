/*
 * A BaseActivitFrament subclass whose overrides do nothing or return fixed values: shop type 0, an
 * empty init and a null view holder from createViewHolder, with no data setter or factory.
 */
package com.alrovio.hb.main.home.activity;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

//新品上架
public class NewGoodMenuFragment extends BaseActivitFrament{

    @Override
    protected int getGoodShopType() {
        return 0;
    }

    @Override
    protected void init() {
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onClickMore() {

    }

    @Override
    public void onClickBottomAdv() {

    }

}
