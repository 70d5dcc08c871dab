/*
 * Cancel button of the retry alert: it only dismisses the dialog and leaves the not-found screen
 * open with its result unchanged.
 */
package com.baidu.vod.ui;

import android.view.View;

class RetryAlertCancelListener implements View.OnClickListener 
{
	final DongleNotFoundActivity activity;

	RetryAlertCancelListener(DongleNotFoundActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) 
	{
		if (activity.retryAlert != null && activity.retryAlert.isShowing())
		{
			activity.retryAlert.dismiss();
		}
	}
}
