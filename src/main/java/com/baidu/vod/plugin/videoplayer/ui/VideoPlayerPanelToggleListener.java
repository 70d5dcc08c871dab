/*
 * Toggles the fragment's screen lock on click: unlocking shows the panel with the unlock icon,
 * locking hides it with the lock icon, and screenLocked records the new state.
 */
package com.baidu.vod.plugin.videoplayer.ui;

import android.view.View;

import com.baidu.vod.R;

/**
 * Click listener for panel.
 */
class VideoPlayerPanelToggleListener implements android.view.View.OnClickListener {
	final VideoPlayerPanelFragment fragment;
	
	VideoPlayerPanelToggleListener(VideoPlayerPanelFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		if (fragment.screenLocked == true) {
			fragment.screenLocked = false;
			fragment.show();
			fragment.lockScreenButton.setImageDrawable(fragment.getResources().getDrawable(R.drawable.lock_unlock));
		} else {
			fragment.screenLocked = true;
			fragment.hide();
			fragment.lockScreenButton.setImageDrawable(fragment.getResources().getDrawable(R.drawable.lock_lock));
		}
	}
}
