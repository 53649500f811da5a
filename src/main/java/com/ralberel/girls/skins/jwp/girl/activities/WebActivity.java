/*
 * Uses a WebView created in code as its whole content and fills it from one of two sources, chosen
 * by the intent extras.
 */
package com.ralberel.girls.skins.jwp.girl.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.ralberel.girls.skins.jwp.girl.utils.htmls.PrivatePolicy;

/**
 * Shows the privacy policy (extra type "private") or the assets HTML page named by the extra
 * "html".
 */
public class WebActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // Comparing from the literal means a missing "type" extra does not throw; it falls through
        // to the asset branch.
        if ("private".equals(getIntent().getStringExtra("type"))) {
            // The policy HTML is built in memory and given no base URL, so relative links inside
            // it have no base to resolve against.
            webView.loadDataWithBaseURL(null, PrivatePolicy.getText(this), "text/html", "UTF-8", null);
        } else {
            webView.loadUrl("file:///android_asset/" + getIntent().getStringExtra("html"));
        }
    }
}
