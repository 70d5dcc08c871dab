/*
 * Runs on the looper it was created on and turns three message codes from the page into UI: two
 * kinds of toast and the device-selection dialog.
 */
package com.baidu.vod.ui.web.page;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.baidu.vod.R;
import com.baidu.vod.util.ToastHelper;

@SuppressLint("HandlerLeak")
class DlnaMessageHandler extends Handler {
    final DlnaDisplayWebPage page;
    DlnaMessageHandler(DlnaDisplayWebPage page) {
        this.page = page;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any other what value is ignored. Case 2 reads the page's renderList when the message is
        // handled, not when it was sent.
        switch (msg.what) {
        case 1:
            ToastHelper.showToast(R.string.dlna_enable_failed);
            break;
        case 2:
            page.showDeviceDialog(page.renderList);
            break;
        case 3:
            ToastHelper.showToast(R.string.dlna_no_device);
            break;
        }
    }

}
