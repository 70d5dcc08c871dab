package com.baidu.vod.ui.web.ui;

import android.webkit.WebView;

/**
 * The configuration for WebView
 *
 */
public interface IWebViewConfig {
	
	/**
	 * Config the WebView
	 * 
	 * @param webView WebView to config
	 */
	void config(WebView webView);
}
