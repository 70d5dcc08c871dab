/*
 * Receives the result of a downloading-task list fetch started by
 * DownloadFilesImp.loadDownloadingFiles.
 */
package com.baidu.vod.blink.device;

import com.baidu.router.BaiduRouterAdapter;
import com.baidu.router.RouterError;
import com.baidu.router.model.DownloadInfo;
import com.baidu.vod.util.NetDiskLog;

import java.util.List;

class DownloadingTaskLoadCallback extends BaiduRouterAdapter {
    final DownloadFilesImp owner;

    DownloadingTaskLoadCallback(DownloadFilesImp owner) {
        this.owner = owner;
    }

    @Override
    public void onError(RouterError error) {
        // Clearing the pending task on error as well lets the next loadDownloadingFiles call
        // retry.
        owner.loadTask = null;
        NetDiskLog.d("DownloadFilesImpl", "RouterError:errorCode:" +
                 error.errorCode + "errorMsg:" + error.errorMsg);
    }

    @Override
    public void onGetDownloadingTask(List<DownloadInfo> downloadInfos) {
        owner.loadTask = null;
        // Replaces the stored list in place, then notifies listeners with the router's list as
        // received rather than the stored copy.
        owner.setDownloadingFiles(downloadInfos);
        owner.notifyListeners(true, downloadInfos);
    }
}
