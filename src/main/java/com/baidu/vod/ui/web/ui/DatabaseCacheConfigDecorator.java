/*
 * Turns on DOM storage, database and app cache storage in a WebView's settings and places their
 * files in app-private directories. It then passes the WebView on to the wrapped configuration, so
 * that configuration runs last and can override any of these values.
 */
package com.baidu.vod.ui.web.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.baidu.vod.VodApplication;

public class DatabaseCacheConfigDecorator extends AbstractWebViewConfigDecorator{
	
	private final long cacheSize;
	public DatabaseCacheConfigDecorator(final IWebViewConfig decorated) {
		// Default app cache limit: 10 * 1024 * 1024 = 10485760 bytes (10 MiB).
		this(decorated, 10 * 1024 * 1024);
	}

	public DatabaseCacheConfigDecorator(final IWebViewConfig decorated, final long cacheSize) {
		super(decorated);
		this.cacheSize = cacheSize;
	}

	@SuppressLint("NewApi") @Override
	public void config(final WebView webView) {
		WebSettings webSettings = webView.getSettings();
		webSettings.setDomStorageEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setDatabaseEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        

		webSettings.setAppCacheEnabled(true);
		webSettings.setAppCacheMaxSize(cacheSize);
		
		Context ctx = VodApplication.getInstance();
        // getDir with mode 0 returns the app's private directory of that name, creating it if it
        // does not exist.
        String mCachePath = ctx.getDir("cache", 0).getPath();
        String mDataBasePath = ctx.getDir("database", 0).getPath();
		webSettings.setAppCachePath(mCachePath);
        webSettings.setDatabasePath(mDataBasePath);
        webSettings.setAllowFileAccess(true);
        mWebViewConfig.config(webView);
	}

}
