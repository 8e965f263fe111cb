/*
 * Shows a web page inside the app. start() puts the url and title into intent extras. onCreate
 * puts that title on the toolbar, sets the WebView's default font size to 10, turns on JavaScript,
 * gives it a WebViewClient and loads the url.
 */
package com.lansanex.player.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lansanex.player.R;
import com.lansanex.player.ui.base.BaseActivity;

public class WebViewActivity extends BaseActivity {

    @Override
    protected int getlayoutResID() {
        return R.layout.activity_webview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarShowFlags(1);
        setToolBarTitle(getIntent().getStringExtra("title"));
        WebView myWebView = (WebView) findViewById(R.id.webview);
        myWebView.getSettings().setDefaultFontSize(10);

        // Setting a WebViewClient keeps links loading inside this WebView instead of handing them
        // to another app.
        myWebView.setWebViewClient(new WebViewClient());
        myWebView.getSettings().setJavaScriptEnabled(true);
        String url = getIntent().getStringExtra("url");
        myWebView.loadUrl(url);
    }

    public static void start(Context context, String url, String title) {
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("url", url).putExtra("title", title));
    }
}
