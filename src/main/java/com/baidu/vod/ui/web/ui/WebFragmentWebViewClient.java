/*
 * Relays a WebView's page start, finish, error and URL-override callbacks to a single IWebPage
 * listener, each after the default WebViewClient behaviour. Both ordinary load errors and SSL
 * errors reach the listener's onError, and the listener decides whether a navigation is
 * intercepted. The listener is used without a null check, so setWebClientListenner must be called
 * before the WebView starts loading.
 */
package com.baidu.vod.ui.web.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.vod.ui.web.page.IWebPage;

public final class WebFragmentWebViewClient extends WebViewClient {

	private IWebPage listener;

	/**
	 * @return the listener
	 */
	public IWebPage getWebClientListener() {
		return listener;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.webkit.WebViewClient#onLoadResource(android.webkit.WebView,
	 * java.lang.String)
	 */
	@Override
	public void onLoadResource(WebView view, String url) {
		// Only the default behaviour runs; resource loads are not forwarded.
		super.onLoadResource(view, url);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.webkit.WebViewClient#onPageFinished(android.webkit.WebView,
	 * java.lang.String)
	 */
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		listener.onPageFinished(view, url);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.webkit.WebViewClient#onPageStarted(android.webkit.WebView,
	 * java.lang.String, android.graphics.Bitmap)
	 */
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		listener.onPageStarted(view, url);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.webkit.WebViewClient#onReceivedError(android.webkit.WebView,
	 * int, java.lang.String, java.lang.String)
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		listener.onError(view, errorCode, failingUrl);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.webkit.WebViewClient#onReceivedSslError(android.webkit.WebView,
	 * android.webkit.SslErrorHandler, android.net.http.SslError)
	 */
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler,
			SslError error) {
		// The default handler cancels the load, then the failure is reported with code -1909 and
		// the WebView's current URL.
		super.onReceivedSslError(view, handler, error);
		listener.onError(view, -1909, view.getUrl());
	}

	/**
	 * @param listener
	 *            the listener to set
	 */
	public void setWebClientListenner(IWebPage listener) {
		this.listener = listener;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.
	 * WebView, java.lang.String)
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// When the listener returns true, true is returned and the WebView does not load the URL.
		// Otherwise the default result applies, which lets the WebView load it.
		if (!listener.shouldOverrideUrl(view, url)) {
			return super.shouldOverrideUrlLoading(view, url);
		}

		return true;
	}
}
