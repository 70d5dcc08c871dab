package com.baidu.sapi2.ui;

import com.baidu.sapi2.callback.LoginCallBack;

/**
 * Answer of the fill-user-name request of FillUnameActivity.
 */
class FillUnameCallBack extends LoginCallBack {

	final FillUnameActivity fillUnameActivity;

	FillUnameCallBack(FillUnameActivity activity) {
		super(activity);
		this.fillUnameActivity = activity;
	}

	@Override
	public void onEvent(int code, Object data) {
		// Answers of a replaced request are dropped.
		if (this != fillUnameActivity.mFillUnameCallBack) {
			return;
		}

		// Code 1 (MSG_FILL_UNAME_CALL_BACK) goes to handleFillUnameCallBack with the result in arg1.
		fillUnameActivity.mHandler.sendMessage(fillUnameActivity.mHandler.obtainMessage(1, code, 0, data));
	}

	@Override
	public boolean onOptionalProtectEvent(int type, String protectUrl) {
		// Setting a user name needs no login protection.
		return false;
	}
}
