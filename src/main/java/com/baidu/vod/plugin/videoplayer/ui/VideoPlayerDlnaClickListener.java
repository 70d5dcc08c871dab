package com.baidu.vod.plugin.videoplayer.ui;

import android.view.View;

/**
 * Dismisses the DLNA alert dialog and forwards to the activity's DLNA
 * button handler.
 */
class VideoPlayerDlnaClickListener implements View.OnClickListener {
	final VideoPlayerActivity activity;

	VideoPlayerDlnaClickListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dlnaAlert.dismiss();
		activity.onDlnaButtonClick();
	}
}
