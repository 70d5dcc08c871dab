/*
 * Closes the controller activity's tip dialog on click; the exit dialog is closed by a separate
 * listener.
 */
package com.baidu.vod.plugin.videoplayer.ui;

import android.view.View;

/**
 * Dlna second dialog dismiss click listener.
 */
class DlnaSecondDismissClickListener implements View.OnClickListener {
	final DLNAControlerActivity activity;
	DlnaSecondDismissClickListener(DLNAControlerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.tipAlert.dismiss();
	}
};
