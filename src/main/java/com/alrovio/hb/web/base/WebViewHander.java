/*
 * Callback contract through which a web page's start, per-URL loading decision and finish are
 * handed to whoever implements it.
 */
package com.alrovio.hb.web.base;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface WebViewHander {
    void onPageStarted(WebView view, String url, Bitmap favicon);
    boolean shouldUrlLoading(WebView view, String url);
    void onPageFinished(WebView view, String url);
}
