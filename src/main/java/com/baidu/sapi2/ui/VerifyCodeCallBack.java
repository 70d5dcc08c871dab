package com.baidu.sapi2.ui;

import com.baidu.sapi2.SapiCallBack;

/**
 * Answer of the captcha image request of LoginActivity.
 */
class VerifyCodeCallBack implements SapiCallBack {

	final LoginActivity loginActivity;

	private int mIsNormal = 0;

	VerifyCodeCallBack(LoginActivity loginActivity, boolean isNormal) {
		this.loginActivity = loginActivity;
		mIsNormal = isNormal ? 1 : 0;
	}

	@Override
	public void onEvent(int code, Object data) {
		// Answers of a replaced request are dropped.
		if (this != loginActivity.mVerifyCodeCallBack) {
			return;
		}

		// Code 2 goes to handleVerifyCodeCallBack; arg1 is the normal-tab flag, arg2 the result.
		loginActivity.mHandler.sendMessage(loginActivity.mHandler.obtainMessage(2, mIsNormal, code, data));
	}
}
