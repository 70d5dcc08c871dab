/*
 * Applies a fetched file list on the UI handler. It notifies downloadChangedListener with type 1,
 * sends message 1 or 0 to show the list or the empty state, ends any pull refresh, and replaces
 * the adapter's items.
 */
package com.baidu.vod.blink.fragment;

import com.baidu.vod.util.NetDiskLog;

import java.util.List;

class DownloadedFilesUpdateTask implements Runnable {
    final DownloadedFilesCallback callback;
    final List files;

    DownloadedFilesUpdateTask(DownloadedFilesCallback callback, List files) {
        this.callback = callback;
        this.files = files;
    }

    @Override
    public void run() {
        NetDiskLog.d("AllFileFragment", "===onGetDownloadedFiles:" + files.size());
        if (callback.fragment.downloadChangedListener != null) {
            callback.fragment.downloadChangedListener.onChanged(files, 1);
        }
        if (files.size() > 0) {
            // 显示列表
            callback.fragment.mainHandler.obtainMessage(1).sendToTarget();

        } else {
            // 显示无数据
            callback.fragment.mainHandler.obtainMessage(0).sendToTarget();
        }
        if (callback.fragment.pullDownList != null) {
            callback.fragment.pullDownList.onRefreshComplete();
        }
        // 有正在执行的任务时不更新列表
        if (callback.fragment.runningTasks.size() <= 0) {
            callback.fragment.listAdapter.setItems(files);
        }
    }
}
