/*
 * Binds order summaries (OrderItem) to item_order_group_child rows. Each row shows the creation
 * time, goods count, order number and formatted total. Its title comes from the category, and its
 * status label from payment and status together. Up to three goods thumbnails are loaded.
 * Visibility of the action buttons tv_btn_0 to tv_btn_6 follows payment state, status and payment
 * method. Taps on those buttons and v_btn_scan are registered as child clicks, leaving the action
 * to whatever listener the owning screen attaches to the adapter.
 */
package com.alrovio.hb.module.order.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.common.OrderItem;
import com.alrovio.hb.dao.ImgDown;
import com.alrovio.hb.tools.BankTools;
import com.alrovio.hb.tools.xx_tool.ListUtils;

import java.util.List;

public class OrderGroupAdapter extends BaseQuickAdapter<OrderItem, BaseViewHolder> {


    public OrderGroupAdapter(List<OrderItem> data) {
        super(R.layout.item_order_group_child, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderItem item) {
        helper.setText(R.id.tv_time, "下单时间:" + item.getCreateTime());
        // The count shown is the size of getGoodsIds(), not a sum of quantities.
        helper.setText(R.id.tv_num, "共" + item.getGoodsIds().size() + "件");
        helper.setText(R.id.tv_order, item.getOrderNumber());
        helper.setText(R.id.tv_price, BankTools.showRmbMoney(item.getPayAllTotalAmount()));



        // These registrations route taps on the buttons to the adapter's item-child click
        // listener, which receives the view id and row position.
        helper.addOnClickListener(R.id.tv_btn_0);
        helper.addOnClickListener(R.id.tv_btn_1);
        helper.addOnClickListener(R.id.tv_btn_2);
        helper.addOnClickListener(R.id.tv_btn_3);
        helper.addOnClickListener(R.id.tv_btn_4);
        helper.addOnClickListener(R.id.tv_btn_5);
        helper.addOnClickListener(R.id.tv_btn_6);
        helper.addOnClickListener(R.id.v_btn_scan);

        // tv_btn_5 is shown only when the order has electronic invoices. The size check further
        // down sets it again with the same outcome.
        if (ListUtils.isEmpty(item.getElectronicInvoice())){
            helper.setGone(R.id.tv_btn_5,false);
        }
        else
        {
            helper.setGone(R.id.tv_btn_5,true);
        }
        switch (item.getCategory()){
            case 0:
                helper.setText(R.id.tv_order_title,"普药订单：");
                break;
            case 1:
                helper.setText(R.id.tv_order_title,"麻黄碱订单：");
                break;
            case 2:
                helper.setText(R.id.tv_order_title,"血液制品订单：");
                break;
            case 1000:
                helper.setText(R.id.tv_order_title,"非药品订单：");
                break;
        }

        // Payment 1 maps status ranges to labels: below 0 cancelled, 0 pending, 1 to 3 awaiting
        // shipment, 4 to 5 shipped, 6 completed. For example, status 5 with refund 3 shows
        // "已出库（退）", because refund values 1, 3 and 4 add the refund marker.
        if (item.getPayment() == 1) { // 已付款
            if (item.getStatus()<0) {
                helper.setText(R.id.tv_status, "已取消");
            }else if(item.getStatus()==0)
            {
                helper.setText(R.id.tv_status, "待处理");
            }else if(item.getStatus()<4)
            {
                helper.setText(R.id.tv_status, "待出货");
            }else if(item.getStatus()<6)
            {
                if(item.getRefund()==1||item.getRefund()==3||item.getRefund()==4){
                    helper.setText(R.id.tv_status, "已出库（退）");
                }else
                    helper.setText(R.id.tv_status, "已出库");
            }else if(item.getStatus()<7)
            {
                if(item.getRefund()==1||item.getRefund()==3||item.getRefund()==4){
                    helper.setText(R.id.tv_status, "已完成（退）");
                }else
                    helper.setText(R.id.tv_status, "已完成");
            }
        } else if (item.getPayment() == 0) { // 未付款
            if (item.getStatus()<0) {
                helper.setText(R.id.tv_status, "已取消");
            }else
                helper.setText(R.id.tv_status, "待付款");
        }
        else if (item.getPayment() == -1) { // 已退款
            if (item.getStatus()<0) {
                helper.setText(R.id.tv_status, "已取消");
            }else
                helper.setText(R.id.tv_status, "已退款");
        }
        // Thumbnails are filled from index 2 down to 0, and each slot shows only if that index
        // exists. With two pictures, iv_img_3 is hidden while iv_img_2 and iv_img_1 are loaded and
        // shown.
        if (item.getGoodsPictures().size() > 2) {
            ImgDown.loadGoods((ImageView) helper.getView(R.id.iv_img_3), item.getGoodsPictures().get(2));
            helper.setGone(R.id.iv_img_3,true);
        } else {
            helper.setGone(R.id.iv_img_3,false);
        }
        if (item.getGoodsPictures().size() > 1) {
            ImgDown.loadGoods((ImageView) helper.getView(R.id.iv_img_2), item.getGoodsPictures().get(1));
            helper.setGone(R.id.iv_img_2,true);
        } else {
            helper.setGone(R.id.iv_img_2,false);
        }
        if (item.getGoodsPictures().size() > 0) {
            ImgDown.loadGoods((ImageView) helper.getView(R.id.iv_img_1), item.getGoodsPictures().get(0));
            helper.setGone(R.id.iv_img_1,true);
        } else {
            helper.setGone(R.id.iv_img_1,false);
        }
        // btnVis counts the shown buttons among tv_btn_0 and tv_btn_1, and that count decides
        // tv_btn_4. tv_btn_0 appears for any payment value other than 0. For example, payment 1
        // gives btnVis 1.
        int btnVis=0;
        if(item.getPayment()==0)
            helper.setGone(R.id.tv_btn_0,false);
        else
        {
            helper.setGone(R.id.tv_btn_0,true);
            btnVis+=1;
        }
        // tv_btn_1 needs an unpaid order (payment 0) that is not cancelled (status above -1) with
        // a payment method other than 4.
        if(item.getStatus()>-1&&item.getPayment()==0)
        {//待付款
            if(item.getPaymentMethod()!=4) {
                helper.setGone(R.id.tv_btn_1, true);
                btnVis+=1;
            }
            else
                helper.setGone(R.id.tv_btn_1,false);
        }else
            helper.setGone(R.id.tv_btn_1,false);
        // tv_btn_2 needs all of: status 0 or 1, unpaid, and a payment method other than 3 or 4.
        if(item.getStatus()>-1&&item.getStatus()<2&&item.getPayment()==0&&item.getPaymentMethod()!=3&&item.getPaymentMethod()!=4)
        {//待付款
            helper.setGone(R.id.tv_btn_2, true);
        } else
            helper.setGone(R.id.tv_btn_2,false);

        // tv_btn_4 shows while fewer than three of the counted buttons are visible.
        if(btnVis<3)
        {
            helper.setGone(R.id.tv_btn_4, true);
        }else
            helper.setGone(R.id.tv_btn_4,false);
        if(item.getElectronicInvoice().size()>0)
        {
            helper.setGone(R.id.tv_btn_5, true);
        } else
            helper.setGone(R.id.tv_btn_5,false);

        // tv_btn_6 is shown from status 4 upward, the same range the status labels treat as
        // shipped or completed. tv_btn_3 is always made visible.
        if(item.getStatus()>=4)
        {
            helper.setGone(R.id.tv_btn_6, true);
        }else
            helper.setGone(R.id.tv_btn_6,false);
        helper.setGone(R.id.tv_btn_3,true);
    }


}
