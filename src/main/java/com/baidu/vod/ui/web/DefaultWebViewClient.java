/*
 * Links a WebView's page events to its WebFragment. Each page start schedules a
 * PageLoadTimeoutTask on the main looper, and a page finish cancels it and hides the fragment's
 * loading view. A load error shows the fragment's error view.
 */
package com.baidu.vod.ui.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.vod.VodApplication;

/**
 * 内置浏览webView
 * 
 */
public class DefaultWebViewClient extends WebViewClient {

    /**
     * One Runnable instance is created per client and reused for every page, so a single
     * removeCallbacks cancels every pending post of it.
     */
    private PageLoadTimeoutTask mPageLoadTimeoutTask;

    private Handler mHandler;

    /**
     * Delay in milliseconds, as passed to postDelayed.
     */
    static final int TIME_OUT = 1500;

    protected WebFragment mWebFragment;

    /**
     * Constructs
     * 
     * @param webFragment
     *            WebFragment的引用
     */
    public DefaultWebViewClient(WebFragment webFragment) {
        super();
        this.mWebFragment = webFragment;
        // Bound to the application's main looper, so the timeout task runs on the UI thread
        // whatever thread builds the client.
        this.mHandler = new Handler(VodApplication.getInstance()
                .getMainLooper());
        this.mPageLoadTimeoutTask = new PageLoadTimeoutTask(this);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // Cancelling first keeps the timeout task from firing after a page that has already
        // finished.
        mHandler.removeCallbacks(mPageLoadTimeoutTask);
        mWebFragment.hideLoading();
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Every page start, redirects included, posts another copy of the same task, and all
        // copies are removed together on finish.
        mHandler.postDelayed(mPageLoadTimeoutTask, TIME_OUT);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Only shows the error view. The loading view stays as it is until onPageFinished hides
        // it.
        mWebFragment.showError();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler,
            SslError error) {
        // The base WebViewClient cancels the request on an SSL error, so such pages do not load.
        super.onReceivedSslError(view, handler, error);
    }
}
