/*
 * Shows a grid of at most three related goods inside one row of a parent list, filled from outside
 * rather than by its own request. The owner pushes data in with setOutData, and each
 * RelationGoodList entry becomes one cell with an image, name, specification and two prices. Taps
 * on the detail button are only registered here and handled by a listener on the adapter. An empty
 * list shows a dedicated empty layout through the load helper installed after base setup.
 */
package com.alrovio.hb.module.relation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.enjoy.xbase.xui.adapter.BaseRvViewHolder;
import com.alrovio.hb.R;
import com.alrovio.hb.base.load.YygLoad;
import com.alrovio.hb.base.new_list.YygBaseListView;
import com.alrovio.hb.dao.ImgDown;
import com.alrovio.hb.module.relation.bean.RelationGoodList;

public class GoodsListItemView extends YygBaseListView {
    public GoodsListItemView(Context context) {
        super(context);
    }

    public GoodsListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsListItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onInitBaseComplete() {
        super.onInitBaseComplete();
        setLoad(new YygLoad() {
            @Override
            public int getEmptyLayoutId() {
                return R.layout.layout_list_goods_empty;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the cell count at three however many goods are bound: five entries show three, two
        // show two, and zero show none.
        return getAllData().size() <= 3 ? getAllData().size() : 3;
    }

    @Override
    protected int getColumn() {
        return 3;
    }

    @Override
    protected boolean autoLoadData() {
        // Auto-loading is off and requestData does nothing, so data only arrives when the owning
        // row pushes it in.
        return false;
    }

    @Override
    protected void requestData(int pageIndex) {
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.re_item_relation;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRvViewHolder holder, int position) {
        RelationGoodList data = (RelationGoodList) getData(position);
        ImgDown.loadGoods((ImageView) holder.findViewById(R.id.item_list_rel_itimg), data.img);
        holder.setText(R.id.item_list_rel_title, data.name);
        holder.setText(R.id.item_list_rel_detailed, data.specification);
        // Both prices are joined to the yuan sign as they are, with no number formatting.
        holder.setText(R.id.item_list_rel_price, "¥" + data.sellingPrice);
        holder.setText(R.id.item_list_rel_yhprice, "¥" + data.retailPrice);
        // Only registers the tap; the owner's child-click listener maps the position to a goods
        // id.
        holder.setOnClick(R.id.item_list_go_xq);
    }
}
