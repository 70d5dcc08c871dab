/*
 * Starts an asynchronous size lookup for a video that is not a PCS file. onExecuteResult hands the
 * URL to FileSystemServiceHelper together with a VideoFileSizeResultReciver, then returns at once.
 * The download info reaches the listener later, from that receiver.
 */
package com.baidu.vod.plugin.videoplayer.ui;

import android.os.Handler;

import com.baidu.blink.router.IOnDownloadFile;
import com.baidu.vod.VodApplication;
import com.baidu.vod.blink.util.AbstractTransferDownload;
import com.baidu.vod.blink.util.AbstractTransferDownload$ExecuteResult;
import com.baidu.vod.service.FileSystemServiceHelper;

/**
 * 不是PCS格式的视频资源，下载时产生的任务，需要获取文件大小
 */
class VideoPlayerPanelFragment$VideoPlayerTransferDownload extends AbstractTransferDownload {

    /**
     * Appended to the video name when the receiver builds the download's display name.
     */
    private final String fileSuffix;

    public VideoPlayerPanelFragment$VideoPlayerTransferDownload(String fileSuffix, String url, String videoName,
            IOnDownloadFile mOnDownloadFile) {
        super(url, videoName, mOnDownloadFile);
        this.fileSuffix = fileSuffix;
    }

    @Override
    protected AbstractTransferDownload$ExecuteResult onExecuteResult(IOnDownloadFile onDownloadFile) {
        // The receiver's Handler is bound to the application's main looper, so its callback runs
        // on the main thread, whichever thread executes this task.
        FileSystemServiceHelper.getCommonVideoFileSize(VodApplication.getInstance(), new VideoPlayerPanelFragment$VideoPlayerTransferDownload$VideoFileSizeResultReciver(
                new Handler(VodApplication.getInstance().getMainLooper()), mUrl, mVideoName, fileSuffix,
                mOnDownloadFile), mUrl);

        // No result exists yet, so callers get null and have to rely on the listener callback.
        return null;
    }

}
