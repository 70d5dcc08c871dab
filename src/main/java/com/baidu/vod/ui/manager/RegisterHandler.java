/*
 * Dispatches register messages on the handler's thread by their what code: 1 to the registration
 * result, 2 to the image verify result, 3 to the SMS result, each with arg2 and obj; other codes
 * are dropped.
 */
package com.baidu.vod.ui.manager;

import android.os.Handler;
import android.os.Message;

/**
 * handler that dispatches register callback messages to the UI
 */
class RegisterHandler extends Handler {

	final RegisterViewManager registerManager;

	RegisterHandler(RegisterViewManager registerManager) {
		this.registerManager = registerManager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			registerManager.handleRegResult(msg.arg2, msg.obj);
			break;

		case 2:
			registerManager.handleVerifyImgResult(msg.arg2, msg.obj);
			break;

		case 3:
			registerManager.handleSMSResult(msg.arg2, msg.obj);
			break;

		default:
			break;
		}
	}
}
