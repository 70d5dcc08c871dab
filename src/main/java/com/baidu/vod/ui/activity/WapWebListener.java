/*
 * Receives WebFragment page events and passes the url of each page start and page finish to
 * WapResourceAcitivty.setBackVisble. Progress and title events are ignored.
 */
package com.baidu.vod.ui.activity;

import com.baidu.vod.ui.web.ui.WebFragment;

/**
 * Keeps the title back button in step with the page shown.
 */
class WapWebListener implements WebFragment.IWebListener {

	final WapResourceAcitivty activity;

	WapWebListener(WapResourceAcitivty activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebFragment webFragment, String url) {
		// Repeated at finish as well as at start, so the last url reported decides.
		activity.setBackVisble(url);
	}

	@Override
	public void onPageStated(WebFragment webFragment, String url) {
		activity.setBackVisble(url);
	}

	@Override
	public void onProgressChanged(WebFragment webFragment, long progress) {
	}

	@Override
	public void onReceiveTitle(WebFragment webFragment, String title) {
	}
}
