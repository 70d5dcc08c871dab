/*
 * Finishes downloads tracked by AppDownloadManager: on the system download-complete broadcast it
 * finds the PendingDownload with the same id, renames its "-tmp" file to the final path, drops the
 * task and opens the installer for that path.
 */
package com.baidu.vod.ui;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.vod.util.NetDiskLog;

import java.io.File;

class DownloadCompleteReceiver extends BroadcastReceiver {
  final AppDownloadManager manager;

  DownloadCompleteReceiver(AppDownloadManager manager) {
    this.manager = manager;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
      NetDiskLog.d("AppDownloadManager",
          "receive DownloadManager.ACTION_DOWNLOAD_COMPLETE");
      // -1 when the extra is missing, which matches a task only if one holds id -1.
      long completedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
      // The scan and the removal happen under the list's own lock.
      synchronized (manager.downloadTasks) {
        for (PendingDownload task : manager.downloadTasks) {
          if (task.downloadId == completedId) {
            String tmpPath = task.filePath + "-tmp";
            File tmpFile = new File(tmpPath);
            File realFile = new File(task.filePath);
            tmpFile.renameTo(realFile);
            // The break right after remove ends the for-each loop before its iterator advances
            // over the changed list.
            manager.downloadTasks.remove(task);
            manager.openApkInstaller(context, task.filePath);
            break;
          }
        }
      }
    }
  }
}
