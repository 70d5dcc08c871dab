/*
 * Router callback for the downloaded-files request. Both outcomes clear loadFuture; a result is
 * handed to DownloadedFilesUpdateTask through uiHandler so views change on that handler's thread.
 */
package com.baidu.vod.blink.fragment;

import com.baidu.router.BaiduRouterAdapter;
import com.baidu.router.RouterError;
import com.baidu.router.model.DownloadInfo;
import com.baidu.vod.util.NetDiskLog;

import java.util.List;

// 获取已下载文件列表的回调
class DownloadedFilesCallback extends BaiduRouterAdapter {
    final AllFileFragment fragment;

    DownloadedFilesCallback(AllFileFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * An error is only logged, and no view message is sent.
     */
    @Override
    public void onError(RouterError error) {
        NetDiskLog.d("AllFileFragment", "RouterError:errorCode:"
                + error.errorCode + "errorMsg:" + error.errorMsg);
        fragment.loadFuture = null;
    }

    @Override
    public void onGetDownloadedFiles(final List<DownloadInfo> files) {
        fragment.loadFuture = null;
        fragment.uiHandler.post(new DownloadedFilesUpdateTask(this, files));
    }
}
