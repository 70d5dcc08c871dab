package com.baidu.vod.blink.util;

import com.baidu.blink.router.IOnDownloadFile;

/**
 * A video to be sent to a router for download. Subclasses build the VideoInfo (at once or
 * asynchronously) and hand it to the download listener.
 */
public abstract class AbstractTransferDownload {
    protected String mUrl;
    protected String mVideoName;
    protected IOnDownloadFile mOnDownloadFile;

    public AbstractTransferDownload(String url, String videoName, IOnDownloadFile onDownloadFile) {
        mUrl = url;
        mVideoName = videoName;
        mOnDownloadFile = onDownloadFile;
    }

    public void execute() {
        onExecuteResult(mOnDownloadFile);
    }

    /**
     * Returns the result when it is known at once, or null when the listener is told later.
     */
    protected abstract AbstractTransferDownload$ExecuteResult onExecuteResult(IOnDownloadFile onDownloadFile);
}
