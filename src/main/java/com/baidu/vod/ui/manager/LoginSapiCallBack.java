/*
 * Forwards SAPI verify-code events to the login manager's handler as message 2, with the
 * back-to-main flag in arg1 and the event type in arg2, but only while this instance is the
 * manager's current verify-code callback.
 */
package com.baidu.vod.ui.manager;

import com.baidu.sapi2.SapiCallBack;

/**
 * SAPI callback
 */
class LoginSapiCallBack implements SapiCallBack {

	final LoginViewManager loginManager;

	private int flag = 0;

	public LoginSapiCallBack(LoginViewManager loginManager, boolean isBackToMain) {
		this.loginManager = loginManager;
		flag = isBackToMain ? 1 : 0;
	}

	@Override
	public void onEvent(int type, Object data) {
		if (this != loginManager.verifyCodeCallback) {
			return;
		}

		loginManager.handler.sendMessage(loginManager.handler.obtainMessage(2,
				flag, type, data));
	}
}
