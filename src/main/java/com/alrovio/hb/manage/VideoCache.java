/*
 * Builds one shared HttpProxyCacheServer capped at 60 MB on the first init call; getInstance
 * returns null until init has run.
 */
package com.alrovio.hb.manage;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

public class VideoCache {

    private static HttpProxyCacheServer instance;

    /**
     * 初始化视频缓存
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new HttpProxyCacheServer.Builder(context)
                    .maxCacheSize(60 * 1024 * 1024)    //最大60m存储
                    .build();
        }
    }

    public static HttpProxyCacheServer getInstance() {
        return instance;
    }

}
