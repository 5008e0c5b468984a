/*
 * Full-screen view of one shipment's trace list, which arrives through the Intent and is handed to
 * an ExpressDelListView from the layout.
 */
package com.alrovio.hb.module.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alrovio.hb.R;
import com.alrovio.hb.module.order.adapter.ExpListBean;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseXActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 物流详情；
 */
public class ExpressDelActivity extends BaseXActivity {

    private ExpressDelListView exp_list_view;

    private List<ExpListBean> Traces;

    public static void start(Context context, List<ExpListBean> listBean) {
        Intent starter = new Intent(context, ExpressDelActivity.class);
        // The list must be Serializable or this cast throws. The extra key must match the one read
        // in initCreate.
        starter.putExtra("Traces", (Serializable) listBean);
        context.startActivity(starter);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        isTopVisible(true);
        setTitleText("物流详情");
        // Unchecked cast back to the list stored by start; it is null if the activity was launched
        // without that extra.
        this.Traces = (List<ExpListBean>) getIntent().getSerializableExtra("Traces");
    }

    @Override
    protected void initView() {
        super.initView();
        this.exp_list_view = findViewById(R.id.exp_list_view);
        this.exp_list_view.setList(Traces);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_express_del;
    }
}
