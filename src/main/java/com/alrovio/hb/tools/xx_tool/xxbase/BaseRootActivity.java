/*
 * Base activity that locks portrait orientation, tracks each instance in MyActivitys, and wraps
 * every content layout in a frame with a loading overlay on top. onCreate is final: it records app
 * status 2, reads the status back, and either restarts through the splash screen or runs
 * onCreateNormal, which sets the root layout and can register for event-bus messages. The resume,
 * pause and destroy hooks run only while the status is 2. Unregistering from the bus happens in
 * onDestroy under the same check that guarded registering.
 */
package com.alrovio.hb.tools.xx_tool.xxbase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;
import com.alrovio.hb.R;
import com.alrovio.hb.app.MyApp;
import com.alrovio.hb.base.loading.BaseLoadingView;
import com.alrovio.hb.manage.MyActivitys;
import com.alrovio.hb.tools.xx_tool.event.MsgEvent;
import com.alrovio.hb.tools.xx_tool.event.MyEvent;
import com.alrovio.hb.ui.activits.start.SplashActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseRootActivity extends AppCompatActivity {

    /**
     * Created by buildLoadingView during setContentView; the show and hide methods assume it
     * exists, so a root layout must have been set first.
     */
    private BaseLoadingView mBaseLoadingView;
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate, ahead of any content being set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        MyActivitys.addActivity(BaseRootActivity.this);
        //保存全局变量
        MyApp.getInstance().setAppStatus(2);
        //根据全局变量的状态决定生命周期
        int status = MyApp.getInstance().getAppStatus();
        // Case -1 sends the user back through the splash screen, 2 runs the normal setup, and any
        // other value runs neither.
        switch (status) {
            case -1: //非正常状态下重启应用
                restartApp();
                break;
            case 2: //正常状态
                onCreateNormal(savedInstanceState);
                break;
        }
    }
    protected void onCreateNormal(Bundle savedInstanceState){
        int layoutRootId = 0;
        layoutRootId = getLayoutRootId();
        // A root id of 0 or less skips setContentView, which leaves no content and no loading
        // overlay.
        if (layoutRootId > 0) {
            setContentView(layoutRootId);
        }
        if (isRegisterEventBus()) {
            MyEvent.register(this);
        }
    }
    protected abstract int getLayoutRootId();
    /**
     * 说白了 就是再加一层
     */
    @Override
    public void setContentView( int layoutId) {
        // Inflating with a null parent drops each inflated layout's own root params; both children
        // are instead given MATCH_PARENT (-1) in both directions.
        View basea = LayoutInflater.from(this).inflate(R.layout.simple_base,null);
        FrameLayout simple_base_content = basea.findViewById(R.id.simple_base_content);
        simple_base_content.addView(LayoutInflater.from(this).inflate(layoutId, null),new FrameLayout.LayoutParams(-1,-1));
        // Added after the content, so it is drawn above it and covers the whole frame.
        simple_base_content.addView(buildLoadingView(),new FrameLayout.LayoutParams(-1,-1));
        super.setContentView(basea);
    }
    protected boolean isRegisterEventBus() {
        return false;
    }
    /**
     * 全局消息接收
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(MsgEvent event) {

    }
    protected BaseLoadingView buildLoadingView() {
        mBaseLoadingView = new BaseLoadingView(this);
        // The overlay starts with click interception on and is then hidden.
        InterceptClick(true);
        hideLoadingView();
        return mBaseLoadingView;
    }

    /**
     *
     * @param flag 是否拦截点击
     */
    public void InterceptClick(boolean flag){
        if (mBaseLoadingView != null) {
            mBaseLoadingView.InterceptClick(flag);
        }
    }

    /**
     * 显示加载页面
     */
    public void showLoadingView() {
        if (mBaseLoadingView.getVisibility() != View.VISIBLE) {
            mBaseLoadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏加载页面
     */
    public void hideLoadingView() {
        if (mBaseLoadingView.getVisibility() == View.VISIBLE) {
            // Hidden with INVISIBLE rather than GONE; a call while it is already hidden does
            // nothing.
            mBaseLoadingView.setVisibility(View.INVISIBLE);
        }
    }
    public void showLoadingView(boolean flag){
        // The interception flag is applied only when the overlay goes from hidden to shown; if it
        // is already visible the flag is ignored.
        if (mBaseLoadingView.getVisibility() != View.VISIBLE) {
            InterceptClick(flag);
            mBaseLoadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics agent is told of every resume and pause, whatever the app status.
        MobclickAgent.onResume(this);
        if (MyApp.getInstance().getAppStatus() == 2) {  //如果应用没有被异常初始化
            onResumeNormal();
        }
    }

    protected void onResumeNormal() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (MyApp.getInstance().getAppStatus() == 2) {  //如果应用没有被异常初始化
            onPauseNormal();
        }
    }

    protected void onPauseNormal() {

    }

    /**
     * 返回时隐藏软键盘
     */
    @Override
    public void onBackPressed() {
        // The keyboard is hidden after the default back handling, using whichever view still holds
        // focus.
        super.onBackPressed();
        hideSoftKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed from MyActivitys whatever the status, matching the unconditional add in
        // onCreate.
        MyActivitys.removeActivity(this);
        if (MyApp.getInstance().getAppStatus() == 2) {  //如果应用没有被异常初始化
            onDestroyNormal();
            if (this.isRegisterEventBus()) {
                MyEvent.unregister(this);
            }
        }
    }

    protected void onDestroyNormal() {

    }

    @Override
    public <E extends View> E findViewById(@IdRes int id) {
        return super.findViewById(id);
    }

    /**
     * 重启应用
     */
    protected void restartApp() {
        // A new splash activity is started and this one finished, so the app starts over from the
        // splash screen.
        Intent i = new Intent(this, SplashActivity.class);
        startActivity(i);
        this.finish();
    }
    public void hideSoftKeyboard(Activity activity){
        View currentFocus = activity.getCurrentFocus();
        // With no focused view there is nothing to hide; otherwise the focused view's window token
        // tells the input manager which window to act on.
        if (currentFocus != null){
            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }
}
