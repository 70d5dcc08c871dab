package com.baidu.vod.ui.web.ui;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Base configuration of every web page: JavaScript on, because pages talk to the app through the
 * "Android" bridge and the player page gets script injected.
 */
public class DefaultWebViewConfig implements IWebViewConfig,
		com.baidu.vod.ui.web.IWebViewConfig {

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void config(WebView webView) {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
	}
}
