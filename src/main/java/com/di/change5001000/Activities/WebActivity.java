package com.di.change5001000.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.di.change5001000.R;
import com.di.change5001000.parser.AppConfig;

/**
 * Shows the privacy policy page, AppConfig.privacyLink.
 */
public class WebActivity extends Activity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        webView = (WebView) findViewById(R.id.webview);
        // Keeps redirects and links inside this WebView instead of handing them to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(AppConfig.privacyLink);
    }
}
