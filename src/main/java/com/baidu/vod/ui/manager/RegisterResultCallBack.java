/*
 * Relays image verify code events to the register manager's handler as message 2, with the event
 * type in arg2, but only while this instance is the manager's current verify-image callback.
 */
package com.baidu.vod.ui.manager;

import com.baidu.sapi2.SapiCallBack;

/**
 * The callback when get image verify code
 * 
 */
class RegisterResultCallBack implements SapiCallBack {

	final RegisterViewManager registerManager;

	RegisterResultCallBack(RegisterViewManager registerManager) {
		this.registerManager = registerManager;
	}

	@Override
	public void onEvent(int type, Object data) {
		if (this != registerManager.verifyImgCallback) {
			return;
		}

		registerManager.handler.sendMessage(registerManager.handler
				.obtainMessage(2, 0, type, data));
	}
}
