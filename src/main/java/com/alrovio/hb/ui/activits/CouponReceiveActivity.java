/*
 * Shows a single coupon-pack offer and lets the user buy it. On creation it requests the pack
 * list, keeps only the first entry, and switches the buy button's image depending on whether that
 * pack's receive flag is 1. A buy tap checks the shared has flag and couponPack field, both set by
 * that request, before asking the server for an order and handing the result to a PayChoiceDialog.
 * The title-bar right item opens the order history screen.
 */
package com.alrovio.hb.ui.activits;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.CouponPack;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.dialog.PayChoiceDialog;
import com.alrovio.hb.module.increment.IncrementOrderActivity;

import java.util.Arrays;
import java.util.List;

public class CouponReceiveActivity extends BaseActivity {

    /**
     * Bound by ButterKnife in onCreateUI; its image reflects the fetched pack's receive state.
     */
    @BindView(R.id.iv_btn_buy)
    ImageView ivBtnBuy;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;

    /**
     * First pack from the last successful query; stays null if the content list was null or empty.
     */
    private CouponPack couponPack;
    /**
     * Becomes true once any onSuccess callback runs, whatever the response code, so later buy taps
     * skip the re-query branch and reach the null check on couponPack instead.
     */
    private boolean has=false;

    public static void start(Context context) {
        Intent intent = new Intent(context, CouponReceiveActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks up the annotated views
        // inside it.
        setContentView(R.layout.activity_coupon_receive);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        tvTitleCenter.setText("10元购券");
        tvTitleRight.setText("购买记录");
    }

    private void initData() {
        requestData();
    }

    private void requestData() {
        CommonApi.buildActivitsCouponApi()
                .submit(new RequestBack<ResponseData<List<CouponPack>>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseData<List<CouponPack>> response) {
                        has = true;
                        if (response.getCode().equals(CommonApi.CODE_SUCCESS)) {
                            // Only index 0 is used; any further packs in the list are ignored.
                            if(response.getContent()!=null && response.getContent().size()>0){
                                couponPack = response.getContent().get(0);
                                // A receive value of 1 pairs with the "已购买" toast in
                                // onViewClicked; every other value shows the purchasable image.
                                if(couponPack.getReceive()==1){
                                    ivBtnBuy.setImageResource(R.drawable.icon_coupon_receive_5);
                                }else {
                                    ivBtnBuy.setImageResource(R.drawable.icon_coupon_receive_4);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(ERR err) {

                    }
                });
    }

    /**
     * Creates an order for the given pack on the server. On a success code, the returned string is
     * passed as both the second and third data arguments of PayChoiceDialog, together with the
     * pack's selling price and the list [1, 2]; otherwise the server's message is toasted.
     */
    private void buyConpon(CouponPack couponBuy){
        // Held as a final local so the anonymous callback can read the pack's selling price.
        final CouponPack deposit = couponBuy;
        CommonApi.buildBuyCouponApi(couponBuy.getId())
                .submit(new RequestBack<ResponseData<String>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseData<String> response) {
                        if (response.getCode().equals(CommonApi.CODE_SUCCESS)) {
                            PayChoiceDialog payChoiceDialog = new PayChoiceDialog(
                                    CouponReceiveActivity.this,
                                    PayChoiceDialog.ORDER_TYPE_INCREMENT,
                                    response.getContent(),
                                    response.getContent(),
                                    deposit.getSellingPrice(),
                                    Arrays.asList(1, 2));
                            payChoiceDialog.show();
                        } else {
                            CmToast.showLong(CouponReceiveActivity.this, response.getMessage());
                        }
                    }

                    // Transport failures get a fixed network-error toast, separate from the
                    // error-code branch above.
                    @Override
                    public void onFailed(ERR err) {
                        CmToast.showLong(CouponReceiveActivity.this, "购买失败,请检查网络是否通畅");
                    }
                });
    }

    @OnClick({R.id.iv_btn_back, R.id.iv_btn_buy, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.iv_btn_buy:
                // Until some query has succeeded, a tap re-issues requestData instead of buying.
                if(!has){
                    CmToast.showShort(CouponReceiveActivity.this,"活动查询中，请稍后再试");
                    requestData();
                }else {
                    // Here has is true but the query returned no pack.
                    if(couponPack==null){
                        CmToast.showShort(CouponReceiveActivity.this,"暂无相关活动");
                        return;
                    }
                    if(couponPack.getReceive()==1){
                        CmToast.showShort(CouponReceiveActivity.this,"已购买");
                    }else {
                        buyConpon(couponPack);
                    }
                }
                break;
            case R.id.tv_title_right:
                IncrementOrderActivity.start(this);
                break;
        }
    }

}
