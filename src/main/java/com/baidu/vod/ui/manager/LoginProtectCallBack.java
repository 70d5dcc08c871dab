/*
 * Forwards SAPI login events to the login manager's handler as message 1, with the back-to-main
 * flag in arg1 and the event type in arg2. Only the callback currently stored on the manager
 * delivers, so a replaced instance falls silent. Optional protect events open the protect activity
 * for the given URL instead.
 */
package com.baidu.vod.ui.manager;

import android.app.Activity;
import android.content.Intent;

import com.baidu.sapi2.callback.LoginCallBack;
import com.baidu.sapi2.utils.LoginProtectAcitivity;

/**
 * SAPI LoginCallback for account protect
 */
class LoginProtectCallBack extends LoginCallBack {

	private int flag = 0;
	final LoginViewManager loginManager;

	public LoginProtectCallBack(LoginViewManager loginManager, Activity act,
			boolean isBackToMain) {
		super(act);
		this.loginManager = loginManager;
		flag = isBackToMain ? 1 : 0;
	}

	@Override
	public void onEvent(int type, Object data) {
		if (this != loginManager.loginCallback) {
			return;
		}

		loginManager.handler.sendMessage(loginManager.handler.obtainMessage(1,
				flag, type, data));
	}

	@Override
	public boolean onOptionalProtectEvent(int type, String protectUrl) {
		Intent intent = new Intent(activity, LoginProtectAcitivity.class);
		intent.putExtra("protect_url", protectUrl);
		activity.startActivityForResult(intent, 1000);
		return false;
	}
}
