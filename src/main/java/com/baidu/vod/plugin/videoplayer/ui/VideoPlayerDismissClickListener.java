package com.baidu.vod.plugin.videoplayer.ui;

import android.view.View;

/**
 * Dialog dismiss click listener. Dismisses the DLNA alert dialog.
 */
class VideoPlayerDismissClickListener implements View.OnClickListener {
	final VideoPlayerActivity activity;

	VideoPlayerDismissClickListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dlnaAlert.dismiss();
	}
}
