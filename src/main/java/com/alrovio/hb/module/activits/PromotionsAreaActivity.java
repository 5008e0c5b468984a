/*
 * Shows a promotions screen in one of two modes, chosen by the "type" extra that start passes in.
 * "discountNormal" selects the product-discount mode and any other value selects the
 * event-discount mode. onCreateUI binds the views, reads the extra, places a banner fragment and a
 * promotion list fragment, and then requests the banner data. The type string decides the title,
 * the ad position code sent to the server and the key read from its reply, so all three must stay
 * in step. The back button closes the screen and the more button opens a shortcut menu.
 */
package com.alrovio.hb.module.activits;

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
import com.alrovio.hb.bean.common.HomeUnit;
import com.alrovio.hb.dao.CommonApi;
import com.alrovio.hb.dialog.ShortcutMenu;
import com.alrovio.hb.module.activits.fragment.PromotionFragment;
import com.alrovio.hb.ui.base.AdvFragment;
import com.alrovio.hb.views.MsgBadge;

import java.util.HashMap;

public class PromotionsAreaActivity extends BaseActivity {

    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.iv_btn_more)
    ImageView ivBtnMore;

    private AdvFragment advFragment; // 顶部广告图
    private PromotionFragment promotionFragment; // 活动特价 or 商品特价

    private String type; // discountNormal 商品特价  其他为活动特价
    private ShortcutMenu shortcutMenu; // 更多

    /**
     * The type value is later compared with "discountNormal" to pick the mode, and it is also
     * handed to the promotion fragment.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, PromotionsAreaActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_activits_promotions);
        ButterKnife.bind(this);
        // This must run before initView and initData, because both of them read type.
        initIntentData();
        initView();
        initData();
    }

    private void initIntentData() {
        Intent intent = getIntent();
        if (intent != null)
            type = intent.getStringExtra("type");
        // Any value other than "discountNormal", including an empty string, gets the event title.
        if (type.equals("discountNormal")) {
            tvTitleCenter.setText("商品特价");
        } else {
            tvTitleCenter.setText("活动特价");
        }
    }

    private void initView() {
        ivBtnMore.setVisibility(View.VISIBLE);
        // The badge is attached to the more button and released in onDestroy.
        msgBadge = new MsgBadge(this, findViewById(R.id.iv_btn_more));

        advFragment = AdvFragment.newInstance();
        promotionFragment = PromotionFragment.newInstance(type);
        // replace is used rather than add, so each container holds only this one fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_adv, advFragment)
                .replace(R.id.fragment_content, promotionFragment)
                .commit();
    }

    private void initData() {

        // This is the position code sent with the request, and the reply map is keyed by a banner
        // name for the same mode, so "normalPromotional" is read back as
        // "normalPromotionalBanner".
        String poscode = type.equals("discountNormal") ? "normalPromotional" : "activityPromotional";
        CommonApi.buildAdvApi(poscode).submit(new RequestBack<ResponseData<HashMap<String, HomeUnit>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<HashMap<String, HomeUnit>> result) {
                // When the code is not success, the server message is shown as a toast and the
                // banner stays empty; onStart and onFailed do nothing.
                if (result.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    if (type.equals("discountNormal")) {
                        advFragment.setDatas(result.getContent().get("normalPromotionalBanner").getItems());
                    }else {
                        advFragment.setDatas(result.getContent().get("activityPromotionalBanner").getItems());
                    }
                } else {
                    CmToast.showLong(PromotionsAreaActivity.this, result.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {

            }
        });

    }


    @OnClick({R.id.iv_btn_back, R.id.iv_btn_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.iv_btn_more:
                // The menu is built on the first tap and reused after that.
                if (shortcutMenu == null)
                    shortcutMenu = new ShortcutMenu(this);
                shortcutMenu.show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (msgBadge != null) {
            msgBadge.unRegister();
        }
    }
}
