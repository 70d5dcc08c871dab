/*
 * Runs the delayed auto-dismiss for the subtitle settings popup: on message 5001 it dismisses the
 * window, and any other message goes to the default handling.
 */
package com.baidu.vod.ui.view;

import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler {

    final SubtitleSettingPopupWindow window;

    DismissHandler(SubtitleSettingPopupWindow window) {
        super();
        this.window = window;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 5001 is the code that the popup posts in resetDismissTimer and showAtLocation and
            // removes in dismiss.
            case 5001:
                window.dismiss();
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
