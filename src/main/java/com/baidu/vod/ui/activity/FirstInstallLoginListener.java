package com.baidu.vod.ui.activity;

import com.baidu.sapi2.IFirstInstallLoginShareListener;

/**
 * On a shared first-install login, copies the sapi account into Navigate; NavigateTokenCallback
 * then saves it and enters the main screen.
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
		// saveLoginInfo and entering the main screen follow from NavigateTokenCallback.
		navigate.loadAccountInfo();
	}
}
