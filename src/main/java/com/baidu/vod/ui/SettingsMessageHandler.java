/*
 * Handles settings-screen messages through a weak reference and ignores them once the activity has
 * been collected. Codes 200 and 201 both close the screen; 5007, posted by FeedbackReplyTask,
 * shows the feedback reply dialog with arg1 > 0 as its flag; other codes are only logged.
 */
package com.baidu.vod.ui;

import android.os.Handler;
import android.os.Message;

import com.baidu.vod.util.NetDiskLog;

import java.lang.ref.WeakReference;

class SettingsMessageHandler extends Handler{
    private WeakReference<SettingsActivity> activityRef;

    public SettingsMessageHandler(SettingsActivity activity) {
        activityRef = new WeakReference<SettingsActivity>(activity);
    }


    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        SettingsActivity activity = activityRef.get();
        if (activity != null) {
            NetDiskLog.i("Settings", "msg id " + msg.what);
            switch (msg.what) {
                case 200:
                case 201:
                    activity.finish();
                    break;
                case 5007:
                    activity.showFeedbackReplyDialog(msg.arg1 > 0);
                    break;
                default:
                    break;
            }
        }
    }
}
