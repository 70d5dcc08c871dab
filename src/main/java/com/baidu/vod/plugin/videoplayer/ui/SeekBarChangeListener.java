package com.baidu.vod.plugin.videoplayer.ui;

import android.widget.SeekBar;

/**
 * Seek bar listener of the DLNA remote screen. Progress is in seconds; the renderer is told the
 * new position as hh:mm:ss when the finger lifts.
 */
class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
	final DLNAControlerActivity activity;

	SeekBarChangeListener(DLNAControlerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		activity.curPosition = progress;
		activity.curTimeText.setText(activity.formatTime(progress));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		activity.serviceManager.seekVideo(activity.formatTime(seekBar.getProgress()));
	}
}
