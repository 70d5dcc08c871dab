/*
 * Links the device dialog's buttons to the activity's chosen deviceName: cancel clears it, and OK
 * opens DLNA control only when a name is set, for example one picked through
 * VideoTrackItemClickListener.
 */
package com.baidu.vod.plugin.videoplayer.ui;

import android.text.TextUtils;

import com.baidu.vod.ui.manager.DialogCtrListener;

/**
 * Video player dialog controller listener.
 */
class VideoPlayerDialogListener implements DialogCtrListener {
	final VideoPlayerActivity activity;

	VideoPlayerDialogListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancelBtnClick() {
		activity.deviceName = null;
	}

	@Override
	public void onOkBtnClick() {
		if (!TextUtils.isEmpty(activity.deviceName)) {
			activity.startDlnaControlActivity();
		}
	}
}
