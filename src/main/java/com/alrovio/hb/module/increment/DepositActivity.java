/*
 * Screen for the prepaid zone. onCreateUI sets the layout, binds views with ButterKnife and calls
 * initView. initView sets the title texts, attaches a message badge to the more button, and places
 * an ad banner fragment and a DepositFragment into their containers. The right title text opens
 * IncrementOrderActivity and the back arrow finishes the screen. initData requests ad content and
 * hands the "tieredPoster" items to the banner fragment.
 */
package com.alrovio.hb.module.increment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.alrovio.hb.module.increment.fragment.DepositFragment;
import com.alrovio.hb.ui.base.AdvFragment;
import com.alrovio.hb.views.MsgBadge;

import java.util.HashMap;

/**
 * @Describe 预付款专区
 */
public class DepositActivity extends BaseActivity {

    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;

    /**
     * Kept so that initData's callback can hand banner items to the same instance placed in
     * fragment_adv.
     */
    private AdvFragment advFragment;

    /**
     * No extras are put on the intent, so the screen takes no arguments.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DepositActivity.class);
        context.startActivity(intent);
    }

    // ==============================super function===========================

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_activits_deposit);
        // Binding has to follow setContentView, since the bound views are looked up in the layout
        // it just set; initView then relies on them.
        ButterKnife.bind(this);

        initView();
    }

    // ====================================================================
    // =============================init function==========================

    private void initView() {
        tvTitleCenter.setText("预付款专区");
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("购买历史");

        // The badge hangs off the more button; onDestroy unregisters it.
        msgBadge = new MsgBadge(this, findViewById(R.id.iv_btn_more));
        advFragment = AdvFragment.newInstance();
        // Both fragments go in one transaction, so they are committed together; commit is
        // scheduled rather than run at once, so the fragments are not yet attached when initView
        // returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_adv, advFragment)
                .replace(R.id.fragment_content, DepositFragment.newInstance())
                .commit();
    }

    private void initData() {
        // Asks for ad content with an empty argument; the response content maps string keys to
        // HomeUnit entries.
        CommonApi.buildAdvApi("").submit(new RequestBack<ResponseData<HashMap<String, HomeUnit>>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseData<HashMap<String, HomeUnit>> data) {
                // The server's code decides the outcome: a code equal to CODE_SUCCESS passes the
                // "tieredPoster" entry's items to the banner, and any other code shows the
                // server's message in a long toast.
                if (data.getCode().equals(CommonApi.CODE_SUCCESS)) {
                    advFragment.setDatas(data.getContent().get("tieredPoster").getItems());
                } else {
                    CmToast.showLong(DepositActivity.this, data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {

            }
        });
    }

    // ==================================================================
    // ====================================监听事件===========================

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because msgBadge is assigned only in initView.
        if (msgBadge != null) msgBadge.unRegister();
    }

    @OnClick({R.id.iv_btn_back, R.id.tv_title_right})
    public void onViewClicked(View view) {
        // Back closes this screen; the right title text opens IncrementOrderActivity on top of it.
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.tv_title_right:
                IncrementOrderActivity.start(this);
                break;
        }
    }

    // ==================================================================
}
