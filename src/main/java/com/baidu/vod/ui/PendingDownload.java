/*
 * Pairs a DownloadManager id with the final APK path; DownloadCompleteReceiver matches on the id
 * and renames path plus "-tmp" to path.
 */
package com.baidu.vod.ui;

class PendingDownload {
  final AppDownloadManager manager;

  long downloadId;

  String filePath;

  PendingDownload(
    AppDownloadManager manager, long downloadId, String filePath) {
    this.manager = manager;
    this.downloadId = downloadId;
    this.filePath = filePath;
  }
}
