/*
 * Finishes the dongle selection screen with RESULT_FIRST_USER, so the caller can tell this button
 * apart from the RESULT_OK one.
 */
package com.baidu.vod.ui;

import android.app.Activity;
import android.view.View;

class SelectUserResultClickListener implements View.OnClickListener 
{
	final DongleSelectActivity activity;

	SelectUserResultClickListener(DongleSelectActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view) 
	{
		activity.setResult(Activity.RESULT_FIRST_USER);
		activity.finish();
	}
}
