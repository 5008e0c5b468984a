package com.alrovio.hb.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;
import com.alrovio.hb.manage.MyActivitys;
import com.alrovio.hb.views.MsgBadge;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Base of the screens that build their own page: onCreate only does the bookkeeping and then hands
 * over to onCreateUI, where the subclass calls setContentView itself (each layout carries its own
 * title bar). Unlike BaseRootActivity/BaseXActivity there is no wrapping layout, no title bar and
 * no loading overlay here.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * This activity as a Context, set before onCreateUI runs.
     */
    protected Context mCtx;

    /**
     * The message badge of screens with a "more" button. Subclasses create it and unregister it in
     * onDestroy.
     */
    protected MsgBadge msgBadge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCtx = this;
        // Kept in the open-activity stack so that log-out and forced re-login can close it.
        MyActivitys.addActivity(this);
        onCreateUI(savedInstanceState);
    }

    /**
     * The subclass's whole setup: setContentView, view binding and the first requests.
     */
    protected abstract void onCreateUI(Bundle savedInstanceState);

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyActivitys.removeActivity(this);
    }

    /**
     * Enables one of two launcher components and disables the other, depending on the date window.
     * Both names must be declared activities or aliases. Same logic and dates as
     * BaseXActivity.switchDesktopIcon.
     */
    public void switchDesktopIcon() {
        // 设置日期格式并解析字符串日期
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date startDate = dateFormat.parse("2022-10-24");
            Date endDate = dateFormat.parse("2022-11-13");
            Date currentDate = new Date();

            // 旧图标的 ComponentName
            ComponentName oldComponentName = new ComponentName(this, "com.alrovio.hb.ui.activits.start.SplashActivity");

            // 新图标的 ComponentName
            ComponentName newComponentName = new ComponentName(this, getPackageName() + ".newSplashActivity");

            // 获取 PackageManager
            PackageManager pm = getPackageManager();

            // 旧图标与新图标各自要设置的状态
            int oldState = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
            int newState = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
            boolean needSwitch = false; // 是否需要切换图标

            // 判断当前日期是否在指定时间段内
            if (currentDate.after(startDate) && currentDate.before(endDate)) {
                // 如果当前日期在指定时间段内，检查新图标的状态并启用
                if (pm.getComponentEnabledSetting(newComponentName) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                    oldState = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
                    newState = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
                    needSwitch = true;
                }
            } else {
                // 如果当前日期不在指定时间段内，检查旧图标的状态并启用
                if (pm.getComponentEnabledSetting(oldComponentName) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                    oldState = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
                    newState = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
                    needSwitch = true;
                }
            }

            // 如果需要切换图标，则执行切换
            if (needSwitch) {
                pm.setComponentEnabledSetting(oldComponentName, oldState, PackageManager.DONT_KILL_APP);
                pm.setComponentEnabledSetting(newComponentName, newState, PackageManager.DONT_KILL_APP);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
