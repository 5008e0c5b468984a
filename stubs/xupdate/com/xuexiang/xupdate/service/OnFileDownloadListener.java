/*
 * Stand-in for XUpdate (not served by any registry): progress and result of a file download.
 * All calls arrive on the main thread.
 */
package com.xuexiang.xupdate.service;

import java.io.File;

public interface OnFileDownloadListener {

    void onStart();

    /**
     * progress is the downloaded fraction, 0 to 1; total is the size in bytes (-1 if unknown).
     */
    void onProgress(float progress, long total);

    /**
     * Returns true to have the downloaded file installed as an APK right away.
     */
    boolean onCompleted(File file);

    void onError(Throwable throwable);
}
