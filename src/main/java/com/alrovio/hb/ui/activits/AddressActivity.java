/*
 * Displays the user's shipping address on a read-only screen. ButterKnife binds the views, then a
 * LoadView shows a loading state while the address request runs. On success it fills in the name,
 * the phone and a district-plus-address line; otherwise it shows the fail state and a toast. The
 * LoadView's refresh callback reruns the same request, so a retry goes through requestData just
 * like the first load.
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
import com.enjoy.xbase.xui.listener.ILoadRefresh;
import com.enjoy.xbase.xui.load.LoadView;
import com.alrovio.hb.R;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.base.load.YygLoad;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.PlaceAddress;
import com.alrovio.hb.dao.CommonApi;

public class AddressActivity extends BaseActivity {

    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.iv_btn_more)
    ImageView ivBtnMore;
    @BindView(R.id.v_laod)
    LoadView loadingView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    /**
     * Launch helper that passes no extras; the address itself is fetched from the server.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AddressActivity.class));
    }

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_address);
        // Must run after setContentView and before initView, because the @BindView fields stay
        // null until they are bound.
        ButterKnife.bind(this);

        initView();
        initListener();
        initData();
    }

    private void initView() {
        tvTitleCenter.setText("收货地址");
    }

    private void initListener() {
        // The load style is set here, before initData calls showLoading, which is why initListener
        // runs ahead of initData.
        loadingView.setLoad(new YygLoad());
        loadingView.setLoadRefresh(new ILoadRefresh() {
            @Override
            public void onRefresh() {
                // Retry from the fail state: switch back to loading and send the request again.
                loadingView.showLoading();
                requestData();
            }
        });
    }

    private void initData() {
        loadingView.showLoading();
        requestData();
    }

    private void requestData() {
        CommonApi.buildUserPostApi().submit(new RequestBack<ResponseData<PlaceAddress>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<PlaceAddress> response) {
                if(response.getCode().equals(CommonApi.CODE_SUCCESS)){
                    loadingView.showData();

                    setPlaceAddress(response.getContent());
                }else {
                    finish();
                    loadingView.showFail();
                    CmToast.showLong(AddressActivity.this, response.getMessage());
                }
            }

            @Override
            public void onFailed(ERR error) {
                // A transport failure leaves the screen open in its fail state, so the user can
                // retry through the refresh callback.
                loadingView.showFail();
                CmToast.showLong(AddressActivity.this, "提交失败,请检查网络是否通畅");
            }
        });
    }

    private void setPlaceAddress(PlaceAddress placeAddress) {
        tvName.setText(placeAddress.getConsignee());
        tvPhone.setText(placeAddress.getMobile());
        // District and street are joined with a single space, so district "A" and address "B 1"
        // give "A B 1".
        tvAddress.setText(placeAddress.getDistrict()+" "+placeAddress.getAddress());
    }

    @OnClick({R.id.iv_btn_back, R.id.iv_btn_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.iv_btn_more:
                break;
        }
    }
}
