package com.baidu.vod.ui.manager;

import com.baidu.sapi2.ITokenCallback;

/**
 * Stores the protect BDUSS token on the login manager
 */
class ProtectBdussCallback implements ITokenCallback {

	final LoginViewManager loginManager;


	ProtectBdussCallback(LoginViewManager loginManager) {
		this.loginManager = loginManager;
	}
	@Override
	public void onResult(final String mProtectBduss) {
		// Answers on the SDK's thread: the token is stored and the login saved on the main thread.
		// Each result replaces the previously stored token on the manager.
		loginManager.handler.post(new Runnable() {
			@Override
			public void run() {
				loginManager.mProtectBduss = mProtectBduss;
				loginManager.saveProtectLoginData();
			}
		});
	}
}
