/*
 * Confirm button of the restore alert: it dismisses the dialog if it is showing, then calls
 * performRestore. The restore button is left as it is.
 */
package com.baidu.vod.ui;

import android.view.View;

class RestoreAlertConfirmListener implements View.OnClickListener 
{
	final DongleConfigActivity activity;

	RestoreAlertConfirmListener(DongleConfigActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View arg0) 
	{
		if (activity.restoreAlert != null && activity.restoreAlert.isShowing())
		{
			activity.restoreAlert.dismiss();
		}

		activity.performRestore();
	}

}
