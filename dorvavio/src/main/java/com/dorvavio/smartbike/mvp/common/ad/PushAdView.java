/*
 * Shows the web page at the given URL inside a dialog, which the user closes by tapping outside
 * it.
 */
package com.dorvavio.smartbike.mvp.common.ad;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 以对话框显示推送的网页；点外面或返回键关闭
 */
public class PushAdView extends Dialog {

    public PushAdView(Context context, String url) {
        super(context);
        WebView webView = new WebView(context);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        setContentView(webView);
        setCanceledOnTouchOutside(true);
    }
}
