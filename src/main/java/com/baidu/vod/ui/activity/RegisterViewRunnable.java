/*
 * When run, switches the activity's pager view to the register page, so it can be posted to a
 * handler.
 */
package com.baidu.vod.ui.activity;

class RegisterViewRunnable implements Runnable {
	
	final LoginRegisterActivity activity;

	RegisterViewRunnable(final LoginRegisterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.pagerView.showRegisterView();
	}

}
