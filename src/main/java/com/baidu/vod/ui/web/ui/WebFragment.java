/*
 * Hosts a WebView in a support Fragment, with overlay views for the loading and error states. The
 * start URL comes in through the arguments set by newInstance and is read in onCreate. It is
 * loaded in onActivityCreated, after onCreateView has configured the WebView, wired a WebBook into
 * both client callbacks and exposed a JSMessage bridge to page scripts. canGoBack, goBack, getUrl
 * and reload use the WebView without a null check, so they belong between onCreateView and
 * onDestroyView, which destroys the WebView and nulls it.
 */
package com.baidu.vod.ui.web.ui;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.vod.R;
import com.baidu.vod.VodApplication;
import com.baidu.vod.ui.web.page.JSMessage;
import com.baidu.vod.ui.web.page.JSMessage$JSHandler;
import com.baidu.vod.util.Assert;
import com.baidu.vod.util.network.NetworkException;

public class WebFragment extends Fragment {

	/**
	 * Argument key under which newInstance stores the start URL.
	 */
	public static final String URL = "com.baidu.vod.ui.web.WebFragment.URL";

	public static interface IWebListener {
		void onPageFinished(WebFragment webFragment, final String url);

		void onPageStated(WebFragment webFragment, final String url);

		void onProgressChanged(WebFragment webFragment, long progress);

		void onReceiveTitle(WebFragment webFragment, final String title);
	}

	public static WebFragment newInstance(final String url) {
		WebFragment webFragment = new WebFragment();
		Bundle args = new Bundle();
		args.putString(URL, url);
		webFragment.setArguments(args);

		return webFragment;
	}

	private IWebListener webListener;
	private WebBook webBook;
	private IWebViewConfig webViewConfig;
	private WebView webView;

	private View loadingView;

	private AnimationDrawable loadingAnimation;

	private View errorView;

	private JSMessage jsMessage;

	/**
	 * if the url is empty when loading, this url is the load url
	 */
	private String url;

	public WebFragment() {
	}

	public void addJSMessageHandler(int handlerId,
			JSMessage$JSHandler msgHandler) {
		// jsMessage is created in onCreateView, so handlers can only be added once the view
		// exists.
		jsMessage.addHandler(handlerId, msgHandler);

	}

	public boolean canGoBack() {
		return webView.canGoBack();
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return webView.getUrl();
	}

	public final IWebListener getWebListener() {
		return webListener;
	}

	public final WebView getWebView() {
		return webView;
	}

	public final IWebViewConfig getWebViewConfig() {
		return webViewConfig;
	}

	public void goBack() {
		webView.goBack();
	}

	protected void hideError() {
		errorView.setVisibility(View.GONE);
	}

	protected void hideLoading() {
		loadingAnimation.stop();
		loadingView.setVisibility(View.GONE);
	}

	protected void initListenner() {
		errorView.setOnClickListener(new ReloadClickListener(this));
	}

	public void loadUrl(final String url) {
		// If the network check fails, the error view is shown and the WebView is never asked to
		// load.
		NetworkException ne = new NetworkException(VodApplication.getInstance());
		if (!ne.checkNetworkExceptionNoTip()) {
				showError();
				return;
		}
		
		webView.loadUrl(url);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Runs after onCreateView, so the WebView is configured before the first load; url is set
		// only when arguments were supplied.
		if (!TextUtils.isEmpty(url)) {
			loadUrl(url);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			url = getArguments().getString(URL);
			// When arguments are present, they must carry a non-empty URL.
			Assert.assertTrue(!TextUtils.isEmpty(url));
		}
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater,
			ViewGroup viewGroup, Bundle bundle) {
		View viewRoot = layoutInflater.inflate(R.layout.fragment_web, viewGroup,
				false);
		webView = (WebView) viewRoot.findViewById(R.id.web_view);

		loadingView = viewRoot.findViewById(R.id.web_loading);
		ImageView ivLoading = (ImageView) viewRoot
				.findViewById(R.id.imageView_loading);
		loadingAnimation = (AnimationDrawable) ivLoading.getDrawable();

		errorView = (LinearLayout) viewRoot.findViewById(R.id.layout_error);

		// A config supplied through setWebViewConfig before this point replaces the default.
		if (webViewConfig == null) {
			webViewConfig = new DefaultWebViewConfig();
		}
		webViewConfig.config(webView);

		// set up web page
		webBook = new WebBook();
		webBook.setWebFragment(this);

		jsMessage = new JSMessage();
		// Exposes jsMessage to page JavaScript under the global name Android.
		webView.addJavascriptInterface(jsMessage, "Android");

		WebFragmentWebViewClient webViewClient = new WebFragmentWebViewClient();
		// The same WebBook receives both clients' callbacks, so it sees start, finish, progress,
		// title and error events together.
		webViewClient.setWebClientListenner(webBook);
		webView.setWebViewClient(webViewClient);

		WebFragmentWebChromClient webChromeClient = new WebFragmentWebChromClient();
		webChromeClient.setWebClientListener(webBook);
		webView.setWebChromeClient(webChromeClient);

		initListenner();

		return viewRoot;
	}

	@SuppressLint("NewApi")
	@Override
	public void onDestroyView() {
		// Releases the current page object before the WebView it observes is torn down.
		webBook.release();
		// Detaching the clients first stops further callbacks into WebBook during destruction.
		webView.setWebViewClient(null);
		webView.setWebChromeClient(null);
		webView.setDownloadListener(null);
		webView.clearCache(false);
		webView.clearView();
		webView.clearFormData();
		webView.clearHistory();
		webView.clearMatches();
		webView.clearSslPreferences();
		webView.freeMemory();
		webView.destroy();
		// After this, calls that use the WebView throw NullPointerException until onCreateView
		// runs again.
		webView = null;
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		// The WebView is paused before the fragment, and onResume resumes it after the fragment.
		webView.onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		webView.onResume();
	}

	public void performConfig() {
		// Reapplies the configuration, for example after setWebViewConfig when the view already
		// exists.
		if (webView != null && webViewConfig != null) {
			webViewConfig.config(webView);
		}
	}

	public void reload() {
		// Falls back to the start URL when the WebView has no URL yet, such as after the network
		// check blocked the first load.
		String webUrl = webView.getUrl();
		if (TextUtils.isEmpty(webUrl)) {
			webUrl = this.url;
		}

		loadUrl(webUrl);
	}

	public void removeJSMessageHandler(int handlerId) {
		jsMessage.removeHandler(handlerId);
	}

	/**
	 * @param webListener
	 *            the webListener to set
	 */
	public void setWebListener(IWebListener webListener) {
		this.webListener = webListener;
	}

	/**
	 * Takes effect only at the next onCreateView or performConfig call.
	 */
	public void setWebViewConfig(final IWebViewConfig webViewConfig) {
		this.webViewConfig = webViewConfig;
	}

	protected void showError() {
		// Hiding loading first keeps the two overlays from showing together; showLoading does the
		// reverse.
		hideLoading();
		errorView.setVisibility(View.VISIBLE);
	}

	protected void showLoading() {
		hideError();
		loadingView.setVisibility(View.VISIBLE);
		loadingAnimation.start();
	}
}
