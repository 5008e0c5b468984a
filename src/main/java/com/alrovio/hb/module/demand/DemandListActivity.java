/*
 * Hosts the user's list of purchase requests in a DemandFragment and lets the user add a new one.
 * The title's right text opens AddDemandActivity with request code 22. When that screen returns,
 * onActivityResult asks the same fragment instance to reload.
 */
package com.alrovio.hb.module.demand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alrovio.hb.R;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.module.demand.fragment.DemandFragment;

public class DemandListActivity extends BaseActivity {

    @BindView(R.id.tv_title_center) TextView tvTitleCenter;
    @BindView(R.id.tv_title_right) TextView tvTitleRight;

    /**
     * Kept so onActivityResult can call refreshData on the instance placed in fragment_content.
     */
    private DemandFragment demandFragment;

    /**
     * 跳转到 DemandListActivity
     *
     * @param context 上下文
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DemandListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_demand);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitleCenter.setText("我的求购");
        tvTitleRight.setText("添加");
        demandFragment = DemandFragment.newInstance();
        // replace puts the fragment into fragment_content, swapping out anything already there.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, demandFragment).commit();
    }

    @OnClick(
            {R.id.iv_btn_back, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.tv_title_right://添加
                AddDemandActivity.start(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so the list reloads whatever result code
        // AddDemandActivity returns, including after a plain back press.
        if (requestCode == 22) {
            if (requestCode == 22) {
                demandFragment.refreshData();
            }
        }
    }
}
