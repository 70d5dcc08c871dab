/*
 * Closes the exit dialog held by the DLNA controller activity when the view is clicked, and does
 * nothing else.
 */
package com.baidu.vod.plugin.videoplayer.ui;

import android.view.View;

/**
 * Dlna exit dialog dismiss click listener.
 */
class DlnaDismissClickListener implements View.OnClickListener {
	final DLNAControlerActivity activity;

	DlnaDismissClickListener(DLNAControlerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.exitAlert.dismiss();
	}
}
