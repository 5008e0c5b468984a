/*
 * A single OkHttp client, built on the first getInstance, runs each download on OkHttp's threads
 * and streams the body to a file in reads of up to 8192 bytes. Every DownCall callback goes
 * through post to one main-looper Handler, so the callbacks run in posting order: startLoad, then
 * onProgress after each read, then onComplete or onFail.
 */
package com.alrovio.hb.tools;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * File downloads with OkHttp. The download runs in the background; every DownCall callback is
 * delivered on the main thread.
 */
public class HttpOkhUtils {

    /**
     * volatile lets getInstance read the field outside the lock and still see a fully built
     * client.
     */
    private static volatile HttpOkhUtils instance;

    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HttpOkhUtils() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    public static HttpOkhUtils getInstance() {
        if (instance == null) {
            synchronized (HttpOkhUtils.class) {
                if (instance == null) {
                    instance = new HttpOkhUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Downloads url into the file at path (its folders are made; an existing file is replaced).
     * A failed or non-2xx download deletes the partial file and calls onFail.
     */
    public void download(String url, String path, DownCall call) {
        final Request request;
        try {
            // url() throws on text that is not an http or https URL; onFail is then posted alone,
            // with no startLoad.
            request = new Request.Builder().url(url).build();
        } catch (Exception e) {
            post(call::onFail);
            return;
        }
        // Posted before enqueue, so startLoad is queued ahead of every callback of this download.
        post(call::startLoad);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                post(call::onFail);
            }

            @Override
            public void onResponse(Call c, Response response) {
                File file = new File(path);
                try (ResponseBody body = response.body()) {
                    // A non-2xx status fails before the file is opened, so any existing file at
                    // path is left as it was.
                    if (!response.isSuccessful() || body == null) {
                        post(call::onFail);
                        return;
                    }
                    File dir = file.getParentFile();
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();
                    }
                    long total = body.contentLength();
                    long curr = 0;
                    byte[] buf = new byte[8192];
                    // Both streams close before onComplete is posted, so the file is whole when
                    // that callback runs.
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            curr += len;
                            // Final copies for the lambda, which runs later while curr keeps
                            // growing; e.g. reads of 8192, 8192 and 3616 bytes report 8192, 16384
                            // and 20000.
                            final int currNow = (int) curr;
                            final int totalNow = (int) total;
                            post(() -> call.onProgress(currNow, totalNow));
                        }
                        out.flush();
                    }
                    post(call::onComplete);
                } catch (IOException e) {
                    // A read or write failure removes the partial file before onFail.
                    file.delete();
                    post(call::onFail);
                }
            }
        });
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }

    /**
     * Progress of a download. onProgress gets the bytes so far and the total (-1 when unknown).
     */
    public interface DownCall {

        void startLoad();

        void onProgress(int curr, int total);

        void onFail();

        void onComplete();
    }
}
