package com.baidu.vod.util.openfile;

import android.os.Handler;
import android.os.ResultReceiver;

import com.baidu.blink.router.IOnDownloadFile;

/**
 * Receiver to get object list
 */
public class AbstractListResultReceiver extends ResultReceiver {
    /**
     * Callback that subclasses call with an error code and a VideoInfo once a result arrives.
     */
    protected IOnDownloadFile mOnDownloadFile;

    /**
     * Create a new {@link AbstractListResultReceiver} to receive data.
     */
    public AbstractListResultReceiver(Handler handler) {
        // With a null handler, onReceiveResult runs on whichever thread sends the result.
        super(handler);
    }

    /**
     * @return the onDownloadFile
     */
    public IOnDownloadFile getOnDownloadFile() {
        return mOnDownloadFile;
    }

    /**
     * @param onDownloadFile
     *            the onDownloadFile to set
     */
    public void setOnDownloadFile(IOnDownloadFile onDownloadFile) {
        mOnDownloadFile = onDownloadFile;
    }
}
