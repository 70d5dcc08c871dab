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
		// This is the only place mBduss is set. The answer comes on the SDK's thread: the login is
		// saved on the main thread, and only then is the main screen entered, so it finds it.
		navigate.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				navigate.mBduss = accesstoken;
				navigate.saveLoginInfo();
				navigate.enterMainActivity();
			}
		});
	}
}
