/*
 * Confirm button of the retry alert: it dismisses the dialog, then finishes the not-found screen
 * with RESULT_OK rather than the RESULT_FIRST_USER that its other button returns.
 */
package com.baidu.vod.ui;

import android.app.Activity;
import android.view.View;

class RetryAlertConfirmListener implements View.OnClickListener 
{
	final DongleNotFoundActivity activity;

	RetryAlertConfirmListener(DongleNotFoundActivity activity)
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
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
