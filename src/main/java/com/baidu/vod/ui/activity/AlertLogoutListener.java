/*
 * On a dialog button click, counts one more account expiry, logs out through VodUtils without
 * resetting the account, and closes AlertActivity. Once the count is above zero,
 * AlertShowDialogTask no longer shows the dialog.
 */
package com.baidu.vod.ui.activity;

import android.content.DialogInterface;

import com.baidu.vod.util.Common;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.VodUtils;

class AlertLogoutListener implements DialogInterface.OnClickListener {
	
	final AlertActivity activity;

	AlertLogoutListener(final AlertActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		Common.account_expire_count++;
		NetDiskLog.v("AlertActivity", "logoutwithoutResetAccount");
		VodUtils.logoutWithoutResetAccount(activity, true);
		activity.finish();
	}

}
