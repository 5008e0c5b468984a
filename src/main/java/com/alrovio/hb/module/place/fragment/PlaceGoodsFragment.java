/*
 * A goods list fragment that shows PlaceGoods entries, using the row layout and list handling of
 * BaseGoodsListFragment. setPlaceGoods widens the typed list to List<Object> for setData. The
 * image, row and click overrides act only on PlaceGoods items and ignore any other item type.
 */
package com.alrovio.hb.module.place.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alrovio.hb.bean.goods.PlaceGoods;
import com.alrovio.hb.dao.ImgDown;
import com.alrovio.hb.module.goods.GoodsDetailActivity;
import com.alrovio.hb.tools.BankTools;
import com.alrovio.hb.tools.TimeTools;
import com.alrovio.hb.ui.fragments.BaseGoodsListFragment;

import java.util.ArrayList;
import java.util.List;

public class PlaceGoodsFragment extends BaseGoodsListFragment {
  /**
   * Passes an empty arguments Bundle, so this fragment reads no creation parameters.
   */
  public static PlaceGoodsFragment newInstance() {

    Bundle args = new Bundle();
    PlaceGoodsFragment fragment = new PlaceGoodsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * placeGoods must not be null, or the for-each loop throws NullPointerException. An empty list
   * yields empty data, and the items keep their order.
   */
  public void setPlaceGoods(List<PlaceGoods> placeGoods) {
    List<Object> list = new ArrayList<>();
    for (PlaceGoods good : placeGoods) {
      list.add(good);
    }
    setData(list);
  }

  @Override
  public void bindImg(ImageView ivIcon, Object item) {
    if (item instanceof PlaceGoods) {
      ImgDown.loadGoods(ivIcon, ((PlaceGoods) item).getThumbnail());
    }
  }

  @Override
  public void bindViewHolder(GoodsViewHolder holder, Object item) {
    // The first if branch applies to the gift views only. The texts above it are set on every
    // call, so a recycled holder never shows stale values for them.
    if (item instanceof PlaceGoods) {
      PlaceGoods goods = (PlaceGoods) item;
      ImgDown.loadGoods(holder.ivIcon, goods.getThumbnail());
      holder.tvName.setText(goods.getName());
      holder.tvCompany.setText(goods.getManufacturerName());
      holder.tvModel.setText("规格：" + goods.getSpecification());
      // An empty or null expiration date shows "-" and skips TimeTools, so the formatter is never
      // given an empty value.
      if (TextUtils.isEmpty(goods.getExpirationDate())) {
        holder.tvDate.setText("效期：-");
      } else {
        holder.tvDate.setText("效期：" + TimeTools.getDateTimeFormat(goods.getExpirationDate()));
      }

      holder.tvMoney.setText(BankTools.showRmbMoney(goods.getPrice()));
      holder.tvNum.setText("X" + goods.getCartNumber());
      // Only the first gift is shown, and only when its quantity is positive. The line total is
      // quantity times unit price: quantity 3 and price 4 pass 12 to showRmbMoney.
      if (goods.getGiftGoodsViews() != null && goods.getGiftGoodsViews().size() > 0
          && goods.getGiftGoodsViews().get(0).getGiveawayQuantity() > 0) {
        holder.vZpTop.setVisibility(View.VISIBLE);
        holder.vZpUnit.setVisibility(View.VISIBLE);
        PlaceGoods.GiftGoods gift = goods.getGiftGoodsViews().get(0);
        holder.tvZpName.setText(gift.getName());
        holder.tvZpNum.setText("X " + gift.getGiveawayQuantity());
        holder.tvZpPrice.setText(BankTools.showRmbMoney(gift.getGiveawayQuantity() * gift.getGiftPrice()));
      } else {
        // Hides both gift views explicitly, so a recycled holder that last showed a gift does not
        // keep it visible.
        holder.vZpTop.setVisibility(View.GONE);
        holder.vZpUnit.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void onItemClick(Object item) {
    // Opens the detail screen keyed by the item's id. Clicks on non-PlaceGoods items do nothing.
    if (item instanceof PlaceGoods) {
      PlaceGoods goods = (PlaceGoods) item;
      GoodsDetailActivity.start(getContext(), goods.getId());
    }
  }
}
