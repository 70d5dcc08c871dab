/*
 * Last step of the plugin download. It fetches the plugin archive from the given URL, making up to
 * three attempts. It unzips the archive under the app's SD cache directory, installs it through
 * the helper, resets the player plugin state and turns on the CPU-dependent library. It then
 * broadcasts success and clears mDownloading. Each failure goes through failDownload with code 300
 * (download or unzip) or 302 (no cache directory). Task state is reached through cpuCallback.task.
 */
package com.baidu.vod.util;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.cyberplayer.utils.VersionManager;
import com.baidu.vod.R;
import com.baidu.vod.account.AccountUtils;
import com.baidu.vod.service.FileSystemServiceHelper;
import com.baidu.vod.util.openfile.OpenFileHelper;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipException;

class PluginUrlCallback implements VersionManager.RequestDownloadUrlForCurrentVersionCallback {
    final CpuTypeCallback cpuCallback;

    PluginUrlCallback(CpuTypeCallback cpuCallback){
        this.cpuCallback = cpuCallback;
    }

    @Override
    public void onComplete(String url, int i) {
        String soPath = null;
        NetDiskLog.d("DownloadApkHelper", "插件下载地址是："+url);

        // Stops at the first non-empty path: empty results on attempts one and two followed by a
        // path on attempt three use that path, while three empty results leave soPath empty and
        // fail with 300.
        for (int failedCount = 0; failedCount < 3; failedCount++) {
            NetDiskLog.d("DownloadApkHelper",
                    "准备第" + (failedCount + 1) + "次下载视频插件，如果失败会重试。 ");
            NetDiskLog.d("DownloadApkHelper", "开始下载视频插件");
            // Set before each attempt so the handler that gets progress follows the task's silent
            // flag.
            cpuCallback.task.helper.mHandler.setSilent(cpuCallback.task.silent);

            soPath = new FileSystemServiceHelper().
                    getVideoPluginSo(url, cpuCallback.task.helper.mApkFileName,
                            cpuCallback.task.helper.mHandler, AccountUtils.getInstance().getBduss());

            NetDiskLog.d("DownloadApkHelper", "结束下载视频插件");
            if (!TextUtils.isEmpty(soPath)) {
                break;
            }
        }

        if (TextUtils.isEmpty(soPath)) {
            failDownload(300);
            return ;
        }
        File file = new File(soPath);
        // A returned path whose file does not exist counts as the same failure as no path.
        if (!file.exists()) {
            failDownload(300);
            return;
        }

        File externalCacheDirFile = DownloadApkHelper.getAppSdcardCacheDir();
        if (externalCacheDirFile == null) {
            NetDiskLog.d("DownloadApkHelper", "cache file not found");
            failDownload(302);
            return;
        }

        // Sent only after the archive exists and a cache directory was found, before unzipping
        // starts.
        cpuCallback.task.broadcastManager.sendBroadcast(new Intent(
                cpuCallback.task.context.getPackageName()+ ".ACTION_PLUGIN_VIDEO_START_INSTALL"));

        // The unzip target is formed by appending to the cache directory's absolute path;
        // installSO receives both that directory and this target.
        String unzip = externalCacheDirFile.getAbsolutePath() + "temp/cyberplayer/lib";
        try {
            // ZipException is a subclass of IOException; both cases map to error code 300.
            ZipUtils.upZipFile(file, unzip);
        } catch (ZipException e) {
            NetDiskLog.e("DownloadApkHelper", e.getMessage(), e);
            failDownload(300);
            return;
        } catch (IOException e) {
            NetDiskLog.e("DownloadApkHelper", e.getMessage(), e);
            failDownload(300);
            return;
        }
        cpuCallback.task.helper.installSO(cpuCallback.task.context,
                externalCacheDirFile.getAbsolutePath(), unzip);

        OpenFileHelper.getInstance().resetVideoPlayerPluginState();
        VodUtils.setUseCpuDependentLib(cpuCallback.task.context,
                true);
        cpuCallback.task.broadcastManager.sendBroadcast(new Intent(
                cpuCallback.task.context.getPackageName()+ ".ACTION_PLUGIN_VIDEO_DOWNLOAD_SUCCESS"));
        // Silent downloads skip the finished notification and the handler message; otherwise the
        // handler gets message 1 when retry is true and 0 when it is false.
        if (!cpuCallback.task.silent) {
            NotificationUtil.createGetPluginFinishNotify(
                    cpuCallback.task.context, soPath, R.string.video_plugin_name);
            if (cpuCallback.retry) {
                cpuCallback.task.helper.mHandler.sendEmptyMessage(1);
            } else {
                cpuCallback.task.helper.mHandler.sendEmptyMessage(0);
            }
        }
        NetDiskLog.d("DownloadApkHelper", "插件路径 :" + file);

        // Cleared last, so a new PluginDownloadTask run returns early until installation and the
        // broadcasts are done.
        cpuCallback.task.helper.mDownloading = false;
    }

    /**
     * Ends the download as failed: the flag is cleared, a non-silent download reports the error
     * and shows the failed notification, and the dialog is closed with the failed broadcast.
     */
    private void failDownload(int errorCode) {
        cpuCallback.task.helper.mDownloading = false;
        if (!cpuCallback.task.silent) {
            MessageServerError.sendMsg(
                    errorCode,
                    cpuCallback.retry ? 0 : 1, -1);
            NotificationUtil.createGetPluginFailedNotify(
                    cpuCallback.task.context, !cpuCallback.retry, cpuCallback.task.uri, cpuCallback.task.pair);
        }
        // The close broadcast, when sent, goes out before the failed broadcast that carries the
        // error code.
        cpuCallback.task.sendCloseBroadcast(cpuCallback.task.showDialog);
        cpuCallback.task.broadcastManager.sendBroadcast(new Intent(
                cpuCallback.task.context.getPackageName()+ ".ACTION_PLUGIN_VIDEO_DOWNLOAD_FAILED")
                .putExtra("EXTRA_PLUGIN_VIDEO_ERROR",
                        errorCode));
    }
}
