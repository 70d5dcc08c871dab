/*
 * Finishes the dongle selection screen with RESULT_OK. SelectUserResultClickListener is the
 * counterpart that returns RESULT_FIRST_USER.
 */
package com.baidu.vod.ui;

import android.app.Activity;
import android.view.View;

class SelectOkClickListener implements View.OnClickListener 
{
	final DongleSelectActivity activity;

	SelectOkClickListener(DongleSelectActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view) 
	{
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
	
}
