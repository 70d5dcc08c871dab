/*
 * Closes AlertActivity whenever its dialog is cancelled, so dismissing the dialog without pressing
 * a button also leaves the screen.
 */
package com.baidu.vod.ui.activity;

import android.content.DialogInterface;

class AlertCancelListener implements DialogInterface.OnCancelListener  {

	final AlertActivity activity;

	AlertCancelListener(final AlertActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCancel(final DialogInterface dialog) {
		activity.finish();
	}

}
