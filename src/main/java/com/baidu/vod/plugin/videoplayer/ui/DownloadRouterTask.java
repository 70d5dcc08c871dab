/*
 * Applies the result of a router download request to the panel fragment, running as a Runnable
 * that carries the request id, the result code and the router and video details. It acts only
 * while its request id still equals the fragment's downloadJobId, so results of superseded
 * requests are dropped. On success with a known router, it copies the video into a DownloadInfo,
 * queues it on that router's device and toasts the outcome. On success with no router, it launches
 * a picker activity. On any nonzero result, it toasts that no router was found.
 */
package com.baidu.vod.plugin.videoplayer.ui;

import android.content.Intent;
import android.widget.Toast;

import com.baidu.blink.push.info.VideoInfo;
import com.baidu.router.AsyncBaiduRouterFactory;
import com.baidu.router.model.DownloadInfo;
import com.baidu.router.model.RouterInfo;
import com.baidu.vod.R;
import com.baidu.vod.VodApplication;
import com.baidu.vod.account.AccountUtils;
import com.baidu.vod.blink.device.DownloadingDeviceManager;
import com.baidu.vod.blink.device.IDownloadFiles;

class DownloadRouterTask implements Runnable {
    final VideoPlayerPanelFragment fragment;
    /**
     * Compared with fragment.downloadJobId, which VideoPlayerDownloadClickListener sets from the
     * value returned by the task's execute call.
     */
    final long requestId;
    final int resultCode;
    final RouterInfo routerInfo;
    final VideoInfo videoInfo;

    DownloadRouterTask(final VideoPlayerPanelFragment fragment,
            final long requestId, final int resultCode,
            final RouterInfo routerInfo, final VideoInfo videoInfo) {
        this.fragment = fragment;
        this.requestId = requestId;
        this.resultCode = resultCode;
        this.routerInfo = routerInfo;
        this.videoInfo = videoInfo;
    }

    @Override
    public void run() {
        if (requestId == fragment.downloadJobId) {
            // The action button is re-enabled for every matching result, before the outcome is
            // checked, undoing updateActionButton(false) from when the download started.
            fragment.updateActionButton(true);
            if (resultCode == 0) {
                if (routerInfo != null) {
                    IDownloadFiles iDownloadFiles = DownloadingDeviceManager
                            .getInstance().forceGetDevice(
                                    routerInfo.deviceId);
                    // Each field is copied one by one from the video info onto a new download
                    // entry for the router device.
                    DownloadInfo downloadingFileInfo = new DownloadInfo();
                    downloadingFileInfo.id = videoInfo.id;
                    downloadingFileInfo.name = videoInfo.name;
                    downloadingFileInfo.totalSize = videoInfo.totalSize;
                    downloadingFileInfo.url = videoInfo.url;
                    downloadingFileInfo.md5 = videoInfo.md5;
                    downloadingFileInfo.type = videoInfo.type;
                    downloadingFileInfo.refer = videoInfo.refer;
                    downloadingFileInfo.dlna = videoInfo.dlna;
                    downloadingFileInfo.subtitleurl = videoInfo.subtitleurl;
                    downloadingFileInfo.subtitlemimetype = videoInfo.subtitlemimetype;
                    downloadingFileInfo.videoTitle = videoInfo.videoTitle;
                    downloadingFileInfo.state = 5;
                    // A return of 0 counts as success and any other value shows the failure toast;
                    // the call also gets the router client built from the application context and
                    // the account's BDUSS.
                    int ret = iDownloadFiles.addDownloadingFile(
                            downloadingFileInfo,
                            AsyncBaiduRouterFactory
                                    .getInstance(VodApplication.getInstance()
                                            .getApplicationContext()),
                            AccountUtils.getInstance().getBduss());
                    if (ret == 0) {
                        Toast.makeText(VodApplication.getInstance(),
                                R.string.router_add_download_success, Toast.LENGTH_LONG)
                                .show();
                    } else {
                        Toast.makeText(VodApplication.getInstance(),
                                R.string.router_add_download_failed, Toast.LENGTH_LONG)
                                .show();
                    }
                } else {
                    // A zero result with no router lets the user pick one: the intent is limited
                    // to this app's package and carries the video in its string form and the
                    // BDUSS, with FLAG_ACTIVITY_NEW_TASK set.
                    Intent intent = new Intent();
                    intent.setAction("com.baidu.router.single.pick");
                    intent.setPackage(fragment.getActivity().getPackageName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("video_extra", videoInfo.toString());
                    intent.putExtra("bduss", AccountUtils.getInstance().getBduss());
                    fragment.getActivity().startActivity(intent);
                }
            } else {
                Toast.makeText(VodApplication.getInstance(),
                        R.string.router_not_found, Toast.LENGTH_LONG).show();
            }
        }
    }
}
