/*
 * Keeps the music stream volume and the mute or voice icon in step with the vertical volume bar;
 * touch start and touch stop are ignored.
 */
package com.baidu.vod.plugin.videoplayer.ui;

import android.media.AudioManager;

import com.baidu.vod.R;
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
		// Only user drags write the stream volume, so changes made from code just update the icon.
		// Progress of 0 or below shows the mute icon.
		if (fromUser) {
			fragment.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
		}
		if(progress <= 0) {
			fragment.voiceButton.setImageResource(R.drawable.btn_mute_selector);
		} else {
			fragment.voiceButton.setImageResource(R.drawable.btn_voice_selector);
		}
	}

	@Override
	public void onStartTrackingTouch(VerticalSeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(VerticalSeekBar seekBar) {
	}

}
