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
	public void onResult(String mProtectBduss) {
		// Each result replaces the previously stored token on the manager.
		loginManager.mProtectBduss = mProtectBduss;
		loginManager.saveProtectLoginData();
	}
}
