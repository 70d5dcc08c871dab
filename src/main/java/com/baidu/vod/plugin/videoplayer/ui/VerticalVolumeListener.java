package com.baidu.vod.plugin.videoplayer.ui;

import android.media.AudioManager;

import com.baidu.vod.plugin.videoplayer.widget.VerticalSeekBar;

/**
 * Volume change listener.
 *
 */
class VerticalVolumeListener implements VerticalSeekBar.OnSeekBarChangeListener {
	final VideoPlayerPanelFragment fragment;
	
	VerticalVolumeListener(VideoPlayerPanelFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			fragment.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
		}
		if(progress <= 0) {
			fragment.voiceButton.setImageResource(2130837526);
		} else {
			fragment.voiceButton.setImageResource(2130837531);
		}
	}

	@Override
	public void onStartTrackingTouch(VerticalSeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(VerticalSeekBar seekBar) {
	}

}
