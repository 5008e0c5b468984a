/*
 * Shows the goods of one order in the shared goods list, where a tap opens goods detail and the
 * add button puts the goods back into the cart. setOrderGoods hands the items to the base list,
 * and setOrder stores the order whose refund value decides each row's stock label. bindViewHolder
 * reads that order without a null check, so setOrder must be called before rows bind. Each handler
 * acts only on OrderGoods items; for any other item bindViewHolder just hides the add button.
 */
package com.alrovio.hb.module.order.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.OrderCommon;
import com.alrovio.hb.bean.goods.OrderGoods;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.dao.ImgDown;
import com.alrovio.hb.module.goods.GoodsDetailActivity;
import com.alrovio.hb.tools.BankTools;
import com.alrovio.hb.tools.TimeTools;
import com.alrovio.hb.tools.xx_tool.event.EventCode;
import com.alrovio.hb.tools.xx_tool.event.MyEvent;
import com.alrovio.hb.ui.fragments.BaseGoodsListFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderGoodsFragment extends BaseGoodsListFragment {


    /**
     * Null until setOrder runs; bindViewHolder reads its refund value for every row.
     */
    OrderCommon mOrderCommon;


    public static OrderGoodsFragment newInstance() {
        Bundle args = new Bundle();
        OrderGoodsFragment fragment = new OrderGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Copies the goods into a List<Object> for setData. An empty input gives an empty list, and a
     * null input throws in the loop.
     */
    public void setOrderGoods(List<OrderGoods> orderGoods) {
        List<Object> list = new ArrayList<>();
        for (OrderGoods goods : orderGoods) {
            list.add(goods);
        }
        setData(list);
    }


    public void setOrder(OrderCommon orderCommon) {
        this.mOrderCommon = orderCommon;
        updateUi();
    }


    @Override
    public void bindImg(ImageView imageView, Object item) {
        if (item instanceof OrderGoods) {
            OrderGoods goods = (OrderGoods) item;
            ImgDown.loadGoods(imageView, goods.getPicture());
        }
    }

    @Override
    public void bindViewHolder(GoodsViewHolder viewHolder, Object item) {
        if (item instanceof OrderGoods) {
            OrderGoods goods = (OrderGoods) item;
            ImgDown.loadGoods(viewHolder.ivIcon, goods.getPicture());
            viewHolder.ivBtnAdd.setVisibility(View.VISIBLE);
            viewHolder.tvName.setText(goods.getName());
            viewHolder.tvCompany.setText(goods.getManufacturerName());
            viewHolder.tvModel.setText("规格：" + goods.getSpecification());
            // An empty expiry time shows a dash instead of a formatted date.
            if (TextUtils.isEmpty(goods.getExpirationTime())) {
                viewHolder.tvDate.setText("效期：-");
            } else {
                viewHolder.tvDate.setText("效期：" + TimeTools.getDateTimeFormat(goods.getExpirationTime()));
            }
            viewHolder.tvMoney.setText(BankTools.showRmbMoney(goods.getSellingPrice()));
            viewHolder.tvNum.setText("X" + goods.getQuantity());


            //判断是否为退货订单
            boolean isThFlag = (mOrderCommon.getRefund() == 1 || mOrderCommon.getRefund() == 3 || mOrderCommon.getRefund() == 4);
            // Refund values 1, 3 and 4 count as a return order, and any other value uses the
            // normal stock-out label.
            if (isThFlag) {
                //退货订单
                int thNum = goods.getQuantity() - goods.getDeliveryQuantity();
                if (thNum == 0) {
                    viewHolder.tvOutNum.setText("(已出库)");
                } else {
                    viewHolder.tvOutNum.setText("(退货x" + thNum + ")");
                }
            } else {
                //其他流程订单
                viewHolder.tvOutNum.setText("(出库" + goods.getDeliveryQuantity() + ")");
            }


            //是否有赠品
            if (goods.getGiveaways() != null && goods.getGiveaways().size() > 0 && goods.getGiveaways().get(0).getGiftNumber() > 0) {
                // Only the first gift entry is shown, and only when its count is above zero.
                // Otherwise both gift views are hidden so a recycled row drops an earlier gift.
                // The gift price is always cleared.
                viewHolder.vZpTop.setVisibility(View.VISIBLE);
                viewHolder.vZpUnit.setVisibility(View.VISIBLE);
                OrderGoods.GiveView defView = goods.getGiveaways().get(0);
                viewHolder.tvZpName.setText(defView.getGiftName());
                viewHolder.tvZpNum.setText("X " + defView.getGiftNumber());
                viewHolder.tvZpPrice.setText("");
            } else {
                viewHolder.vZpTop.setVisibility(View.GONE);
                viewHolder.vZpUnit.setVisibility(View.GONE);
            }
        } else {
            viewHolder.ivBtnAdd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClickAdd(Object item) {
        if (item instanceof OrderGoods) {
            OrderGoods goods = (OrderGoods) item;
            // Adds the goods id with the quantity taken from this order. Only a success code shows
            // the success toast and posts the cart-count event; any other code shows the server
            // message.
            CommonApi.buildAddCartApi(goods.getId(), goods.getQuantity(), 1).submit(new RequestBack<ResponseData<String>>() {
                @Override
                public void onSuccess(ResponseData<String> data) {
                    // "000000" is the success code, and event GET_CARTNUM is posted only on success.
                    if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                        CmToast.showLong(getContext(), "添加成功");
                        MyEvent.sendEvent(EventCode.GET_CARTNUM);
                    } else {
                        CmToast.showLong(getContext(), data.getMessage());
                    }
                }

                @Override
                public void onFailed(ERR err) {
                    CmToast.showLong(getContext(), "加入购物车失败,请检查网络是否通畅");
                }

                @Override
                public void onStart() {

                }
            });
        }
    }

    @Override
    public void onItemClick(Object item) {
        if (item instanceof OrderGoods) {
            OrderGoods goods = (OrderGoods) item;
            // Opens goods detail by the goods id.
            GoodsDetailActivity.start(getContext(), goods.getId());
        }

    }
}
