/*
 * Finishes the activity that hosts the panel fragment when the view is clicked.
 */
package com.baidu.vod.plugin.videoplayer.ui;

import android.view.View;

/**
 * Click listener for finish panel fragment's activity.
 */
class VideoPlayerFinishClickListener implements View.OnClickListener {
	final VideoPlayerPanelFragment fragment;
	
	VideoPlayerFinishClickListener(VideoPlayerPanelFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}
}
