package com.alrovio.hb.app;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.alrovio.hb.manage.IDataProcessor;
import com.alrovio.hb.manage.VideoCache;
import com.enjoy.xbase.qk.model.CommonModel;
import com.enjoy.xbase.toast.ToastUtils;

/**
 * The application: log-in state (the token, kept in the preferences), the user id, the app
 * status that BaseRootActivity checks, and the activity in front. It installs the app's
 * IDataProcessor in the network layer.
 */
public class MyApp extends Application {
    private static MyApp instance;
    private SharedPreferences sp;
    private String userId;
    /** -1 until the first screen sets 2 (normal); BaseRootActivity restarts the app on -1. */
    private int appStatus = -1;
    private Activity currentActivity;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sp = getSharedPreferences("user", MODE_PRIVATE);
        // every request of the app goes through the shared parameters and response checks
        CommonModel.setDataProcessor(new IDataProcessor());
        ToastUtils.init(this);
        VideoCache.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) currentActivity = null;
            }
        });
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    public String getToken() {
        return sp.getString("token", "");
    }

    public void setToken(String token) {
        sp.edit().putString("token", token == null ? "" : token).apply();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId_2() {
        return userId;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }
}
