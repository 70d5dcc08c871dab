/*
 * Serves as the IWebPage listener for a WebFragment's WebView clients. It toggles the fragment's
 * loading and error views, forwards each event to a page object chosen per URL, and then passes it
 * to the fragment's IWebListener. A loading indicator is scheduled 1500 ms after a page starts and
 * cancelled when the page finishes, so quick loads never show it. The current page object is
 * replaced whenever a started, finished or followed URL differs from its own.
 */
package com.baidu.vod.ui.web.ui;

import android.os.Handler;
import android.webkit.WebView;

import com.baidu.vod.VodApplication;
import com.baidu.vod.ui.web.page.AbstractWebPage;
import com.baidu.vod.ui.web.page.IWebPage;
import com.baidu.vod.ui.web.page.WebPageFactory;
import com.baidu.vod.ui.web.utils.WebUtils;

public class WebBook implements IWebPage{

	private final Handler handler;
	private LoadingTimeoutTask loadingTask;
	WebFragment webFragment;
	
	public WebBook(){
		// Bound to the main looper so the delayed task touches views on the UI thread.
		handler = new Handler(VodApplication.getInstance().getMainLooper());
		// One task instance is reused so that removeCallbacks can cancel the pending post.
		loadingTask = new LoadingTimeoutTask(this);
	}
	

	private AbstractWebPage webPage;
	
	/**
	 * Keeps the current page if WebUtils.isSameUrl matches the new URL. Otherwise it releases that
	 * page, asks WebPageFactory for a page for the new URL and attaches the fragment to it.
	 */
	private void loadPage(final String url){
		boolean needNewPage = false;
		if(webPage != null ){
			String webUrl = webPage.getUrl();
			if(!WebUtils.isSameUrl(webUrl, url)){
				webPage.release();
				needNewPage = true;
			}
		}else{
			needNewPage = true;
		}
		
		if(needNewPage){
			webPage = WebPageFactory.createWebPage(url);
			webPage.setWebFragment(webFragment);
		}
	}
	
	
	
	/**
	 * @return the webFragment
	 */
	public WebFragment getWebFragment() {
		return webFragment;
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.baidu.vod.ui.web.page.IWebPage#onError(android.webkit.WebView, int, java.lang.String)
	 */
	@Override
	public void onError(WebView webView, int erroCode, String desc) {
		if(webFragment != null){
			webFragment.showError();
		}
		
		if(webPage != null){
			webPage.onError(webView, erroCode, desc);
		}
		
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.baidu.vod.ui.web.page.IWebPage#onPageFinished(android.webkit.WebView,
	 * java.lang.String)
	 */
	@Override
	public void onPageFinished(WebView webView, String url) {
		// Cancel the pending loading indicator first so it cannot appear after the page is done.
		handler.removeCallbacks(loadingTask);
		if(webFragment != null){
			webFragment.hideLoading();
		}
		
		loadPage(url);
		webPage.onPageFinished(webView, url);
		if(webFragment != null && webFragment.getWebListener() != null){
			webFragment.getWebListener().onPageFinished(webFragment, url);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.baidu.vod.ui.web.page.IWebPage#onPageStarted(android.webkit.WebView,
	 * java.lang.String)
	 */
	@Override
	public void onPageStarted(WebView webView, String url) {
		if(webFragment != null){
			webFragment.hideError();
		}
		
		// The loading view appears only if no onPageFinished cancels this task within 1500 ms.
		handler.postDelayed(loadingTask, 1500);
		loadPage(url);
		webPage.onPageStarted(webView, url);
		if(webFragment != null && webFragment.getWebListener() != null){
			webFragment.getWebListener().onPageStated(webFragment, url);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.baidu.vod.ui.web.page.IWebPage#onProgressChanged(android.webkit.WebView
	 * , long)
	 */
	@Override
	public void onProgressChanged(WebView webView, long progress) {
		// Progress of 100 also hides the indicator, independently of onPageFinished.
		if(webFragment != null && progress == 100L){
			webFragment.hideLoading();
		}
		
		if(webPage != null){
			webPage.onProgressChanged(webView, progress);
		}
		
		if(webFragment != null && webFragment.getWebListener() != null){
			webFragment.getWebListener().onProgressChanged(webFragment, progress);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.baidu.vod.ui.web.page.IWebPage#onReceiveTitle(android.webkit.WebView,
	 * java.lang.String)
	 */
	@Override
	public void onReceiveTitle(WebView webView, String title) {
		String url = webView.getUrl();
		if(webPage != null){
			webPage.onReceiveTitle(webView, title);
		}
		
		if(webFragment != null && webFragment.getWebListener() != null){
			webFragment.getWebListener().onReceiveTitle(webFragment, title);
		}
	}

	@Override
	public void release() {
		if(webPage != null){
			webPage.release();
		}
		
	}

	/**
	 * @param webFragment the webFragment to set
	 */
	public void setWebFragment(WebFragment webFragment) {
		this.webFragment = webFragment;
		// Keeps an existing page in step with the new fragment; pages created later receive it in
		// loadPage.
		if(webPage != null){
			webPage.setWebFragment(webFragment);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.baidu.vod.ui.web.page.IWebPage#shouldOverrideUrl(android.webkit.WebView
	 * , java.lang.String)
	 */
	@Override
	public boolean shouldOverrideUrl(WebView webView, String url) {
		// webPage is used without a null check, so a page must already exist from an earlier start
		// or finish callback.
		boolean shouldOverideUrl = webPage.shouldOverrideUrl(webView, url);
		if(!shouldOverideUrl){
			// The page object is switched only when the WebView will load the URL itself.
			loadPage(url);
		}
		
		return shouldOverideUrl;
	}


}
