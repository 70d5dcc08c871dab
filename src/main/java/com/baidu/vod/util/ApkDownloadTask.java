/*
 * Downloads an upgrade APK on the calling thread, then either shows a finished notification and
 * opens the system package installer, or shows a failed notification. It reads and rewrites the
 * shared DownloadApkHelper's mApkFileName, and passes the helper's handler to the download call.
 */
package com.baidu.vod.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.vod.R;
import com.baidu.vod.account.AccountUtils;
import com.baidu.vod.service.FileSystemServiceHelper;
import com.baidu.vod.ui.UpgradeInfo;

import java.io.File;

class ApkDownloadTask implements Runnable {
    final UpgradeInfo info;
    final Context context;
    final DownloadApkHelper helper;

    ApkDownloadTask(DownloadApkHelper apkHelper, UpgradeInfo info, Context context) {
        this.helper = apkHelper;
        this.info = info;
        this.context = context;
    }

    @Override
    public void run() {
        // Only names with the APK directory prefix get the version suffix; with versionName "1.2"
        // the name becomes name + "_1.2.apk".
        if (null != helper.mApkFileName && helper.mApkFileName.startsWith(DownloadApkHelper.APK_DIR_NAME)) {
            helper.mApkFileName = helper.mApkFileName + "_" + info.versionName + ".apk";
        }

        String apkFilePath = new FileSystemServiceHelper().getAppApk(
                info.apkURL, helper.mApkFileName, AccountUtils.getInstance().getBduss(), helper.mHandler);
        NetDiskLog.v("DownloadApkHelper", "url=" + info.apkURL);
        // An empty path means the download failed; only this branch also calls clearCacheNotify,
        // while a path to a missing file only notifies.
        if (!TextUtils.isEmpty(apkFilePath)) {
            File f = new File(apkFilePath);
            if (f.exists()) {
                // string resource ids for the notification ticker
                int tone = R.string.video_plugin_name;
                // The ticker string depends on the same prefix test used to build the name.
                if (helper.mApkFileName.startsWith(DownloadApkHelper.APK_DIR_NAME)) {
                    tone = R.string.apk_download_finished;
                }
                NotificationUtil.createGetApkFinishNotify(
                        context, info, apkFilePath, tone);
                Intent install = new Intent(Intent.ACTION_VIEW);
                // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a Context that
                // is not an Activity.
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                install.setDataAndType(
                        Uri.fromFile(new File(apkFilePath)), "application/vnd.android.package-archive");
                context.startActivity(install);
            } else {
                NotificationUtil.createGetApkFailedNotify(context, info);
            }
        } else {
            NotificationUtil.createGetApkFailedNotify(context, info);
            helper.clearCacheNotify(context, false);
        }
    }
}
