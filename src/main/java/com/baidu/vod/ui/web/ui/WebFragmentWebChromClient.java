/*
 * Forwards a WebView's progress and title callbacks to one IWebPage listener after the default
 * handling. The listener is used without a null check, so it must be set before the WebView
 * reports events.
 */
package com.baidu.vod.ui.web.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.baidu.vod.ui.web.page.IWebPage;

public final class WebFragmentWebChromClient extends WebChromeClient {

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
	 * android.webkit.WebChromeClient#onProgressChanged(android.webkit.WebView,
	 * int)
	 */
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		
		// The int percentage, from 0 to 100, is widened to the listener's long parameter.
		listener.onProgressChanged(view, newProgress);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.webkit.WebChromeClient#onReceivedTitle(android.webkit.WebView,
	 * java.lang.String)
	 */
	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);

		listener.onReceiveTitle(view, title);
	}

	/**
	 * @param listener
	 *            the listener to set
	 */
	public void setWebClientListener(IWebPage listener) {
		this.listener = listener;
	}
}
