package com.baidu.sapi2.ui;

import com.baidu.sapi2.SapiCallBack;

/**
 * Answer of the SMS code request of SmsCodeActivity.
 */
class SmsCodeCallBack implements SapiCallBack {

	final SmsCodeActivity activity;

	SmsCodeCallBack(SmsCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEvent(int code, Object data) {
		// Answers of a replaced request are dropped.
		if (this != activity.mSmsCodeCallBack) {
			return;
		}

		// Code 2 (MSG_SMSCODE_CALL_BACK) goes to handleSmsCodeCallBack with the result in arg1.
		activity.mHandler.sendMessage(activity.mHandler.obtainMessage(2, code, 0, data));
	}
}
