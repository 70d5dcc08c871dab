/*
 * Base for configuration decorators that wrap another IWebViewConfig, which subclasses invoke from
 * config to chain settings.
 */
package com.baidu.vod.ui.web.ui;

import android.webkit.WebView;

abstract public class AbstractWebViewConfigDecorator implements IWebViewConfig{
	
	protected IWebViewConfig mWebViewConfig;
	public AbstractWebViewConfigDecorator(final IWebViewConfig decorated){
		mWebViewConfig = decorated;
	}
	
	public abstract void config(WebView webView);
}
