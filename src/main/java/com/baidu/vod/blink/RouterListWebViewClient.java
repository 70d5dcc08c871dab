/*
 * Serves the sale-page web view of RouterListActivity. On a page error or SSL error it sets
 * saleLoadPending and moves the activity to view state 5, then leaves the rest to the superclass.
 * It also routes each link the page follows.
 */
package com.baidu.vod.blink;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class RouterListWebViewClient extends WebViewClient {
    private final RouterListActivity activity;

    RouterListWebViewClient(RouterListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view,
                                int errorCode, String description, String failingUrl) {
        activity.saleLoadPending = true;
        activity.updateViewForState(5);
        super.onReceivedError(view, errorCode, description,
                failingUrl);
    }


    @Override
    public void onReceivedSslError(WebView view,
                                   SslErrorHandler handler,
                                   SslError error) {
        activity.saleLoadPending = true;
        activity.updateViewForState(5);
        super.onReceivedSslError(view, handler, error);
    }


    // Sale pages stay in the web view, any other link opens externally
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Starts as true, which tells the web view not to load the URL; only the sale branch
        // replaces it with the superclass answer.
        boolean isSuccess = true;
        // equalsIgnoreCase needs the whole URL to match apart from letter case, so an added query
        // string or trailing slash sends the link outside.
        if (url.equalsIgnoreCase("http://sale.example/sale.php")
                || url.equalsIgnoreCase("http://sale-mirror.example/sale.php")) {
            // The WebViewClient default returns false, so the web view loads these two pages
            // itself.
            isSuccess = super.shouldOverrideUrlLoading(view, url);
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            activity.startActivity(intent);
        }
        return isSuccess;
    }

}
