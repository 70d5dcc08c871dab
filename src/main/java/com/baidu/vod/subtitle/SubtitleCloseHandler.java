/*
 * Handles stop messages for a Subtitle: codes 2001 and 2002 both clear its running flag, remove
 * every pending message on its sync handler and quit its sync thread, and any other code goes to
 * the default Handler.
 */
package com.baidu.vod.subtitle;

import android.os.Handler;
import android.os.Message;

class SubtitleCloseHandler extends Handler {

    final Subtitle subtitle;

    SubtitleCloseHandler(Subtitle subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2001:
                subtitle.isRunning = false;
                subtitle.syncHandler.removeCallbacksAndMessages(null);
                subtitle.syncThread.quit();
                break;
            case 2002:
                subtitle.isRunning = false;
                subtitle.syncHandler.removeCallbacksAndMessages(null);
                subtitle.syncThread.quit();
                break;

            default:
                super.handleMessage(msg);
                break;
        }
    }
}
