package com.baidu.vod.ui;

import android.webkit.WebView;

import com.baidu.vod.util.network.NetworkException;

/**
 * Loads pages into a web view; when there is no network the callback runs instead of the load.
 */
public class VodWebViewAdapter implements IVodWebViewAdapter {
    private final WebView webView;

    public VodWebViewAdapter(WebView webView) {
        this.webView = webView;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void loadUrl(String url, Runnable loginCallback) {
        if (new NetworkException(webView.getContext()).checkNetworkExceptionNoTip()) {
            webView.loadUrl(url);
        } else if (loginCallback != null) {
            loginCallback.run();
        }
    }

    @Override
    public void reload(Runnable loginCallback) {
        loadUrl(webView.getUrl(), loginCallback);
    }
}
