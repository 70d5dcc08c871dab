/*
 * Routes login messages on the handler's thread: what 1 goes to the login result and what 2 to the
 * verify-code result, each getting arg1 equal to 1 as the back-to-main flag, arg2 as the event
 * type and obj as the data.
 */
package com.baidu.vod.ui.manager;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for Login Callback
 */
class LoginHandler extends Handler {

	final LoginViewManager loginManager;

	LoginHandler(LoginViewManager loginManager) {
		this.loginManager = loginManager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			loginManager.handleLoginResult(msg.arg1 == 1, msg.arg2, msg.obj);
			break;

		case 2:
			loginManager.handleVerifyCodeResult(msg.arg1 == 1, msg.arg2,
					msg.obj);
			break;

		default:
			break;
		}
	}
}
