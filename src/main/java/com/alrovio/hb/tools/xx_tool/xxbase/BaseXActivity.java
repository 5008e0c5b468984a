/*
 * Base activity that builds a standard screen: a top placeholder, a title bar with a back button
 * and a right-side slot, and a content area that receives the subclass layout from getLayoutId.
 * onCreateNormal first lets the parent set the shared root layout, then styles the status bar,
 * attaches the content once, and calls initCreate, initView, initListener and initData in that
 * order. Font scaling is pinned to 1.0 through getResources. switchDesktopIcon chooses which of
 * two launcher components is enabled, based on the current date.
 */
package com.alrovio.hb.tools.xx_tool.xxbase;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.alrovio.hb.R;
import com.alrovio.hb.tools.xx_tool.NoDoubleClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class BaseXActivity extends BaseRootActivity {

    private View simple_act_top;//标题占位
    private View simple_act_title;//标题
    private FrameLayout simple_act_lyout;//底部内容
    private TextView simple_titlebar_text;
    private LinearLayout simple_titlebar_back;
    private FrameLayout simple_toolbar_right;

    @Override
    protected void onCreateNormal(Bundle savedInstanceState) {
        // The parent call must come first: it sets the simple_base_hz root, and without it the
        // title and content views below cannot be found.
        super.onCreateNormal(savedInstanceState);
        // Dark status-bar text, and the window resizes when the soft keyboard opens.
        ImmersionBar.with(this).statusBarDarkFont(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        // The null check keeps the content from being added twice if this runs again on the same
        // instance.
        if (simple_act_lyout==null){
            getTitleView();
            //获取内容
            simple_act_lyout.addView(buildContentView());
        }
        initCreate(savedInstanceState);
        initView();
        initListener();
        initData();
    }

    protected void initCreate(Bundle savedInstanceState) {
    }

    private void getTitleView() {
        simple_act_top=findViewById(R.id.simple_act_top);
        simple_act_lyout=findViewById(R.id.simple_act_lyout);
        simple_act_title=findViewById(R.id.simple_act_title);
        simple_toolbar_right=findViewById(R.id.simple_toolbar_right);
        simple_titlebar_back=findViewById(R.id.simple_titlebar_back);
        // Back goes through onBackPressed, so the soft keyboard is hidden just as on a hardware
        // back press; NoDoubleClickListener filters repeated taps.
        simple_titlebar_back.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                BaseXActivity.this.onBackPressed();
            }
        });
        simple_titlebar_text=findViewById(R.id.simple_titlebar_text);
    }

    /**
     * Returning -1 signals that there is no content, and buildContentView then throws.
     */
    protected abstract int getLayoutId();
    @Override
    protected int getLayoutRootId() {
        return R.layout.simple_base_hz;
    }
    //获得真正的activity内容
    protected View buildContentView() {
        if (getLayoutId() == -1) {
            throw new NullPointerException("---------------------------没有找到内容层---------------------------");
        }
        // Inflated with a null parent, so the layout's root params are dropped and the content
        // area's FrameLayout default of MATCH_PARENT both ways applies when it is added.
        return LayoutInflater.from(this).inflate(getLayoutId(),null);
    }
    //设置标题是否显示
    public void isTitleVisible(boolean flag){
        simple_act_title.setVisibility(flag?View.VISIBLE:View.GONE);
    }
    //设置标题文本
    public void setTitleText(String text){
        simple_titlebar_text.setText(text);
    }
    //设置顶部标题占位是否显示
    public void isTopVisible(boolean flag){
        simple_act_top.setVisibility(flag?View.VISIBLE:View.GONE);
    }
    //设置顶部标题占位颜色
    private void setColor(int mcolor){
        simple_act_top.setBackgroundColor(mcolor);
    }
    /**
     * 设置页面右侧的布局
     *
     * @param rightView
     */
    public void setToolbarRightView(View rightView) {
        // A null view is ignored; otherwise any previous right view is replaced and the slot is
        // shown.
        if (rightView != null) {
            simple_toolbar_right.setVisibility(View.VISIBLE);
            simple_toolbar_right.removeAllViews();
            simple_toolbar_right.addView(rightView);
        }
    }

    protected void initView() {
    }
    protected void initListener() {
    }
    protected void initData() {
    }


    @Override
    protected void onPause() {
        super.onPause();

    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        //禁止跟随系统字体变化
        float fontScale = 1.0f;
        // When the font scale is not 1.0 (for example the user picked 1.3), getResources writes
        // 1.0 back into the resources' configuration before the change is passed on.
        if (newConfig.fontScale != fontScale) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }
    //禁止跟随系统字体变化
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        float fontScale = 1.0f;
        // Each call checks the current scale, so a value of 1.3 is reset to 1.0 and sp text sizes
        // stay at their design size.
        if (config.fontScale != fontScale) {
            config.fontScale = fontScale;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }
    public void switchDesktopIcon() {
        // 设置日期格式并解析字符串日期
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Both bounds parse to midnight at the start of their day, and after and before are
            // strict, so the window runs from just after the first midnight up to but not
            // including the end day.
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
            // Both states start as disabled but are used only once needSwitch is set, and that
            // branch overwrites both.
            int newState = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
            boolean needSwitch = false; // 是否需要切换图标

            // 判断当前日期是否在指定时间段内
            if (currentDate.after(startDate) && currentDate.before(endDate)) {
                // 如果当前日期在指定时间段内，检查新图标的状态并启用
                if (pm.getComponentEnabledSetting(newComponentName) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                    // Only the component that should be active is checked; if it is already
                    // enabled nothing is written, even when the other one is enabled too.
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
                // DONT_KILL_APP applies the change without stopping the running process; the old
                // entry is written first, then the new one.
                pm.setComponentEnabledSetting(oldComponentName, oldState, PackageManager.DONT_KILL_APP);
                pm.setComponentEnabledSetting(newComponentName, newState, PackageManager.DONT_KILL_APP);
            }
        } catch (Exception e) {
            // Any exception, such as a date parse failure, is printed and not rethrown.
            e.printStackTrace();
        }
    }
}
