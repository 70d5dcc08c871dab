/*
 * Message handler for Navigate that holds the screen only weakly, so its registration with
 * ActivityStackHelper does not keep a destroyed screen alive; messages that arrive after the
 * screen is collected are dropped. Case 201 depends on Common.account_expire_count: above 1 it
 * finishes Navigate, otherwise it registers the handler again. Case 403 broadcasts an
 * "accounterror" action and shows a login-needed toast, case 200 finishes Navigate, and other
 * codes are ignored.
 */
package com.baidu.vod.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.baidu.vod.R;
import com.baidu.vod.ui.ActivityStackHelper;
import com.baidu.vod.util.Common;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.ToastHelper;

import java.lang.ref.WeakReference;

class NavigateHandler extends Handler {

	private WeakReference<Navigate> navigateRef;
	
	public NavigateHandler(final Navigate navigate) {
		navigateRef = new WeakReference<Navigate>(navigate);
	}
	
	@Override
	public void handleMessage(final Message msg) {
		final Navigate navigate = navigateRef.get();
		if (navigate == null) {
			NetDiskLog.d("Navigate", "navigate is null in actionhandler");
			return;
		}
		NetDiskLog.d("Navigate", "msg id " + msg.what);
		Intent intent;
		switch (msg.what) {
		case 201:
			NetDiskLog.d("Navigate", "handle message expire");
			if (Common.account_expire_count > 1) {
				NetDiskLog.d("Navigate", "expire more than once, finish");
				navigate.finish();
			} else {
				ActivityStackHelper.reg(navigate.actionHandler);
			}
			break;
		case 403:
			intent = new Intent();
			intent.setAction("com.baidu.vod.sendtaskid");
			NetDiskLog.d("Navigate", "********com.baidu.vod.accounterror");
			intent.putExtra("action", "accounterror");
			navigate.getApplicationContext().sendBroadcast(intent);
			ToastHelper
					.showToast(navigate.getApplicationContext(),
							R.string.need_login_status);
			break;
		case 200:
			NetDiskLog.d("Navigate", "finish 676");
			navigate.finish();
			break;
		default:
			break;
		}
	}
	
}
