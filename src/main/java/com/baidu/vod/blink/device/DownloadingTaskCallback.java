/*
 * Handles the router's reply to one add-download-task request for a specific DownloadInfo. Success
 * is only logged. An error removes that entry from the owning DownloadFilesImp and sends listeners
 * the updated list.
 */
package com.baidu.vod.blink.device;

import com.baidu.router.BaiduRouterAdapter;
import com.baidu.router.RouterError;
import com.baidu.router.model.DownloadInfo;
import com.baidu.vod.util.NetDiskLog;

class DownloadingTaskCallback extends BaiduRouterAdapter {
    final DownloadFilesImp downloadFiles;
    final DownloadInfo downloadInfo;

    DownloadingTaskCallback(DownloadFilesImp downloadFiles, DownloadInfo downloadInfo) {
        this.downloadFiles = downloadFiles;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void onAddDownloaingTask(boolean isAdded) {
        NetDiskLog.d("DownloadFilesImpl", "add downloading Task successfuly");
        NetDiskLog.d("DownloadFilesImpl", "download info add successful: " + downloadInfo);
    }

    @Override
    public void onError(RouterError error) {
        NetDiskLog.d("DownloadFilesImpl", "add downloading Task error:" +
                error.errorCode + "==msg:" + error.errorMsg);
        // Undoes the early insert done in addDownloadingFile; removal matches by id.
        downloadFiles.removeDownloadingFile(downloadInfo);
        // Passes the owner's live list, which no longer contains the failed entry.
        downloadFiles.notifyListeners(true, downloadFiles.getDownloadingFiles());
    }
}
