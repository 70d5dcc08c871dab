/*
 * Mirrors a checkbox into the boolean preference "show_Dlna_Guide_Dialog", inverted: checked
 * stores false and unchecked stores true, each written at once with commit.
 */
package com.baidu.vod.plugin.videoplayer.ui;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

/**
 * Check change listener for Dlna guide dialog.
 */
class DlnaGuideCheckListener implements CompoundButton.OnCheckedChangeListener {
	final VideoPlayerActivity activity;
	final SharedPreferences preferences;
	DlnaGuideCheckListener(VideoPlayerActivity activity, SharedPreferences preferences) {
		this.activity = activity;
		this.preferences = preferences;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// A null preferences object makes both branches do nothing, so the stored flag keeps its
		// previous value.
		if (isChecked) {
			if(preferences != null) {
				preferences.edit().putBoolean("show_Dlna_Guide_Dialog", false).commit();
			}
		} else {
			if(preferences != null) {
				preferences.edit().putBoolean("show_Dlna_Guide_Dialog", true).commit();
			}
		}
	}

}
