/*
 * Relays registration result events to the register manager's handler as message 1, with the event
 * type in arg2, dropping them unless this instance is still the manager's registration callback.
 */
package com.baidu.vod.ui.manager;

import com.baidu.sapi2.SapiCallBack;

/**
 * The callback for the register result
 * 
 */
class RegisterStatusCallBack implements SapiCallBack {

	final RegisterViewManager registerManager;

	RegisterStatusCallBack(RegisterViewManager registerManager) {
		this.registerManager = registerManager;
	}

	@Override
	public void onEvent(int type, Object data) {
		if (this != registerManager.regCallback) {
			return;
		}

		registerManager.handler.sendMessage(registerManager.handler
				.obtainMessage(1, 0, type, data));
	}

}
