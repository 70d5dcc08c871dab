package com.baidu.vod.ui.activity;

import com.baidu.sapi2.ITokenCallback;

class NavigateTokenCallback implements ITokenCallback {

	final Navigate navigate;

	NavigateTokenCallback(final Navigate navigate) {
		super();
		this.navigate = navigate;
	}

	@Override
	public void onResult(final String accesstoken) {
		// This is the only place mBduss is set; the login is saved once it has arrived.
		navigate.mBduss = accesstoken;
		navigate.saveLoginInfo();
	}
}
