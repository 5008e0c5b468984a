/*
 * Keeps one shared record of whether the installed app must or may update. getVersion asks the
 * server, and handleVersionInfo compares the returned minimum and newest version codes with the
 * installed versionCode, then stores the resulting AppVersion and the time of the check.
 * checkVersion decides whether to reuse that stored result or ask again, needShow limits how often
 * a non-forced prompt is offered, and reset clears both timers.
 */
package com.alrovio.hb.manage;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.enjoy.xbase.qk.bean.ERR;
import com.enjoy.xbase.qk.impi.RequestBack;
import com.alrovio.hb.app.MyApp;
import com.alrovio.hb.bean.base.ResponseData;
import com.alrovio.hb.bean.common.LastVersion;
import com.alrovio.hb.dao.CommonApi;

public class VersionManager {

    /**
     * 60,000 ms; a source-1 check within this long of the last successful one reuses the stored
     * result.
     */
    private static final long intervalCheck = 1000 * 60;//一分钟
    /**
     * Set only when a server answer is handled; while it is 0, now minus it always exceeds the
     * interval, so a source-1 call fetches.
     */
    private long checkTime = 0;
    private long showTime;
    private static VersionManager instance = new VersionManager();
    private AppVersion appVersion;

    public static VersionManager getInstance() {
        return instance;
    }

    private VersionManager() {
    }

    /**
     * Example: a non-forced result stored at t is handed back at once, on the caller's thread, to
     * a source-1 call at t+30 s, but a call at t+61 s asks the server again; every other source
     * value always asks.
     */
    public void checkVersion(int from, CallBack callBack) {
        if (from == 1) {//距上次检测小于intervalCheck且非强制更新时不重新检测
            // A missing result counts as forced, so the cache never passes null to onBack, and a
            // forced result is always refreshed.
            boolean isForce = appVersion == null || appVersion.forced;
            if (System.currentTimeMillis() - checkTime > intervalCheck || isForce) {
                getVersion(callBack);
            } else {
                callBack.onBack(appVersion);
            }
        } else {//其他来源始终检测
            getVersion(callBack);
        }
    }

    public long getCheckTime() {
        return checkTime;
    }

    /**
     * onBack is called only for a "000000" response with content; other codes and an empty answer
     * pass the server message to onFail, and transport errors pass a fixed network message.
     */
    private void getVersion(CallBack callBack) {
        CommonApi.buildVersionApi().submit(new RequestBack<ResponseData<LastVersion>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(ResponseData<LastVersion> data) {
                if (data.getCode().equals(CommonApi.CODE_SUCCESS) && data.getContent() != null) {
                    handleVersionInfo(data.getContent(), callBack);
                } else {
                    callBack.onFail(data.getMessage());
                }
            }

            @Override
            public void onFailed(ERR err) {
                callBack.onFail("版本检查失败，请检查网络是否通畅");
            }
        });
    }

    /**
     * Example with installed code 10: minVersion 12 gives forced and update; minVersion 8 with
     * newVersion 11 gives update only; newVersion 10 gives update false and leaves the download
     * fields at their defaults.
     */
    private void handleVersionInfo(LastVersion lastVersion, CallBack callBack) {
        AppVersion appVersion = new AppVersion();
        // getVersionCode yields 0 when the package lookup fails, so any positive minVersion then
        // forces the update.
        if (lastVersion.getMinVersion() > getVersionCode(MyApp.getInstance())) {
            appVersion.forced = true;
        } else {
            appVersion.forced = false;
        }

        if (appVersion.forced) {
            appVersion.versionCode = lastVersion.getNewVersion();
            appVersion.update = true;
            appVersion.downurl = lastVersion.getUrl();
            appVersion.hint = lastVersion.getDescription();
            appVersion.latestVersion = lastVersion.getLatestVersion();
        } else {
            if (lastVersion.getNewVersion() > getVersionCode(MyApp.getInstance())) {
                appVersion.versionCode = lastVersion.getNewVersion();
                appVersion.update = true;
                appVersion.downurl = lastVersion.getUrl();
                appVersion.hint = lastVersion.getDescription();
                appVersion.latestVersion = lastVersion.getLatestVersion();
            } else {
                appVersion.update = false;
            }
        }

        // checkTime moves only here, so a failed request leaves both the old result and the old
        // one-minute window in place.
        this.appVersion = appVersion;
        checkTime = System.currentTimeMillis();
        callBack.onBack(this.appVersion);
    }

    /**
     * Forced results are shown on every call; otherwise true comes at most once per ten minutes,
     * and returning true records the time, so each true answer uses up that window. The update
     * flag is not checked.
     */
    public boolean needShow() {
        if (appVersion == null) {
            return false;
        } else {
            if (appVersion.forced) {
                return true;
            } else {
                if (System.currentTimeMillis() - showTime > 1000 * 60 * 10) {
                    showTime = System.currentTimeMillis();
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * The stored AppVersion is kept; with both timers at 0 the next source-1 check fetches and the
     * next needShow returns true.
     */
    public void reset() {
        checkTime = 0;
        showTime = 0;
    }

    public static int getVersionCode(Context context) {
        PackageManager manager;
        PackageInfo info = null;
        manager = context.getApplicationContext().getPackageManager();
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int code = info == null ? 0 : info.versionCode;
        return code;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public interface CallBack {
        void onBack(AppVersion appVersionItem);

        void onFail(String msg);
    }


    public class AppVersion {
        public boolean forced;
        public boolean update;
        public long versionCode;
        public String downurl;
        public String hint;
        public String latestVersion;
    }

    public static String getVersionName(Context context) {
        PackageManager manager;
        PackageInfo info = null;
        manager = context.getApplicationContext().getPackageManager();
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String name = info == null ? "" : info.versionName;
        return name;
    }

    public AppVersion getAppVersion() {
        return appVersion;
    }
}
