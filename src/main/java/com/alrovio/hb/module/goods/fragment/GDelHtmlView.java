/*
 * Custom view group that shows an HTML fragment in a WebView and opens a tapped image in a zoom
 * popup. iniView configures the WebView found in view_html_view. setUrl wraps the content in a
 * page carrying a script and styles, loads it, and installs a client. Once the page finishes, that
 * client attaches click handlers to every img. A click navigates to a jpfimagepreview: address,
 * which the client catches and turns into an ImageFdPop showing the image source.
 */
package com.alrovio.hb.module.goods.fragment;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alrovio.hb.R;
import com.alrovio.hb.tools.xx_tool.xxbase.BaseHzViewGroup;

public class GDelHtmlView extends BaseHzViewGroup {
    public GDelHtmlView(Context context) {
        super(context);
    }

    public GDelHtmlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GDelHtmlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GDelHtmlView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Assigned in iniView; setUrl dereferences it, so setUrl must not be called before iniView has
     * run.
     */
    WebView view_web;
    @Override
    public  void iniView(){
        super.iniView();
        view_web = (WebView) findViewById(R.id.view_web);
        //如果访问的页面中有JavaScript，则webview必须设置支持Javascript
        view_web.getSettings().setJavaScriptEnabled(true);
        // Images in the loaded HTML are allowed to load over the network.
        view_web.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= 21) {
            view_web.getSettings().setMixedContentMode(0);
        }
        // Single-column layout with overview mode fits the content to the view width. Zoom and the
        // wide viewport are off, so the text keeps the width set by the body padding.
        view_web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
        view_web.getSettings().setLoadWithOverviewMode(true);
        //缩放
        view_web.getSettings().setSupportZoom(false);//不支持缩放
        view_web.getSettings().setUseWideViewPort(false);//不使用宽视口
        view_web.getSettings().setBuiltInZoomControls(false); // 不显示缩放按钮
    }
    /**
     * Despite its name, the argument is HTML body markup, not an address; it is concatenated
     * between the body tags. The img style forces images to full width with proportional height.
     */
    public void setUrl(String content){
        // 点击图片时通过 jpfimagepreview: 链接把图片地址传回
        String html ="<html><head><script>function registerImageClickAction(){ var imgs=document.getElementsByTagName('img'); var length=imgs.length; for(var i=0;i<length;i++){ var img=imgs[i]; img.onclick=function(){ window.location.href='jpfimagepreview:'+this.src} } }</script><style>img{width:100% !important;height:auto}body {font-size:14px;color:666666;padding: 0pt 10px}</style></head><body>" + content+"</body></html>";
        view_web.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

        view_web.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Calls the script's function after the load, so every img present at that moment
                // gets an onclick handler; images added later get none.
                view_web.evaluateJavascript("registerImageClickAction()", null);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any address containing the marker opens the popup with the marker prefix
                // removed, e.g. jpfimagepreview:X becomes X.
                if (url.contains("jpfimagepreview")) {
                    new ImageFdPop(getContext(), url.replace("jpfimagepreview:","")).show();
                }
                // Returning true for every address keeps the WebView from navigating, so ordinary
                // links in the content do nothing when tapped.
                return true;
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_html_view;
    }
}
