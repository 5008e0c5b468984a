/*
 * Bridge object for page JavaScript that lets the page go back, open a URL in a new
 * CommonWebActivity, or close its activity. Each method only schedules its work with webView.post,
 * so the activity and WebView are touched on the view's thread rather than on the JavaScript
 * bridge thread that calls these methods.
 */
package com.alrovio.hb.web.intjs;

import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alrovio.hb.R;
import com.alrovio.hb.web.CommonWebActivity;
import com.alrovio.hb.web.base.BaseWebActivity;

public class BackJsApp {
    private static final String TAG = "JsObject";

    private BaseWebActivity activity;
    private WebView webView;
    public BackJsApp(BaseWebActivity activity, WebView webView){
        this.activity = activity;
        this.webView = webView;
    }

    @JavascriptInterface
    public void goBack(){
        Log.i(TAG, "goBack:");
        webView.post(new Runnable() {
            public void run(){
                // A main activity is finished outright, even when the WebView still has history.
                if (activity.isMain()) {
                    activity.finish();
                    return;
                }
                // Otherwise history is popped first, and the activity closes only once no history
                // is left.
                if (webView.canGoBack()){
                    webView.goBack();
                    return;
                }
                activity.finish();
            }
        });

    }

    @JavascriptInterface
    public void openNewUrl(final String url){
        Log.i(TAG, "goBack:");
        webView.post(new Runnable() {
            public void run(){
                // The new page always gets the app name as its title.
                CommonWebActivity.start(activity, activity.getString(R.string.app_name), url);
            }
        });
    }

    @JavascriptInterface
    public void close() {
        Log.i(TAG, "goBack:");
        webView.post(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }
}
