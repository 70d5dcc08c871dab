package com.baidu.vod.ui.web;

import android.webkit.WebView;

/**
 * webView的配置类
 *
 */
public interface IWebViewConfig {
    /**
     * config
     * WebView的配置
     * 
     * @param webview
     *            要配置的WebView
     */
    void config(WebView webview);

}
