/*
 * Starts itself with the URL and the showTitle flag as intent extras, then in main() loads that
 * URL into the layout's WebView with JavaScript on. The base main() runs first so the back button
 * works, and the chrome client copies each received page title into the title bar while showTitle
 * holds.
 */
package com.pelbelia.common.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelbelia.common.R;

/** Opens a URL in an in-app web view; with showTitle the title bar shows the page's title. */
public class WebViewActivity extends AbsActivity {

    public static void forward(Context context, String url) {
        // showTitle defaults to true, matching the extra's default read in main().
        forward(context, url, true);
    }

    public static void forward(Context context, String url, boolean showTitle) {
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("url", url).putExtra("showTitle", showTitle));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void main() {
        super.main();
        boolean showTitle = getIntent().getBooleanExtra("showTitle", true);
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a WebViewClient keeps link loads inside this WebView rather than handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (showTitle) {
                    setTitle(title);
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
