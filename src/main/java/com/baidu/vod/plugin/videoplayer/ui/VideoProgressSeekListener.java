/*
 * Links the progress seek bar to the panel. Every progress change updates the time shown, a drag
 * shows the current-time text, and release hides it and seeks to the bar's final position.
 */
package com.baidu.vod.plugin.videoplayer.ui;

import android.view.View;
import android.widget.SeekBar;

/**
 * Seek bar listener for the video progress.
 *
 */
class VideoProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
	final VideoPlayerPanelFragment fragment;
	VideoProgressSeekListener(VideoPlayerPanelFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		 fragment.updateCurrentTime(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		fragment.currentTimeText.setVisibility(View.VISIBLE);
		// Removing pending what=1 messages pauses progress updates while the user drags; this is
		// skipped when no panel listener is set.
		if(fragment.panelViewListener != null && fragment.playerHandler != null) {
			fragment.playerHandler.removeMessages(1);
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		fragment.currentTimeText.setVisibility(View.GONE);
		fragment.playerPresenter.seek(seekBar.getProgress());
	}
}
