/*
 * Close button of the not-found screen: it finishes the activity without calling setResult, unlike
 * the result-setting listeners.
 */
package com.baidu.vod.ui;

import android.view.View;

class NotFoundCloseClickListener implements View.OnClickListener 
{
	final DongleNotFoundActivity activity;

	NotFoundCloseClickListener(DongleNotFoundActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) 
	{
		activity.finish();
	}

}
