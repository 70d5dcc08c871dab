/*
 * Launches WapResourceAcitivty when a carousel page is tapped. The extras come from createBundle,
 * built from the title and url fixed at construction, and both are logged first.
 */
package com.baidu.vod.ui.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.vod.util.NetDiskLog;

/**
 * Opens the carousel page's target in the resource web page.
 */
class CarouselItemClickListener implements View.OnClickListener {

	final ResourceActivity activity;
	private final String title;
	private final String url;

	CarouselItemClickListener(ResourceActivity activity, String title, String url) {
		this.activity = activity;
		this.title = title;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		NetDiskLog.d("ResourceActivity", "carousel click title = " + title + " url = " + url);
		// Explicit intent: the title and url travel only as the extras from createBundle.
		final Intent intent = new Intent(activity, WapResourceAcitivty.class);
		intent.putExtras(WapResourceAcitivty.createBundle(title, url));
		activity.startActivity(intent);
	}
}
