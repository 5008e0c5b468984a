/*
 * Confirmation screen shown after a purchase request is published. It sets result code 22 when
 * created and again on its back button. Its other two buttons open MainActivity with argument 0 or
 * 3.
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
import com.alrovio.hb.main.MainActivity;

public class DemandFinishActivity extends BaseActivity {

    @BindView(R.id.tv_title_center) TextView tvTitleCenter;

    /**
     * 跳转到 DemandFinishActivity
     *
     * @param context 上下文
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DemandFinishActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(R.layout.activity_demand_finish);
        ButterKnife.bind(this);
        // Set at creation so leaving by the system back key also reports 22, not only the title
        // back button.
        setResult(22);
        tvTitleCenter.setText("提交成功");
    }

    @OnClick(
            {R.id.iv_btn_back, R.id.tv_btn_home, R.id.tv_btn_about})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_btn_back:
                // The result is set again before finishing from the title back button.
                setResult(22);
                finish();
                break;
            case R.id.tv_btn_home:
                // Starts MainActivity without finishing this screen.
                MainActivity.start(this, 0);
                break;
            case R.id.tv_btn_about:
                MainActivity.start(this, 3);
                break;
        }
    }
}
