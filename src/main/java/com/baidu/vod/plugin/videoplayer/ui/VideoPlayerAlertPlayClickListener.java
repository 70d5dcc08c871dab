/*
 * Starts playback through the fragment's presenter with false, then dismisses the alert it was
 * built with; it is used as that alert's play button.
 */
package com.baidu.vod.plugin.videoplayer.ui;

import android.view.View;

import com.baidu.vod.ui.DongleAlert;

/**
 * Click listener for play button when alerting.
 */
class VideoPlayerAlertPlayClickListener implements View.OnClickListener {
	final DongleAlert alert;
	final VideoPlayerPanelFragment fragment;
	
	VideoPlayerAlertPlayClickListener(VideoPlayerPanelFragment fragment, DongleAlert alert) {
		this.fragment = fragment;
		this.alert = alert;
	}
	
	@Override
	public void onClick(View v) {
		fragment.playerPresenter.startPlay(false);
		alert.dismiss();
	}
	
}
