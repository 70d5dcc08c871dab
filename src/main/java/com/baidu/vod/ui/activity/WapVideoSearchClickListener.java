package com.baidu.vod.ui.activity;

import android.view.View;

/**
 * Opens the search page in the resource web view; back from a result page returns to the
 * starting url (see WapResourceAcitivty.onKeyDown).
 */
class WapVideoSearchClickListener implements View.OnClickListener {

	final WapResourceAcitivty activity;

	WapVideoSearchClickListener(WapResourceAcitivty activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.webFragment.loadUrl(WapResourceAcitivty.VIDEO_SEARCH_URL);
	}
}
