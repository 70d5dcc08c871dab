/*
 * Starts a video plugin download. It blocks a second run with the helper's mDownloading flag and
 * checks that an SD card exists and has enough space. It can show a progress dialog, then asks
 * VersionManager for the CPU type. The callback chain CpuTypeCallback then PluginUrlCallback
 * finishes the work and clears the flag. A failed check clears the flag here and sends the failed
 * broadcast with code 302 (no card) or 301 (too little space).
 */
package com.baidu.vod.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Pair;

import com.baidu.cyberplayer.utils.VersionManager;
import com.baidu.vod.ui.DownloadProgressDialogActivity;
import com.baidu.vod.util.storage.DeviceStorageUtils;

class PluginDownloadTask implements Runnable {
    /**
     * Shared with the callbacks, which reach it through the task to send the start-install,
     * success and failed broadcasts.
     */
    LocalBroadcastManager broadcastManager;

    final DownloadApkHelper helper;
    final boolean silent;
    final boolean showDialog;
    final Context context;
    final Uri uri;
    /**
     * Forwarded with uri to the dialog and the failed notifications.
     */
    final Pair pair;

    PluginDownloadTask(DownloadApkHelper apkHelper, Context context, boolean silent,
                              Uri videoUri, Pair streamTypeAndPos, boolean showDialog) {
        this.helper = apkHelper;
        this.context = context;
        this.silent = silent;
        this.uri = videoUri;
        this.pair = streamTypeAndPos;
        this.showDialog = showDialog;
        this.broadcastManager = LocalBroadcastManager.getInstance(this.context);
    }

    /**
     * Sends only when closeActivity is true; failDownload passes showDialog, so the close
     * broadcast goes out only when this task showed the dialog.
     */
    final void sendCloseBroadcast(boolean closeActivity) {
        if(closeActivity){
            broadcastManager.sendBroadcast(new Intent(
                    context.getPackageName()+ ".ACTION_PLUGIN_VIDEO_CLOSE"));
            NetDiskLog.d("DownloadApkHelper",
                    "sendBroadcast ACTION_PLUGIN_VIDEO_CLOSE");
        }
    }

    @Override
    public void run() {
        // Cheap check outside the lock, repeated inside it so two runs that both pass here cannot
        // both set the flag.
        if (helper.mDownloading) {
            return;
        }
        // Locks on the class object, so runs on all helper instances take turns.
        synchronized (DownloadApkHelper.class) {
            if (helper.mDownloading) {
                return;
            }
            helper.mDownloading = true;
            if (!silent) {
                NotificationUtil.createGetPluginStartNotify(context, helper.mNotifyId);
            }

            // The retry value picks the arguments: sendMsg gets 0 when true and 1 when false, and
            // the failed notification gets its negation.
            final boolean retry = helper.mNeedUpgrade;
            if (!DeviceStorageUtils.isSDCardExists()) {
                // Cleared here because no callback will run on this path to clear it.
                helper.mDownloading = false;
                if (!silent) {
                    MessageServerError.sendMsg(
                            302,
                            retry ? 0 : 1, -1);
                    NotificationUtil.createGetPluginFailedNotify(context, !retry, uri, pair);
                }
                broadcastManager.sendBroadcast(new Intent(
                        context.getPackageName()+ ".ACTION_PLUGIN_VIDEO_DOWNLOAD_FAILED")
                        .putExtra("EXTRA_PLUGIN_VIDEO_ERROR",
                                302));

            } else if (!DeviceStorageUtils.isSDCardEnough(6291456L)) {
                // Reached when isSDCardEnough(6291456L) fails; 6291456 is 6 × 1024 × 1024.
                helper.mDownloading = false;
                if (!silent) {
                    MessageServerError.sendMsg(
                            301,
                            retry ? 0 : 1, -1);
                    NotificationUtil.createGetPluginFailedNotify(context, !retry, uri, pair);
                }
                broadcastManager.sendBroadcast(new Intent(
                        context.getPackageName()+ ".ACTION_PLUGIN_VIDEO_DOWNLOAD_FAILED")
                        .putExtra("EXTRA_PLUGIN_VIDEO_ERROR",
                                301));

            } else {
                if (showDialog) {
                    DownloadProgressDialogActivity.showDownloadingVideoPluginDialog(
                            context, uri, pair);
                }

                // mDownloading stays true past this call; PluginUrlCallback clears it when the
                // download succeeds or fails.
                VersionManager.getInstance().getCurrentSystemCpuTypeAndFeature(
                        60000,
                        "YOUR_ACCESS_KEY",
                        "YOUR_SECRET_KEY",
                        new CpuTypeCallback(this, retry));
            }
        }

    }
}
