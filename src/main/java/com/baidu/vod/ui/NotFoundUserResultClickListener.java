/*
 * Finishes the not-found screen with RESULT_FIRST_USER, so the caller's onActivityResult can tell
 * this choice apart from the RESULT_OK that the retry confirm button returns.
 */
package com.baidu.vod.ui;

import android.app.Activity;
import android.view.View;

class NotFoundUserResultClickListener implements View.OnClickListener 
{
	final DongleNotFoundActivity activity;

	NotFoundUserResultClickListener(DongleNotFoundActivity activity)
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
