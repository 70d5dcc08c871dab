/*
 * Close button handler for the dongle config screen: it finishes the activity directly, without
 * setting a result or sending anything to the dongle.
 */
package com.baidu.vod.ui;

import android.view.View;

class DongleConfigCloseClickListener implements View.OnClickListener 
{
	final DongleConfigActivity activity;

	DongleConfigCloseClickListener(DongleConfigActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) 
	{
		activity.finish();
	}

}
