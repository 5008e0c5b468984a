/*
 * Downloads an APK with XUpdate into a cache directory and reports state and progress to a
 * callback. When the download finishes, the file is renamed to carry the version string, and its
 * path is kept for getSavePath. Download events are posted through a Handler, so the callback runs
 * on the thread that created this manager.
 */
package com.alrovio.hb.manage;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;
import java.util.Objects;

public class ApkDownManger {

    public static interface IDownBack {
        void onBack(int state, int progress);
    }

    private int state = 0;//0 初始化 ，1 下载中，2 下载完成， 3下载失败
    /**
     * Created with the constructing thread's Looper, so that thread must have one, such as the
     * main thread.
     */
    private Handler handler = new Handler();
    private String downPath;
    private Context context;
    private String savePath;
    private String apkPath;
    private String latestVersion;

    public ApkDownManger(Context context, String downPath, String savePath, String latestVersion) {
        this.context = context;
        this.downPath = downPath;
        this.savePath = savePath;
        this.latestVersion = latestVersion;
    }

    public int getState() {
        return state;
    }

    /**
     * Returns the renamed APK path, not the cache directory; it stays null until a download
     * completes.
     */
    public String getSavePath() {
        return apkPath;
    }

    /**
     * Reports state 1 with progress 0 synchronously before the download starts, so the caller sees
     * the downloading state right away.
     */
    public void startDown(final IDownBack downBack) {
        state = 1;
        downBack.onBack(state, 0);
        XUpdate.newBuild(context)
                .apkCacheDir(savePath)
                .build()
                .download(downPath, new OnFileDownloadListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onProgress(final float progress, long total) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The float progress is truncated to an int, so 42.9 is reported
                                // as 42.
                                downBack.onBack(state, (int) progress);
                            }
                        });

                    }

                    @Override
                    public boolean onCompleted(final File file) {
                        // state is changed before the post, so the queued callback reads the final
                        // value.
                        state = 2;
                        File f1 = file;
                        // Removes ".apk" and appends the version plus ".apk", e.g. app.apk with
                        // version 2.1 becomes app2.1.apk. renameFile returns null only for an
                        // empty path, and requireNonNull turns that into an exception.
                        f1 = Objects.requireNonNull(renameFile(f1.getPath(), f1.getPath().replace(".apk", "") + latestVersion + ".apk"));
                        apkPath = f1.getPath();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                downBack.onBack(state, 0);
                            }
                        });
                        return false;
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        state = 3;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                downBack.onBack(state, 0);
                            }
                        });
                    }
                });
    }


    /**
     * Returns a File for the target path whether or not renameTo succeeded.
     */
    private File renameFile(String fromFile, String toFile) {
        if (TextUtils.isEmpty(fromFile)) {
            return null;
        }
        if (TextUtils.isEmpty(toFile)) {
            return null;
        }
        File fromFile2 = new File(fromFile);
        File toFile2 = new File(toFile);
        fromFile2.renameTo(toFile2);
        return new File(toFile);
    }

}
