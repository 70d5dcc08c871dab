/*
 * Turns messages from a DownloadApkHelper into user feedback: toasts for install results and a
 * missing SD card, plus progress reports as a notification update and a local broadcast. Progress
 * (what 3) divides by the total stored by an earlier what 2 message, and progress output is
 * throttled to about once per second. Unlisted what values are ignored.
 */
package com.baidu.vod.util;

import android.content.Intent;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.baidu.vod.R;
import com.baidu.vod.VodApplication;

class DownloadApkHandler extends WeakReferenceHandler<DownloadApkHelper> {
    /**
     * Total size from the last what 2 message; stays -1 until one arrives.
     */
    private long fileLength = -1;
    private long lastUpdateTime = 0;
    /**
     * When true, progress skips the notification update but still sends the broadcast.
     */
    private boolean silent;

    public DownloadApkHandler(DownloadApkHelper uplaoderHelper) {
        super(uplaoderHelper);
    }

    final void setSilent(boolean silent) {
        this.silent = silent;
    }

    @Override
    protected void handleMessage(DownloadApkHelper obj, Message msg) {
        processMessage(obj, msg);
    }

    protected void processMessage(DownloadApkHelper UploaderHelper,
            Message msg) {
        switch (msg.what) {
            case 0:
                ToastHelper.showToast(VodApplication.mContext, R.string.video_plugin_installed);
                break;

            case 1:
                ToastHelper.showToast(VodApplication.mContext, R.string.video_plugin_reinstalled);
                break;

            // 获取文件长度
            case 2:

                fileLength = (Long) msg.obj;

                NetDiskLog.d("DownloadApkHelper", "MSG_GET_FILE_LENGTH:" + fileLength);
                break;

            // 更新下载进度
            case 3:

                long now = System.currentTimeMillis();

                long currentLength = (Long) msg.obj;
                // Percent from bytes so far; integer division truncates, e.g. 512 of 2048 gives
                // 25.
                int progress = (int) (currentLength * 100 / fileLength);

                // Drops updates within 1000 ms of the last sent one unless at 100: with the last
                // update at 5000, 40% at 5800 is skipped and at 6100 it is sent.
                if (progress != 100 && (now - lastUpdateTime) <= 1000)
                    break;

                if (!silent) {
                    // 更新通知
                    NotificationUtil.updateApkDownloadNotify(VodApplication.mContext, UploaderHelper.mNotifyId,
                            progress);
                }

                lastUpdateTime = now;

                LocalBroadcastManager.getInstance(VodApplication.getInstance()).sendBroadcast(
                        new Intent(VodApplication.mContext.getPackageName() + ".ACTION_PLUGIN_VIDEO_UPDATE_DOWNLOAD_PROGRESS").
                        putExtra("EXTRA_PLUGIN_VIDEO_UPDATE_DOWNLOAD_PROGRESS", progress));
                NetDiskLog.d("DownloadApkHelper", "MSG_UPDATE_PROGRESS:" + progress + "%");
                break;
            case 11:
                ToastHelper.showToast(R.string.sdcard_not_exists);
                break;
        }
    }

}
