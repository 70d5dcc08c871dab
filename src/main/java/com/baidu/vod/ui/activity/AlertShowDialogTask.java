/*
 * Shows AlertActivity's dialog 0 only while Common.account_expire_count is 0, so the dialog stays
 * hidden after any counted expiry.
 */
package com.baidu.vod.ui.activity;

import com.baidu.vod.util.Common;

class AlertShowDialogTask implements Runnable {
	
	final AlertActivity activity;

	AlertShowDialogTask(final AlertActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		if (Common.account_expire_count == 0) {
			activity.showDialog(0);
		}
	}

}
