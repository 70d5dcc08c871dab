/*
 * Back action for LoginRegisterActivity. With style 101 it returns RESULT_OK and finishes, and
 * Navigate answers that result by entering the main screen; with any other style it scrolls the
 * pager back one page.
 */
package com.baidu.vod.ui.activity;

import android.app.Activity;
import android.view.View;

class LoginRegisterClickListener implements View.OnClickListener {
	
	final LoginRegisterActivity activity;

	LoginRegisterClickListener(final LoginRegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		if (101 == activity.style) {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			activity.scrollToPreviousPage();
		}
	}

}
