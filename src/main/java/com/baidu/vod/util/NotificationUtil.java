package com.baidu.vod.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.baidu.vod.R;
import com.baidu.vod.ui.UpgradeInfo;

import java.io.File;

/**
 * Download notifications for the app upgrade and the video player plugin. A notification's id is
 * the string resource of its title.
 */
public final class NotificationUtil {
    private static final String CHANNEL_ID = "download";

    private static int apkNotifyId;
    private static int pluginNotifyId;

    private NotificationUtil() {
    }

    public static void initNotification(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.blink_tab_title_download), NotificationManager.IMPORTANCE_LOW);
            manager(context).createNotificationChannel(channel);
        }
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static Notification.Builder builder(Context context, int titleId) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        return builder.setContentTitle(context.getString(titleId)).setWhen(System.currentTimeMillis());
    }

    private static void showProgress(Context context, int notifyId, int progress) {
        Notification notification = builder(context, notifyId)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentText(progress + "%").setProgress(100, progress, false)
                .setOngoing(true).build();
        manager(context).notify(notifyId, notification);
    }

    private static void showFailed(Context context, int notifyId) {
        Notification notification = builder(context, notifyId)
                .setSmallIcon(android.R.drawable.stat_notify_error)
                .setContentText(context.getString(R.string.download_failed)).setAutoCancel(true).build();
        manager(context).notify(notifyId, notification);
    }

    public static void createGetApkStartNotify(Context context, int notifyId, UpgradeInfo info) {
        apkNotifyId = notifyId;
        showProgress(context, notifyId, 0);
    }

    public static void updateApkDownloadNotify(Context context, int notifyId, int progress) {
        showProgress(context, notifyId, progress);
    }

    /** Tapping the notification installs the downloaded file. */
    public static void createGetApkFinishNotify(Context context, UpgradeInfo info, String apkFilePath,
            int tickerId) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.setDataAndType(Uri.fromFile(new File(apkFilePath)),
                "application/vnd.android.package-archive");
        Notification notification = builder(context, apkNotifyId)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setTicker(context.getString(tickerId))
                .setContentText(context.getString(R.string.download_complete))
                .setContentIntent(PendingIntent.getActivity(context, apkNotifyId, install,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true).build();
        manager(context).notify(apkNotifyId, notification);
    }

    public static void createGetApkFailedNotify(Context context, UpgradeInfo info) {
        showFailed(context, apkNotifyId);
    }

    public static void clearGetApkNotify(Context context) {
        manager(context).cancel(apkNotifyId);
    }

    public static void createGetPluginStartNotify(Context context, int notifyId) {
        pluginNotifyId = notifyId;
        showProgress(context, notifyId, 0);
    }

    public static void createGetPluginFailedNotify(Context context, boolean firstInstall, Uri videoUri,
            android.util.Pair streamTypeAndPos) {
        showFailed(context, pluginNotifyId);
    }

    public static void createGetPluginFinishNotify(Context context, String soPath, int titleId) {
        Notification notification = builder(context, titleId)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentText(context.getString(R.string.download_complete))
                .setAutoCancel(true).build();
        manager(context).notify(pluginNotifyId, notification);
    }
}
