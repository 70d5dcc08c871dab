/*
 * Base for queued upload tasks: doUpload wraps the subclass's uploadData with a synchronized
 * uploading flag, and cancelTask hands a result code to the listener. Callers use the hooks
 * initData, prepareUpload, isEqual and handleResult; the defaults do nothing or report no
 * equality.
 */
package com.baidu.devicesecurity.uploadtask;

import android.content.Context;

import com.baidu.devicesecurity.activity.DSApplication;
import com.baidu.vod.util.NetDiskLog;

public abstract class DMUploadDataBase {

    /**
     * Result codes passed to the listener through cancelTask; the cancel code is used when a
     * queued task is replaced by an equal one.
     */
    public static final int TASK_UPLOAD_RESULT_FAILED = 1002;
    public static final int TASK_UPLOAD_RESULT_SUCCESSFUL = 1001;
    public static final int TASK_UPLOAD_RESULT_CANCEL = 1003;

    protected DSApplication mApplication = null;
    protected Context		mContext = null;
    protected String        mImei = null;
    protected DMUploadDataBase$DMUploadListener         mListener = null;
    private boolean uploading;
    
    public DMUploadDataBase(DSApplication app, DMUploadDataBase$DMUploadListener listener) {
        mApplication = app;
        mContext = mApplication.getApplicationContext();
        mListener = listener;
    }


    public void clear() {
    }

    private final void setUploading(boolean uploading) {
        synchronized (this) {
            this.uploading = uploading;
        }
    }

    abstract public void handleResult(boolean uploadResult);

    /**
     * 远程提交命令/数据
     */
    public final boolean doUpload() {
        NetDiskLog.w("DMUploadDataBase", "doUpload");
        // The flag stays true for the whole upload, so the queue will not cancel and replace this
        // task while it is in flight.
        setUploading(true);
        final boolean uploadResult = uploadData();
        setUploading(false);
        return uploadResult;
    }

    protected abstract boolean uploadData();

    final boolean isUploading() {
        synchronized (this) {
            return uploading;
        }
    }

    public void initData(String imei, String[] params) {
        mImei = imei;
    }

    public boolean isEqual(DMUploadDataBase other) {
        return false;
    }

    public void prepareUpload() {
    }
    
    public final void cancelTask(int event) {
        NetDiskLog.w("DMUploadDataBase", "cancelTask reason:" + event);
        if (mListener != null) {
            mListener.uploadNotify(event, this);
        }
    }
}
