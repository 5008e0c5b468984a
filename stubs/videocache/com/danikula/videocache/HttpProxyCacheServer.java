/*
 * Stand-in for AndroidVideoCache (not served by any registry). Kept small: there is no local
 * proxy server. getProxyUrl returns the file:// URL of the cached copy when the whole video is
 * already in the cache, otherwise the original URL (so the player streams it) while a background
 * thread copies the video into the cache for next time. The cache directory is trimmed to
 * maxCacheSize, oldest files first.
 */
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

public class HttpProxyCacheServer {

    private static final long DEFAULT_MAX_SIZE = 512L * 1024 * 1024;

    private final File cacheDir;
    private final long maxCacheSize;
    private final Set<String> loading = new HashSet<>();

    private HttpProxyCacheServer(File cacheDir, long maxCacheSize) {
        this.cacheDir = cacheDir;
        this.maxCacheSize = maxCacheSize;
    }

    /**
     * An uncached URL comes back unchanged, unlike AndroidVideoCache, which returns an address on
     * its local proxy so that the player's own request fills the cache. Here the player and the
     * background copy each download the video, so a video that is not yet cached is fetched twice.
     */
    public String getProxyUrl(String url) {
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url;
        }
        File cached = new File(cacheDir, cacheName(url));
        if (cached.isFile()) {
            // Marks it as recently used for trimming.
            cached.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(cached).toString();
        }
        startCaching(url, cached);
        return url;
    }

    private void startCaching(final String url, final File target) {
        synchronized (loading) {
            if (!loading.add(url)) {
                return;
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    copy(url, target);
                    trim();
                } catch (IOException e) {
                    // Not cached this time; the next call tries again.
                } finally {
                    synchronized (loading) {
                        loading.remove(url);
                    }
                }
            }
        }, "VideoCache").start();
    }

    private void copy(String url, File target) throws IOException {
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            throw new IOException("Cannot create " + cacheDir);
        }
        File part = new File(cacheDir, target.getName() + ".download");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            long length = connection.getContentLengthLong();
            if (length > maxCacheSize) {
                throw new IOException("Larger than the cache");
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
                in.close();
            }
            if (length >= 0 && part.length() != length) {
                throw new IOException("Incomplete download");
            }
            if (!part.renameTo(target)) {
                throw new IOException("Cannot rename " + part);
            }
        } finally {
            connection.disconnect();
            if (part.exists()) {
                part.delete();
            }
        }
    }

    /**
     * Deletes the least recently used files until the cache fits maxCacheSize.
     */
    private synchronized void trim() {
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : files) {
            if (total <= maxCacheSize) {
                break;
            }
            if (file.getName().endsWith(".download")) {
                continue;
            }
            long size = file.length();
            if (file.delete()) {
                total -= size;
            }
        }
    }

    /**
     * MD5 of the URL, keeping the URL's file extension so players can tell the format.
     */
    private static String cacheName(String url) {
        String extension = "";
        String path = Uri.parse(url).getLastPathSegment();
        if (path != null) {
            int dot = path.lastIndexOf('.');
            if (dot >= 0 && path.length() - dot <= 5) {
                extension = path.substring(dot);
            }
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b));
            }
            return name + extension;
        } catch (NoSuchAlgorithmException | IOException e) {
            return String.valueOf(url.hashCode()) + extension;
        }
    }

    public static class Builder {
        private final Context context;
        private long maxCacheSize = DEFAULT_MAX_SIZE;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder maxCacheSize(long maxSize) {
            this.maxCacheSize = maxSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            File base = context.getExternalCacheDir();
            if (base == null) {
                base = context.getCacheDir();
            }
            return new HttpProxyCacheServer(new File(base, "video-cache"), maxCacheSize);
        }
    }
}
