package com.baidu.vod.ui.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.baidu.vod.R;
import com.baidu.vod.util.ToastHelper;

/**
 * Toasts for the resource page's play-on-TV button: 1 DLNA could not be enabled, 35 no TV found,
 * 41 the remembered TV is not on the network, 45 no TV chosen yet. 0 (enabled) shows nothing.
 */
@SuppressLint("HandlerLeak")
class WapUiHandler extends Handler {

	final WapResourceAcitivty activity;

	WapUiHandler(WapResourceAcitivty activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			ToastHelper.showToast(R.string.dlna_enable_failed);
			break;
		case 35:
		case 41:
			ToastHelper.showToast(R.string.dlna_no_device);
			break;
		case 45:
			ToastHelper.showToast(R.string.choose_devices);
			break;
		default:
			break;
		}
	}
}
