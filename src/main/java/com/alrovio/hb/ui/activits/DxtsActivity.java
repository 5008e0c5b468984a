/*
 * Toggles a single preference stored under "dxts" through SPUtils and shows a brief loading view
 * after each change. initView reads the stored value to set the switch, then a listener writes the
 * new value whenever the user flips it.
 */
package com.alrovio.hb.ui.activits;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.enjoy.xbase.tools.SPUtils;
import com.alrovio.hb.R;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseXActivity;

public class DxtsActivity extends BaseXActivity {
    private TextView dxts_msg;
    private SwitchCompat dxts_switch;

    public static void start(Context context){
        Intent intent=new Intent(context,DxtsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dxts;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        isTopVisible(true);
        setTitleText("消息设置");
    }

    @Override
    protected void initView() {
        super.initView();
        dxts_msg = findViewById(R.id.dxts_msg);
        dxts_switch = findViewById(R.id.dxts_switch);

        dxts_msg.setText("关闭后，"+getString(R.string.app_name)+"将不再根据您的个人偏好来推荐内容");
        // A value of 0, which is also the default when nothing is stored, means on; any other
        // value shows the switch off. The cast expects an int, which matches what the listener
        // writes.
        if((int)SPUtils.get(this,"dxts",0)==0){
            dxts_switch.setChecked(true);
        }else {
            dxts_switch.setChecked(false);
        }
        // The listener is attached after setChecked, so setting the initial state neither writes
        // the preference nor shows the loading view.
        dxts_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    SPUtils.put(DxtsActivity.this,"dxts",0);
                }else {
                    SPUtils.put(DxtsActivity.this,"dxts",1);
                }
                // The preference is written immediately; the loading view is then shown for a
                // fixed 900 ms via a Handler on the current thread's looper.
                showLoadingView();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingView();
                    }
                },900);
            }
        });
    }
}
