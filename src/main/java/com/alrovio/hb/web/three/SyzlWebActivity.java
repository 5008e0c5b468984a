/*
 * Web activity that shows the intent's title in a title bar, or hides the bar when no title was
 * passed. It then calls initCookie with the URL's host, records the URL with setMainUrl, and loads
 * it with a Cache-Control: max-age=0 header. loadUrl uses the title views looked up in initView,
 * so initView must run first. It calls showLoadAnim and stopLoadAnim around each page load and
 * exposes BackJsApp to page JavaScript as japp.
 */
package com.alrovio.hb.web.three;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alrovio.hb.R;
import com.alrovio.hb.web.base.BaseWebActivity;
import com.alrovio.hb.web.intjs.BackJsApp;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class SyzlWebActivity extends BaseWebActivity {

    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, SyzlWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Looked up in initView and null until then, so loadUrl depends on that order.
     */
    private View vTitle;
    private TextView tvTitle;

    @Override
    protected void initView() {
        super.initView();
        vTitle = findViewById(R.id.unit_title);
        tvTitle = findViewById(R.id.tv_title_center);

    }

    @Override
    public void loadUrl(WebView webView) {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String title = intent.getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            vTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title + "");
            vTitle.setVisibility(View.VISIBLE);
        }
        String mainUrl = intent.getStringExtra("url");
        try {
            URL url2 = new URL(mainUrl);
            // Only reached when the URL parses; on failure the load still proceeds without this
            // call.
            initCookie(url2.getHost());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        setMainUrl(mainUrl);
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Cache-Control", "max-age=0");
        webView.loadUrl(mainUrl, extraHeaders);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_web_common;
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

    @Override
    public void onReceivedHtmlTitle(String htmlTitle) {
        // Adds nothing to the base behaviour; the title bar text set in loadUrl is not touched
        // here.
        super.onReceivedHtmlTitle(htmlTitle);
    }

    @Override
    public boolean shouldUrlLoading(WebView webView, String url) {
        // Returns false for every URL, replacing whatever decision the base class would make.
        return false;
    }
}
