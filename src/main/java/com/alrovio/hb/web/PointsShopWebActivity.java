/*
 * start passes the page address as the "url" extra. loadUrl reads it back, sets the fixed title,
 * gives the page's host the login cookie through initCookie and loads the page with a no-cache
 * header. onPageStarted and onPageFinished show and stop the load animation around each page load,
 * after the base class's own handling.
 */
package com.alrovio.hb.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.alrovio.hb.R;
import com.alrovio.hb.web.base.BaseWebActivity;
import com.alrovio.hb.web.intjs.BackJsApp;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * The points mall web page ("积分商城"). The page is logged in through the token cookie and moves
 * between its own pages; back steps through them before leaving, and the page can leave through
 * "japp" (BackJsApp).
 */
public class PointsShopWebActivity extends BaseWebActivity {

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, PointsShopWebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_web_common;
    }

    @Override
    public void loadUrl(WebView webView) {
        TextView tvTitle = findViewById(R.id.tv_title_center);
        if (tvTitle != null) {
            tvTitle.setText("积分商城");
        }
        // With no url extra the title is still set, but no cookie is set and nothing loads.
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // A malformed address skips the cookie step and only prints the stack trace; the load
            // still goes ahead.
            initCookie(new URL(url).getHost());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        setMainUrl(url);
        Map<String, String> extraHeaders = new HashMap<>();
        // max-age=0 asks for the page to be revalidated with the server instead of being served
        // from cache.
        extraHeaders.put("Cache-Control", "max-age=0");
        webView.loadUrl(url, extraHeaders);
    }

    @Override
    protected void initJavascriptInterface(WebView webView) {
        webView.addJavascriptInterface(new BackJsApp(this, webView), "japp");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        showLoadAnim();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        stopLoadAnim();
    }
}
