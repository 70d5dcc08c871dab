/*
 * Carries the outcome of a router download request onto the page's main-looper handler and acts on
 * it there. Results for any task other than the page's current one are ignored. Otherwise it
 * closes the progress dialog, and on success it either queues the video on the picked router and
 * opens the download list, or opens a router picker when no router was picked. RouterDownloadTask
 * sets the page's id to -1 on cancel, so late results fail the id check.
 */
package com.baidu.vod.ui.web.page;

import android.app.Activity;
import android.content.Intent;

import com.baidu.blink.push.info.VideoInfo;
import com.baidu.router.AsyncBaiduRouterFactory;
import com.baidu.router.model.DownloadInfo;
import com.baidu.router.model.RouterInfo;
import com.baidu.vod.VodApplication;
import com.baidu.vod.account.AccountUtils;
import com.baidu.vod.blink.device.DownloadingDeviceManager;
import com.baidu.vod.blink.device.IDownloadFiles;

class RouterDownloadResultRunnable implements Runnable {
    final RouterDownloadTask task;

    final long taskId;
    final int resultCode;
    final RouterInfo routerInfo;
    final VideoInfo videoInfo;

    RouterDownloadResultRunnable(RouterDownloadTask task, long taskid, int errcode,RouterInfo pickedRouter,VideoInfo pickedVideoInfo) {
        this.task = task;
        taskId = taskid;
        resultCode = errcode;
        routerInfo=pickedRouter;
        videoInfo=pickedVideoInfo;
    }

    @Override
    public void run() {
        // A cancelled dialog sets the page id to -1 and a newer request replaces it, so a stale
        // result stops here. Example: with page id 7, a result for task 6 is dropped.
        if (taskId != task.page.taskId) {
            return;
        }

        // The id reset and listener removal happen only when a dialog exists, and they stop the
        // shared downloader from notifying this task.
        if (task.page.progressDialog != null) {
            task.page.progressDialog.cancel();
            task.page.taskId = -1;
            task.downloadTask.uninstallStateListenner();
        }

        // Only a result code of 0 goes on; any other code ends here, after the dialog is closed,
        // with nothing shown.
        if ( resultCode==0) {
            Activity activity = null;
            if (task.page.mWebFragment != null) {
                activity=task.page.mWebFragment.getActivity();
            }
            if(routerInfo!= null) {
                IDownloadFiles dlFiles = DownloadingDeviceManager.getInstance()
                        .forceGetDevice(routerInfo.deviceId);
                // The video's fields are copied one by one into a download record for the picked
                // router's device.
                DownloadInfo downloadInfo = new DownloadInfo();
                downloadInfo.id = videoInfo.id;
                downloadInfo.name = videoInfo.name;
                downloadInfo.totalSize = videoInfo.totalSize;
                downloadInfo.url = videoInfo.url;
                downloadInfo.md5 = videoInfo.md5;
                downloadInfo.type = videoInfo.type;
                downloadInfo.refer = videoInfo.refer;
                downloadInfo.dlna = videoInfo.dlna;
                downloadInfo.subtitleurl = videoInfo.subtitleurl;
                downloadInfo.subtitlemimetype = videoInfo.subtitlemimetype;
                downloadInfo.videoTitle = videoInfo.videoTitle;

                downloadInfo.state = 5;

                // The add call's return value is passed to the download list as addtaskstat. The
                // list opens only if the fragment still has an activity.
                int errcode =
                        dlFiles.addDownloadingFile(downloadInfo,
                                AsyncBaiduRouterFactory.getInstance(
                                        VodApplication.getInstance().getApplicationContext()),
                                AccountUtils.getInstance().getBduss() );
                if(activity!=null){
                    Intent downloadLIstIntent = new Intent("com.baidu.vod.downloadlist");
                    downloadLIstIntent.setPackage(activity.getPackageName());
                    downloadLIstIntent.putExtra("deviceId",routerInfo.deviceId);
                    downloadLIstIntent.putExtra("deviceName",routerInfo.deviceName);
                    downloadLIstIntent.putExtra("bduss",AccountUtils.getInstance().getBduss());
                    downloadLIstIntent.putExtra("addtaskstat",errcode);
                    activity.startActivity(downloadLIstIntent);
                }
            }else {
                if(activity != null) {
                Intent pickDeviceActivityIntent = new Intent();
                pickDeviceActivityIntent.setAction("com.baidu.router.single.pick");
                pickDeviceActivityIntent.setPackage(activity.getPackageName());
                pickDeviceActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // With no router picked, the video goes to the picker as its toString text,
                // together with the bduss.
                String jsonvideoinfo = videoInfo.toString();
                pickDeviceActivityIntent.putExtra("video_extra", jsonvideoinfo);
                pickDeviceActivityIntent.putExtra("bduss",AccountUtils.getInstance().getBduss());
                activity.startActivity(pickDeviceActivityIntent);
                }
            }

        }
    }
}
