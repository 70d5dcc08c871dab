/*
 * When run, switches the activity's pager view to the login page, so it can be posted to a
 * handler.
 */
package com.baidu.vod.ui.activity;

class LoginViewRunnable implements Runnable {
	
	final LoginRegisterActivity activity;

	LoginViewRunnable(final LoginRegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.pagerView.showLoginView();
	}

}
