/*
 * Shows the brand area screen. One request fills a banner and a brand grid, and tapping a brand
 * opens a goods list filtered to that brand. Views are looked up in initView, the click listener
 * is attached in initListener, and initData fires the request. The callbacks hide the loading view
 * and report any error by toast.
 */
package com.alrovio.hb.main.new_home.brand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.enjoy.xbase.ui.other.CmToast;
import com.alrovio.hb.R;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.GoodsWords;
import com.alrovio.hb.bean.common.HomeUnit;
import com.alrovio.hb.bean.common.NewBrandBean;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.main.new_home.view.HomeBannerView;
import com.alrovio.hb.module.product.GoodListActivity;
import com.alrovio.hb.tools.xx_tool.ListUtils;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseXActivity;

public class NewBrandActivity extends BaseXActivity {
    private HomeBannerView beand_banner_view;
    private BrandListView beand_list_view;
    /**
     * Starts this screen with an explicit intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NewBrandActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected void initCreate(@Nullable Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        isTopVisible(true);
        setTitleText("品牌专区");
    }

    @Override
    protected void initView() {
        super.initView();
        beand_banner_view=findViewById(R.id.beand_banner_view);
        beand_list_view=findViewById(R.id.beand_list_view);

    }

    @Override
    protected void initListener() {
        super.initListener();
        // Uses the adapter created by BrandListView, so initView must already have assigned
        // beand_list_view before this runs.
        beand_list_view.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeUnit unit= (HomeUnit) beand_list_view.getAdapter().getData().get(position);
                GoodsWords words=new GoodsWords();
                // The numeric brand id is sent as a string in the goods filter, so id 12 becomes
                // "12". The brand name becomes the list title.
                words.brandId=""+unit.getId();
                GoodListActivity.start(NewBrandActivity.this,unit.getName(),words);

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        getHttp();
    }

    private void getHttp() {
        showLoadingView();
        CommonApi.buildBrandAreaApi("",0).submit(new RequestBack<ResponseData<NewBrandBean>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<NewBrandBean> responseData) {
                hideLoadingView();
                // Each part is replaced only when its list is non-empty, so an empty banner or
                // list leaves that view as it was. A non-success code shows the server message
                // instead.
                if (responseData.getCode().equals(CommonApi.CODE_SUCCESS)){
                    if (!ListUtils.isEmpty(responseData.getContent().banner)){
                        beand_banner_view.setAdvDatas(responseData.getContent().banner);
                    }
                    if (!ListUtils.isEmpty(responseData.getContent().list)){
                        beand_list_view.setList(responseData.getContent().list);
                    }
                }else {
                    CmToast.showLong(NewBrandActivity.this,responseData.getMessage());
                }


            }

            @Override
            public void onFailed(ERR err) {
                // On a transport failure the loading view is hidden first, so it does not stay on
                // screen, and then a fixed message is shown.
                hideLoadingView();
                CmToast.showLong(NewBrandActivity.this, "查询失败,请检查网络是否通畅");

            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_brand;
    }
}
