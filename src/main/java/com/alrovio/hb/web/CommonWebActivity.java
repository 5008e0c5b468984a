package com.alrovio.hb.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.alrovio.hb.R;
import com.alrovio.hb.app.Const;
import com.alrovio.hb.web.base.BaseWebActivity;
import com.alrovio.hb.web.intjs.BackJsApp;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A web page with a title bar: agreements, sign-in, points orders, help and every link a banner or
 * page opens. An empty title is replaced by the page's own title once it loads. The page can call
 * back into the app through "japp" (BackJsApp: goBack, openNewUrl, close).
 */
public class CommonWebActivity extends BaseWebActivity {

    /**
     * Hosts of the app's own pages, as its links name them (agreement, help, sign-in, points orders).
     */
    private static final List<String> OWN_HOSTS = Arrays.asList("web.example", "appweb.example", "appweb.shop.example", "shop.example");

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_web_common;
    }

    @Override
    public void loadUrl(WebView webView) {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        TextView tvTitle = findViewById(R.id.tv_title_center);
        if (tvTitle != null && !TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            String host = new URL(url).getHost();
            // Only the app's own pages and its server get the log-in token; an outside site (a
            // banner's, a notification's or a scanned link) does not.
            if (OWN_HOSTS.contains(host) || host.equals(Uri.parse(Const.url_jpf_1).getHost())) {
                initCookie(host);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        setMainUrl(url);
        Map<String, String> extraHeaders = new HashMap<>();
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
