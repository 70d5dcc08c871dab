/*
 * Handles the volume keys on key down by moving the music stream volume one step and moving the
 * volume seek bar to the same value. It returns false in every case, so the key event is never
 * consumed here and other handling can still run.
 */
package com.baidu.vod.plugin.videoplayer.ui;

import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;

/**
 * OnKeyListener for volume buttons.
 */
class VolumeKeyListener implements View.OnKeyListener {
	final VideoPlayerPanelFragment fragment;
	
	VolumeKeyListener(VideoPlayerPanelFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
				if (fragment.audioManager != null) {
					int cuVolume = fragment.audioManager
							.getStreamVolume(AudioManager.STREAM_MUSIC);
					// The new value is the current volume minus one, for example 5 becomes 4; it
					// is written to the stream first and then to the seek bar if one exists.
					int deVolume = cuVolume - 1;
					fragment.audioManager.setStreamVolume(
							AudioManager.STREAM_MUSIC, deVolume, 0);
					if (fragment.voiceSeekBar != null) {
						fragment.voiceSeekBar.setProgress(deVolume);
					}
				}
			} else if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
				if (fragment.audioManager != null) {
					int cuVolume = fragment.audioManager
							.getStreamVolume(AudioManager.STREAM_MUSIC);
					// Mirrors the down case with plus one, for example 4 becomes 5.
					int deVolume = cuVolume + 1;
					fragment.audioManager.setStreamVolume(
							AudioManager.STREAM_MUSIC, deVolume, 0);
					if (fragment.voiceSeekBar != null) {
						fragment.voiceSeekBar.setProgress(deVolume);
					}
				}
			}
		}
		return false;
	}
}
