/*
 * Starts VideoSearchActivity from the resource web activity when the view it is set on is tapped;
 * no extras are passed.
 */
package com.baidu.vod.ui.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.vod.ui.search.VideoSearchActivity;

/**
 * Opens the video search screen.
 */
class WapVideoSearchClickListener implements View.OnClickListener {

	final WapResourceAcitivty activity;

	WapVideoSearchClickListener(WapResourceAcitivty activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, VideoSearchActivity.class));
	}
}
