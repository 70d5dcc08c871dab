package com.baidu.vod.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.blink.push.info.Response;

/**
 * The router's accept of a delete (of a task or of a file) on the shown router counts as one
 * finished deletion.
 */
class PushResponseReceiver extends BroadcastReceiver {

    private final DownloadListActivity activity;

    PushResponseReceiver(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int code = intent.getIntExtra("responsecode", 0);
        if ((code == Response.RESPONSE_CMD_REMOVE_DOWNLOADING || code == Response.RESPONSE_CMD_REMOVE_DOWNLOADED)
                && activity.mDeviceId != null && activity.mDeviceId.equalsIgnoreCase(intent.getStringExtra("deviceId"))) {
            activity.finishedDeleteTask(0);
        }
    }
}
