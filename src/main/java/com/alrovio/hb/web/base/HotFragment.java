/*
 * Shows one web page in an embedded WebView without ever letting it navigate away. Every link the
 * page follows goes to openLink, which returns true in each case, so the WebView never loads a
 * link itself. setUrl stores the address and calls load, which puts the login token as a cookie on
 * the address's host before loading. onCreateView also calls load, so an address set before the
 * view exists is loaded once the view is created. onDestroyView destroys the WebView and clears
 * the field, after which setUrl only stores the address.
 */
package com.alrovio.hb.web.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.alrovio.hb.R;
import com.alrovio.hb.app.MyApp;
import com.alrovio.hb.web.CommonWebActivity;
import com.alrovio.hb.web.tools.WebTools;

import java.net.URL;

/**
 * A web page embedded in the home page (the theme page the server may configure). Links of the
 * app's own screens open those screens; other links open in a CommonWebActivity, so the home page
 * keeps its page.
 */
public class HotFragment extends Fragment {

    private WebView webView;
    private String url;

    public static HotFragment newInstance() {
        Bundle args = new Bundle();
        HotFragment fragment = new HotFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hot, container, false);
        webView = view.findViewById(R.id.wv_hot);
        WebTools.initBaseWeb(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return openLink(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return openLink(request.getUrl().toString());
            }
        });
        load();
        return view;
    }

    /**
     * Sets the page address; it loads at once when the view exists, otherwise when it is created.
     * The same address is not reloaded.
     */
    public void setUrl(String url) {
        // Skips only when the address is unchanged and the WebView has already loaded something;
        // while getUrl is still null, the same address is loaded again.
        if (TextUtils.equals(this.url, url) && webView != null && webView.getUrl() != null) {
            return;
        }
        this.url = url;
        load();
    }

    private void load() {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        // If the address cannot be parsed, new URL throws; the error is only printed, and the page
        // still loads, just without the cookie.
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            String token = MyApp.getInstance().getToken();
            cookieManager.setCookie(new URL(url).getHost(), "token=" + (token == null ? "" : token));
        } catch (Exception e) {
            e.printStackTrace();
        }
        webView.loadUrl(url);
    }

    private boolean openLink(String link) {
        // getContext is null once the fragment is detached; the link is then swallowed.
        if (TextUtils.isEmpty(link) || getContext() == null) {
            return true;
        }
        // A non-zero result from filterUrl means the link opened a screen of the app.
        if (WebTools.filterUrl(getContext(), link) != 0) {
            return true;
        }
        // Links with any scheme other than http(s) are dropped, because the method still returns
        // true.
        if (link.startsWith("http://") || link.startsWith("https://")) {
            CommonWebActivity.start(getContext(), "", link);
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
