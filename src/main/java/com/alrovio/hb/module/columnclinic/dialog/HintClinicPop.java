/*
 * Shows a fixed notice layout with auto-hide turned off. Its only action is the confirm button,
 * which reports the value 1 to the listener held by the base popup. The popup does not hide itself
 * here.
 */
package com.alrovio.hb.module.columnclinic.dialog;

import android.app.Activity;

import com.alrovio.hb.R;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseXPopup;

public class HintClinicPop extends BaseXPopup {

    public HintClinicPop(Activity activity) {
        super(activity, 2);
        setAutoHide(false);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_btn_sure).setOnClickListener(v -> getListener().onCallback(1));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_layout_clinic_no;
    }

    @Override
    protected void initData() {

    }
}
