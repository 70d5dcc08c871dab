/*
 * Runs on the UI thread after a router lookup for a cloud video returns, and turns that answer
 * into the next screen. It drops results whose request id no longer equals
 * PcsCloudVideoActivity.lastDownloadId. Otherwise it cancels the waiting dialog. It then does one
 * of two things: queue the video on the one connected router and open the download list, or open
 * the router picker with the video attached. CloudVideoRouterHelper creates and posts it, and it
 * reads that helper's host activity and the video activity's dialog.
 */
package com.baidu.vod.ui;

import android.content.Intent;

import com.baidu.blink.push.info.VideoInfo;
import com.baidu.router.AsyncBaiduRouterFactory;
import com.baidu.router.model.DownloadInfo;
import com.baidu.router.model.RouterInfo;
import com.baidu.vod.VodApplication;
import com.baidu.vod.account.AccountUtils;
import com.baidu.vod.blink.device.DownloadingDeviceManager;
import com.baidu.vod.blink.device.IDownloadFiles;

class CloudVideoDispatchTask implements Runnable {
    
    /**
     * Counter value the helper held when the answer arrived; compared with
     * PcsCloudVideoActivity.lastDownloadId to tell current results from stale ones.
     */
    final long requestId;
    /**
     * 0 when the bound router list came back, 1 when the lookup ended in onError.
     */
    final int resultCode;
    /**
     * Set only when exactly one router is bound and its cached heartbeat says connected; null in
     * every other case.
     */
    final RouterInfo routerInfo;
    final VideoInfo videoInfo;
    final CloudVideoRouterHelper helper;
    
    CloudVideoDispatchTask(CloudVideoRouterHelper helper, long requestId, int resultCode,
            RouterInfo routerInfo, VideoInfo videoInfo) {
        this.helper = helper;
        this.requestId = requestId;
        this.resultCode = resultCode;
        this.routerInfo = routerInfo;
        this.videoInfo = videoInfo;
    }
    
    @Override
    public void run() {
        // A different id, including -1 after an earlier cancel, means the user is no longer
        // waiting for this answer, so nothing is shown.
        if (this.requestId != PcsCloudVideoActivity.lastDownloadId) {
            return;
        }
        if (helper.videoActivity.progressDialog != null) {
            helper.videoActivity.progressDialog.cancel();
            // Clearing to -1 marks the request as consumed, so any later task carrying this id is
            // ignored.
            PcsCloudVideoActivity.lastDownloadId = -1;
        }
        if (this.resultCode == 0) {
            if (this.routerInfo != null) {
                IDownloadFiles iDownloadFiles = DownloadingDeviceManager
                        .getInstance().forceGetDevice(this.routerInfo.deviceId);
                // Every VideoInfo field is copied into a DownloadInfo for the router device, and
                // state is set to 5 before the file is added.
                DownloadInfo downloadInfo = new DownloadInfo();
                downloadInfo.id = this.videoInfo.id;
                downloadInfo.name = this.videoInfo.name;
                downloadInfo.totalSize = this.videoInfo.totalSize;
                downloadInfo.url = this.videoInfo.url;
                downloadInfo.md5 = this.videoInfo.md5;
                downloadInfo.type = this.videoInfo.type;
                downloadInfo.dlna = this.videoInfo.dlna;
                downloadInfo.subtitleurl = this.videoInfo.subtitleurl;
                downloadInfo.subtitlemimetype = this.videoInfo.subtitlemimetype;
                downloadInfo.videoTitle = this.videoInfo.videoTitle;
                downloadInfo.path = this.videoInfo.path;
                downloadInfo.resourceType = this.videoInfo.resourceType;
                downloadInfo.state = 5;
                // The status returned by addDownloadingFile is forwarded as addtaskstat so the
                // download list can report how adding the task went.
                int addTaskStat = iDownloadFiles.addDownloadingFile(downloadInfo, AsyncBaiduRouterFactory
                        .getInstance(VodApplication.getInstance()
                                .getApplicationContext()), AccountUtils.getInstance()
                        .getBduss());
                Intent intent = new Intent("com.baidu.vod.downloadlist");
                // setPackage limits the implicit intent to activities in this app's own package.
                intent.setPackage(this.helper.hostActivity.getPackageName());
                intent.putExtra("deviceId", this.routerInfo.deviceId);
                intent.putExtra("deviceName", this.routerInfo.deviceName);
                intent.putExtra("bduss", AccountUtils.getInstance()
                        .getBduss());
                intent.putExtra("addtaskstat", addTaskStat);
                this.helper.hostActivity.startActivity(intent);
            } else {
                // Reached with result 0 but no usable router: none bound, several bound, or the
                // only one offline. The user then picks a router. The video travels as its
                // toString form together with the account's bduss.
                Intent intent = new Intent();
                intent.setAction("com.baidu.router.single.pick");
                intent.setPackage(this.helper.hostActivity.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // 增加video_extra和bduss字段
                intent.putExtra("video_extra", this.videoInfo.toString());
                intent.putExtra("bduss", AccountUtils.getInstance().getBduss());
                this.helper.hostActivity.startActivity(intent);
            }
        } else if (helper.videoActivity.progressDialog != null) {
            helper.videoActivity.progressDialog.cancel();
            PcsCloudVideoActivity.lastDownloadId = -1;
        }
    }
}
