/*
 * Relays SMS code events to the register manager's handler as message 3, with the event type in
 * arg2, and ignores them once another callback has replaced this one on the manager.
 */
package com.baidu.vod.ui.manager;

import com.baidu.sapi2.SapiCallBack;

/**
 * The callback when sending the SMS code
 * 
 */
class RegisterActionCallBack implements SapiCallBack {

	final RegisterViewManager registerManager;

	RegisterActionCallBack(RegisterViewManager registerManager) {
		this.registerManager = registerManager;
	}

	@Override
	public void onEvent(int type, Object data) {

		if (this != registerManager.smsCodeCallback) {
			return;
		}

		registerManager.handler.sendMessage(registerManager.handler
				.obtainMessage(3, 0, type, data));
	}

}
