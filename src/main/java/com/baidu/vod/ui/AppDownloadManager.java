/*
 * Downloads APK files through the system DownloadManager into an app folder on external storage
 * and opens the package installer for them. One instance, built by getInstance from the first
 * Context it receives, creates the folders and registers a receiver for download-complete
 * broadcasts. startDownload either opens an existing file at once or enqueues a download to a
 * temporary path and records it as a PendingDownload. downloadTasks is accessed inside
 * synchronized blocks on the list itself.
 */
package com.baidu.vod.ui;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.baidu.vod.util.NetDiskLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppDownloadManager {
    private static AppDownloadManager instance;
    /**
     * Created during field initialization and given this, so it already exists when the
     * constructor registers it.
     */
    BroadcastReceiver downloadCompleteReceiver = new DownloadCompleteReceiver(this);
    List<PendingDownload> downloadTasks;
    private Context context;
    private DownloadManager downloadManager;
    private File rootDir;
    private File appDir;

    private AppDownloadManager(Context context) {
        this.context = context;
        this.downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
        this.downloadTasks = new ArrayList<PendingDownload>();
        initDirs();
        this.context.registerReceiver(downloadCompleteReceiver,
                new IntentFilter(
                        DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Joins the parent's absolute path and subfix with the platform separator; for example, parent
     * /sdcard and subfix app give /sdcard/app.
     */
    private String buildFilePath(String subfix, File parent) {
        return parent.getAbsolutePath() + File.separator + subfix;
    }

    private void initDirs() {
        // Each folder is created only when its field is null and the folder is missing; mkdirs
        // also makes absent parents, so one call creates both baidu and baidu/yunbo.
        if (null == rootDir) {
            File parent = Environment
                    .getExternalStorageDirectory();
            rootDir = new File(buildFilePath("baidu/yunbo", parent));
            if (!rootDir.exists()) {
                rootDir.mkdirs();
            }
        }

        if (null == appDir) {
            appDir = new File(buildFilePath("app", rootDir));
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
        }
    }

    void openApkInstaller(Context context, String filename) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The Android package MIME type routes the view intent to the package installer; NEW_TASK
        // allows starting it from a non-activity Context.
        intent.setDataAndType(Uri.fromFile(new File(filename)),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Synchronized so that concurrent first calls build a single instance; later calls ignore
     * their context argument.
     */
    public static synchronized AppDownloadManager getInstance(Context context) {
        if (null == instance) {
            instance = new AppDownloadManager(context);
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }


    public boolean isAppDownload(final String appname) {
        // Looks for appname.apk in appDir with no version part, so foo maps to app/foo.apk.
        final String appFileFullName = appname + ".apk";
        File fd = new File(buildFilePath(appFileFullName, appDir));
        if (fd.exists()) {
            return true;
        }
        return false;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @SuppressLint("NewApi")
    public void startDownload(String realUrl, String appName,
                              String version, String icon_url) {
        // Example: appName player and version 2.1 give appDir/player-2.1.apk, which is first
        // downloaded to player-2.1.apk-tmp.
        String appPath = appDir.getAbsolutePath() + "/" + appName + "-"
                + version + ".apk";
        String appPathTmp = appPath + "-tmp";
        File fd = new File(appPath);
        if (fd.exists()) {

            NetDiskLog.i("AppDownloadManager", "file exists: " + appPath);
            openApkInstaller(this.context, appPath);
        } else {
            boolean ignoreDownload = false;
            // The call returns without enqueuing when a recorded PendingDownload has a filePath
            // equal to this temporary path.
            synchronized (downloadTasks) {
                if (null != downloadTasks && downloadTasks.size() > 0) {
                    for (Iterator<PendingDownload> iterator = downloadTasks.iterator(); iterator
                            .hasNext(); ) {

                        PendingDownload d = (PendingDownload) iterator
                                .next();
                        if (appPathTmp.equals(d.filePath)) {
                            ignoreDownload = true;
                            break;
                        }
                    }
                }
            }

            if (ignoreDownload) {
                return;
            }
            // Any leftover temporary file is deleted so the new download starts with an empty
            // destination.
            File fd2 = new File(appPathTmp);
            if (fd2.exists()) {
                fd2.delete();
            }
            DownloadManager.Request request = new DownloadManager.Request(
                    Uri.parse(realUrl));
            request.setTitle(appName + "-" + version);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                    | DownloadManager.Request.NETWORK_WIFI);
            // setNotificationVisibility exists only from API 11, hence the version check and the
            // NewApi suppression.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            }
            request.setVisibleInDownloadsUi(true);
            request.setDestinationUri(Uri.fromFile(new File(appPathTmp)));
            NetDiskLog.d("AppDownloadManager", "download filename = " + appPath);
            // enqueue returns the id that the completion broadcast later carries; it is stored
            // together with the final path.
            long downId = downloadManager.enqueue(request);
            synchronized (downloadTasks) {
                downloadTasks.add(new PendingDownload(AppDownloadManager.this,
                        downId, appPath));
            }
        }

    }
}
