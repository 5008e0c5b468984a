/*
 * Web activity that reads a title, URL and back-button flag from the launching intent, calls
 * initCookie with the URL's host, and loads the page with a Cache-Control: max-age=0 header. It
 * calls showLoadAnim when a page starts and stopLoadAnim when it finishes. On finish it also runs
 * a script read from assets and then calls setBtnClick in the page. Page JavaScript reaches
 * BackJsApp under the name japp.
 */
package com.alrovio.hb.web.three;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.enjoy.xbase.tools.AssetsTools;
import com.alrovio.hb.R;
import com.alrovio.hb.web.base.BaseWebActivity;
import com.alrovio.hb.web.intjs.BackJsApp;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class DzfpWebActivity extends BaseWebActivity {

    public static void start(Context context, String title, String url, boolean canBack) {
        Intent intent = new Intent(context, DzfpWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("canBack", canBack);
        context.startActivity(intent);
    }

    /**
     * Stays true when the intent lacks the extra; canBack() hands this value to the base class.
     */
    private boolean canBack = true;

    @Override
    public void loadUrl(WebView webView) {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        canBack = intent.getBooleanExtra("canBack", true);
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.tv_title_center)).setText(title);
        }
        findViewById(R.id.iv_btn_back).setVisibility(canBack ? View.VISIBLE : View.GONE);
        // A URL that fails to parse only skips initCookie; the page load below still runs.
        try {
            URL url2 = new URL(url);
            initCookie(url2.getHost());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        Map<String, String> extraHeaders = new HashMap<>();
        // max-age=0 on the request asks any cache to revalidate rather than serve a stored copy.
        extraHeaders.put("Cache-Control", "max-age=0");
        webView.loadUrl(url, extraHeaders);
    }

    @Override
    protected boolean canBack() {
        return canBack;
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
        // The asset script runs before setBtnClick is invoked, so that call can use whatever the
        // script defines.
        view.loadUrl(this.getClearTitleJs());
        view.loadUrl("javascript:setBtnClick();");
    }

    public String getClearTitleJs() {
        StringBuffer stringBuffer = AssetsTools.getAssetsText(this, "dzfponclick.js");
        if (stringBuffer != null) {
            return stringBuffer.toString();
        }
        // An unreadable asset yields an empty string instead of null.
        return "";
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_web_common;
    }
}
