package com.baidu.vod.ui.activity;

import android.view.View;

/**
 * Title back button: one step back in the web history.
 */
class WapBackClickListener implements View.OnClickListener {

	final WapResourceAcitivty activity;

	WapBackClickListener(WapResourceAcitivty activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.webFragment.canGoBack()) {
			activity.webFragment.goBack();
		}
	}
}
