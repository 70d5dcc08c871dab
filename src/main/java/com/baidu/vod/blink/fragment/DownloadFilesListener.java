/*
 * Receives a device's downloading-file list and hands it to the fragment's uiHandler as a
 * FilesArrivedTask.
 */
package com.baidu.vod.blink.fragment;

import com.baidu.router.model.DownloadInfo;
import com.baidu.vod.blink.device.IDownloadFilesListener;

import java.util.List;

class DownloadFilesListener implements IDownloadFilesListener {

    final DownLoadFileFragment fragment;

    DownloadFilesListener(DownLoadFileFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onDownloadFileArrived(List<DownloadInfo> list) {
        // Posting runs the list handling on uiHandler's thread, the one that created the fragment.
        fragment.uiHandler.post(new FilesArrivedTask(this, list));
    }
}
