/*
 * Cancel button of the restore alert: it hides the dialog when it exists and is showing, then
 * makes the restore button clickable again.
 */
package com.baidu.vod.ui;

import android.view.View;

class RestoreAlertCancelListener implements View.OnClickListener 
{
	final DongleConfigActivity activity;

	RestoreAlertCancelListener(DongleConfigActivity activity)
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

		activity.restoreButton.setClickable(true);
	}
}
