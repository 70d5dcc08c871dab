/*
 * Turns plugin broadcasts into dialog updates; each action name is the app's package name plus a
 * fixed suffix.
 */
package com.baidu.vod.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.vod.R;
import com.baidu.vod.util.NetDiskLog;

/**
 * Video plugin download events for the progress dialog: progress in percent, install started,
 * and success or close, which end the dialog.
 */
class DownloadProgressReceiver extends BroadcastReceiver {
    final DownloadProgressDialogActivity activity;

    DownloadProgressReceiver(DownloadProgressDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        NetDiskLog.d("DownloadProgressDialogActivity", "onReceive " + action);
        String packageName = context.getPackageName();
        if ((packageName + ".ACTION_PLUGIN_VIDEO_UPDATE_DOWNLOAD_PROGRESS").equals(action)) {
            // A missing progress extra shows as 0%.
            int progress = intent.getIntExtra("EXTRA_PLUGIN_VIDEO_UPDATE_DOWNLOAD_PROGRESS", 0);
            activity.subtitleView.setText(progress + "%");
        } else if ((packageName + ".ACTION_PLUGIN_VIDEO_START_INSTALL").equals(action)) {
            activity.subtitleView.setText(R.string.installing_player_plugin);
        } else {
            activity.finish();
        }
    }
}
