package com.baidu.vod.ui.activity;

import com.baidu.sapi2.IFirstInstallLoginShareListener;

/**
 * On a shared first-install login, copies the sapi account into Navigate and saves it. Entering
 * the main screen is left to Navigate.onResume.
 */
class FirstInstallLoginListener implements IFirstInstallLoginShareListener {
	
	final Navigate navigate;

	FirstInstallLoginListener(final Navigate navigate) {
		super();
		this.navigate = navigate;
	}

	@Override
	public void onSuccess() {
		// sapi 返回的用户信息
		// saveLoginInfo follows from NavigateTokenCallback.
		navigate.loadAccountInfo();
	}
}
