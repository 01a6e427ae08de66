package com.calvevan.yfoo.fastCloud.ui.setting;

import android.os.Bundle;
import android.webkit.WebView;

import com.calvevan.yfoo.fastCloud.CommonActivity;

/**
 * Shows the page of the "url" extra, the VIP payment page.
 */
public class VipActivity extends CommonActivity {

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
