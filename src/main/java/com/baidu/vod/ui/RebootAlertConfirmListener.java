/*
 * Confirm button of the reboot alert: it dismisses the dialog if it is showing, then calls
 * performReboot. The reboot button is not made clickable again here.
 */
package com.baidu.vod.ui;

import android.view.View;

class RebootAlertConfirmListener implements View.OnClickListener 
{
	final DongleConfigActivity activity;

	RebootAlertConfirmListener(DongleConfigActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View arg0) 
	{
		if (activity.rebootAlert != null && activity.rebootAlert.isShowing())
		{
			activity.rebootAlert.dismiss();
		}
		activity.performReboot();
	}

}
