/*
 * Handles the device dialog's buttons: cancel clears the page's chosen device name, and OK
 * launches the controller only when a non-empty name was picked first.
 */
package com.baidu.vod.ui.web.page;

import android.text.TextUtils;

import com.baidu.vod.ui.manager.DialogCtrListener;

class DlnaDialogListener implements DialogCtrListener {
    final DlnaDisplayWebPage page;

    DlnaDialogListener(DlnaDisplayWebPage page) {
        this.page = page;
    }

	@Override
	public void onCancelBtnClick() {
        page.deviceName = null;
	}

	@Override
	public void onOkBtnClick() {
		if (!TextUtils.isEmpty(page.deviceName)) {
			page.launchControllerActivity();
		}
	}
}
