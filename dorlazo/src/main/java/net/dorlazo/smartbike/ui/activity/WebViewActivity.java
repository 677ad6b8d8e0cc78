/*
 * Opened by WalletActivity.jumpToWebView, which puts both extras. The title and URL are read only
 * in onCreate, and the WebView is found by id there rather than kept in a field.
 */
package net.dorlazo.smartbike.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import net.dorlazo.smartbike.R;

/**
 * 描述: 网页: 标题栏显示 tool_bar_title, 页面加载 web_url
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initToolBarWithBackAction((Toolbar) findViewById(R.id.toolbar_web_view), getIntent().getStringExtra("tool_bar_title"));
        ((WebView) findViewById(R.id.web_view)).loadUrl(getIntent().getStringExtra("web_url"));
    }
}
