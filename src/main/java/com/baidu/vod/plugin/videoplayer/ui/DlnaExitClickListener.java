/*
 * Dismisses the controller activity's exit dialog on click, then opens the tab activity with 0
 * passed as the "current_tab_using" extra.
 */
package com.baidu.vod.plugin.videoplayer.ui;

import android.content.Intent;
import android.view.View;

import com.baidu.vod.ui.YunboTabActivity;

/**
 * Dlna exit click listener.
 */
class DlnaExitClickListener implements View.OnClickListener {
	final DLNAControlerActivity activity;
	DlnaExitClickListener(DLNAControlerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.exitAlert.dismiss();
		activity.startActivity(new Intent(activity,
				YunboTabActivity.class).putExtra(
				"current_tab_using", 0));
	}
}
