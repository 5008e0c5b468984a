/*
 * Stand-in for XUpdate (not served by any registry): downloads a file over HTTP into a cache
 * directory and reports progress. Only the download path the app uses is here.
 */
package com.xuexiang.xupdate;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class XUpdate {

    private XUpdate() {
    }

    public static Builder newBuild(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private String apkCacheDir;

        Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder apkCacheDir(String apkCacheDir) {
            this.apkCacheDir = apkCacheDir;
            return this;
        }

        public Downloader build() {
            String dir = apkCacheDir;
            if (TextUtils.isEmpty(dir)) {
                File external = context.getExternalCacheDir();
                dir = (external != null ? external : context.getCacheDir()).getPath();
            }
            return new Downloader(context, new File(dir));
        }
    }

    /**
     * Runs one download per call on its own background thread; the listener is called on the
     * main thread.
     */
    public static class Downloader {
        private static final int BUFFER_SIZE = 8192;
        private final Context context;
        private final File dir;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        Downloader(Context context, File dir) {
            this.context = context;
            this.dir = dir;
        }

        /**
         * No XUpdate setup or registered HTTP service is needed here, because this stub fetches
         * the file itself with HttpURLConnection on a new thread. XUpdate instead downloads
         * through the IUpdateHttpService that the app has to register first.
         */
        public void download(final String url, final OnFileDownloadListener listener) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onStart();
                }
            });
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final File file = fetch(url, listener);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener.onCompleted(file)) {
                                    _XUpdate.startInstallApk(context, file);
                                }
                            }
                        });
                    } catch (final Throwable e) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(e);
                            }
                        });
                    }
                }
            }, "XUpdate-download").start();
        }

        private File fetch(String url, final OnFileDownloadListener listener) throws IOException {
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            String name = Uri.parse(url).getLastPathSegment();
            if (TextUtils.isEmpty(name)) {
                name = "download.apk";
            }
            File target = new File(dir, name);
            File part = new File(dir, name + ".part");
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            try {
                int code = connection.getResponseCode();
                if (code < 200 || code >= 300) {
                    throw new IOException("HTTP " + code + " for " + url);
                }
                final long total = connection.getContentLengthLong();
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(part);
                try {
                    byte[] buffer = new byte[BUFFER_SIZE];
                    long done = 0;
                    float lastReported = -1f;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        if (total > 0) {
                            final float progress = (float) done / total;
                            // Report at most once per percent.
                            if (progress - lastReported >= 0.01f || done == total) {
                                lastReported = progress;
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onProgress(progress, total);
                                    }
                                });
                            }
                        }
                    }
                } finally {
                    out.close();
                    in.close();
                }
            } finally {
                connection.disconnect();
            }
            if (target.exists() && !target.delete()) {
                throw new IOException("Cannot replace " + target);
            }
            if (!part.renameTo(target)) {
                throw new IOException("Cannot rename " + part + " to " + target);
            }
            return target;
        }
    }
}
