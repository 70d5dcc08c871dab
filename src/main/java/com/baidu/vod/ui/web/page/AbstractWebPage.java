package com.baidu.vod.ui.web.page;

import android.webkit.WebView;

import com.baidu.vod.ui.web.ui.WebFragment;

/**
 * The base class of all of WebPage classes
 */
public abstract class AbstractWebPage implements IWebPage {

    protected final String mUrl;
    /**
     * Set by setWebFragment; null again after release.
     */
    protected WebFragment mWebFragment;

    /**
     * Construct instance with source url
     *
     * @param url url
     */
    public AbstractWebPage(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public WebFragment getWebFragment() {
        return mWebFragment;
    }

    @Override
    public void onError(WebView view, int errorCode, String description) {
        // do nothing
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // do nothing
    }

    @Override
    public void onPageStarted(WebView view, String url) {
        // do nothing
    }

    @Override
    public void onProgressChanged(WebView view, long progress) {
        // do nothing
    }

    @Override
    public void onReceiveTitle(WebView view, String title) {
        // do nothing
    }

    @Override
    public void release() {
        // Runs before the fragment is dropped, because subclasses use mWebFragment to unregister
        // their handlers.
        removeJsHandler();
        mWebFragment = null;
    }

    public void setWebFragment(WebFragment fragment) {
        mWebFragment = fragment;
    }

    /**
     * Always returns true, so the WebView never loads a url itself; unhandled urls go through the
     * fragment, or are dropped when none is attached.
     */
    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        if (!onShouldOverrideUrl(view, url)) {
            // Let the fragment load the url
            if (mWebFragment != null) {
                mWebFragment.loadUrl(url);
            }
        }
        return true;
    }

    /**
     * Actual page implementation should handle the url
     *
     * @param view view
     * @param url  request url
     * @return If the url is handle, return true; or false if the url was not handled
     */
    protected abstract boolean onShouldOverrideUrl(WebView view, String url);

    protected abstract void removeJsHandler();
}
