package com.baidu.vod.ui.web.page;

import android.webkit.WebView;

/**
 * Interface for the custom processing when meets different page urls.
 */
public interface IWebPage {
    /**
     * Called when the page could not be loaded.
     */
    void onError(WebView view, int errorCode, String description);

    /**
     * This IWebPage only be called when document was loaded.
     */
    void onPageFinished(WebView view, String url);

    /**
     * This IWebPage will be called once the document start to load.
     */
    void onPageStarted(WebView view, String url);

    /**
     * Notify the host application that the current page progress has changed.
     *
     * @param view     The WebView that initiated the callback.
     * @param progress Current page loading progress.
     */
    void onProgressChanged(WebView view, long progress);

    /**
     * Callback for document title changed events.
     */
    void onReceiveTitle(WebView view, String title);

    /**
     * The IWebPage will be released, implement IWebPage should handle release job such as remove js message handlers.
     */
    void release();

    /**
     * Register url handling. Give the host application a chance to handle the url itself.
     */
    boolean shouldOverrideUrl(WebView view, String url);
}
