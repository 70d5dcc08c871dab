package com.baidu.sapi2.ui;

import com.baidu.sapi2.SapiCallBack;

/**
 * Answer of the phone registration of SmsCodeActivity.
 */
class PhoneRegCallBack implements SapiCallBack {

	final SmsCodeActivity activity;

	PhoneRegCallBack(SmsCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEvent(int code, Object data) {
		// Answers of a replaced request are dropped.
		if (this != activity.mPhoneRegCallBack) {
			return;
		}

		// Code 1 (MSG_PHONE_REG_CALL_BACK) goes to handlePhoneRegCallBack with the result in arg1.
		activity.mHandler.sendMessage(activity.mHandler.obtainMessage(1, code, 0, data));
	}
}
