/*
 * Sets a WebView's page cache capacity through a reflective call to setPageCacheCapacity on
 * android.webkit.WebSettingsClassic, then hands the WebView to the wrapped configuration. If that
 * class or method is unavailable or the call fails with one of the five caught reflection
 * exceptions, the message is logged and configuration carries on.
 */
package com.baidu.vod.ui.web.ui;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.baidu.vod.util.NetDiskLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PageCacheConfigDecorator extends AbstractWebViewConfigDecorator{
	
	private final int pageCacheCapacity;
	public PageCacheConfigDecorator(final IWebViewConfig decorated) {
        // The default capacity is 5.
        this(decorated, 5);
    }
	
	public PageCacheConfigDecorator(final IWebViewConfig decorated, final int pageCacheCapacity) {
        super(decorated);
        this.pageCacheCapacity = pageCacheCapacity;
    }

    private void applyPageCacheCapacity(final WebSettings webSettings) {
        try {
            final Class<?> classWebSettingsClassic = Class.forName("android.webkit.WebSettingsClassic");
            Method setPageCacheCapacity = classWebSettingsClassic.getMethod("setPageCacheCapacity", int.class);
            // The invoke only succeeds if webSettings is an instance of WebSettingsClassic;
            // otherwise IllegalArgumentException is raised and logged below.
            setPageCacheCapacity.invoke(webSettings, pageCacheCapacity);
        } catch (ClassNotFoundException e) {
            NetDiskLog.e("PageCacheConfigDecorator", e.getMessage());
        } catch (NoSuchMethodException e) {
        	NetDiskLog.e("PageCacheConfigDecorator", e.getMessage());
        } catch (IllegalArgumentException e) {
        	NetDiskLog.e("PageCacheConfigDecorator", e.getMessage());
        } catch (IllegalAccessException e) {
        	NetDiskLog.e("PageCacheConfigDecorator", e.getMessage());
        } catch (InvocationTargetException e) {
        	NetDiskLog.e("PageCacheConfigDecorator", e.getMessage());
        }
    }

	@Override
	public void config(WebView webView) {
		applyPageCacheCapacity(webView.getSettings());
		// Runs after the reflective step whether or not that step succeeded.
		mWebViewConfig.config(webView);
	}
}
