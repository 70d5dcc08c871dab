/*
 * Cancel button of the reboot alert: it hides the dialog if it exists and is showing, then makes
 * the reboot button clickable again.
 */
package com.baidu.vod.ui;

import android.view.View;

class RebootAlertCancelListener implements View.OnClickListener 
{
	final DongleConfigActivity activity;

	RebootAlertCancelListener(DongleConfigActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View arg0)
	{
		// The null and isShowing checks let this run even when the dialog was never built or is
		// already closed.
		if (activity.rebootAlert != null && activity.rebootAlert.isShowing())
		{
			activity.rebootAlert.dismiss();
		}
		activity.rebootButton.setClickable(true);
	}
}
