package com.alrovio.hb.web.base;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrovio.hb.R;
import com.alrovio.hb.app.MyApp;
import com.alrovio.hb.base.BaseActivity;
import com.alrovio.hb.web.tools.WebTools;

/**
 * Base of the screens that show a web page. The subclass names its layout (provideContentViewId)
 * and loads its address (loadUrl); this class sets up the WebView, routes page events to the
 * WebViewHander methods, hands links that match a native screen to WebTools.filterUrl, passes the
 * login token to the page's host as a cookie and shows a progress bar while a page loads.
 * <p>
 * The layout may hold the WebView itself; when it holds none, the WebView is created here and put
 * into the layout's first empty FrameLayout (activity_web_common keeps one below its title bar).
 * The title bar ids iv_btn_back and tv_title_center are optional.
 */
public abstract class BaseWebActivity extends BaseActivity implements WebViewHander {

    protected WebView webView;
    private ProgressBar progressBar;
    private TextView tvTitle;
    /**
     * Address of the page the screen was opened with; see isMain().
     */
    private String mainUrl;

    protected abstract int provideContentViewId();

    /**
     * Loads the screen's page into the WebView, called once at the end of creation.
     */
    public abstract void loadUrl(WebView webView);

    @Override
    protected void onCreateUI(Bundle savedInstanceState) {
        setContentView(provideContentViewId());
        initView();
        WebTools.initBaseWeb(webView);
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ChromeClient());
        initJavascriptInterface(webView);
        loadUrl(webView);
    }

    /**
     * Finds the views. Subclasses that look up more views call super first.
     */
    protected void initView() {
        View back = findViewById(R.id.iv_btn_back);
        if (back != null) {
            back.setOnClickListener(v -> onBackPressed());
        }
        tvTitle = findViewById(R.id.tv_title_center);
        View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        webView = findWebView(root);
        FrameLayout slot = findEmptyFrame(root);
        if (webView == null) {
            webView = new WebView(this);
            if (slot != null) {
                slot.addView(webView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                ((ViewGroup) findViewById(android.R.id.content)).addView(webView);
            }
        }
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent instanceof FrameLayout) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (3 * getResources().getDisplayMetrics().density));
            parent.addView(progressBar, lp);
        }
    }

    /**
     * Adds the page's JavaScript bridges. None by default.
     */
    protected void initJavascriptInterface(WebView webView) {
    }

    /**
     * Whether the back key first steps back through the pages opened inside the screen. When
     * false, back leaves the screen at once.
     */
    protected boolean canBack() {
        return true;
    }

    /**
     * Puts the login token as a cookie on the given host, so the page knows the user.
     */
    protected void initCookie(String host) {
        if (TextUtils.isEmpty(host)) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String token = MyApp.getInstance().getToken();
        cookieManager.setCookie(host, "token=" + (token == null ? "" : token));
        cookieManager.flush();
    }

    protected void setMainUrl(String url) {
        this.mainUrl = url;
    }

    /**
     * True while the WebView shows the page the screen was opened with (or nothing else yet), so a
     * "back" from the page closes the screen.
     */
    public boolean isMain() {
        if (webView == null || !webView.canGoBack()) {
            return true;
        }
        String current = webView.getUrl();
        return mainUrl != null && mainUrl.equals(current);
    }

    protected void showLoadAnim() {
        if (progressBar != null) {
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    protected void stopLoadAnim() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    /**
     * Links of the app's own screens open those screens instead of loading; other http(s) links
     * load in this WebView; any other scheme is left alone.
     */
    @Override
    public boolean shouldUrlLoading(WebView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        if (WebTools.filterUrl(this, url) != 0) {
            return true;
        }
        return !(url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * The page's own title is shown when the screen was opened without one.
     */
    public void onReceivedHtmlTitle(String htmlTitle) {
        if (tvTitle != null && TextUtils.isEmpty(tvTitle.getText()) && !TextUtils.isEmpty(htmlTitle)
                && !htmlTitle.startsWith("http")) {
            tvTitle.setText(htmlTitle);
        }
    }

    @Override
    public void onBackPressed() {
        if (canBack() && webView != null && !isMain() && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static FrameLayout findEmptyFrame(View view) {
        if (view instanceof FrameLayout && ((FrameLayout) view).getChildCount() == 0) {
            return (FrameLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                FrameLayout found = findEmptyFrame(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return shouldUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return shouldUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            BaseWebActivity.this.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            BaseWebActivity.this.onPageFinished(view, url);
        }
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            onReceivedHtmlTitle(title);
        }
    }
}
