/*
 * Stand-in for the device-security SDK's worker: the callback type the app implements, and the
 * listener of finished uploads, which reports nothing here (the SDK's service is not running).
 */
package com.baidu.devicesecurity.service;

import com.baidu.devicesecurity.uploadtask.DMUploadDataBase;
import com.baidu.devicesecurity.uploadtask.DMUploadDataBase$DMUploadListener;

public class WorkHandler implements DMUploadDataBase$DMUploadListener {
    public interface UnBindServerCallback {
        void onFinish(boolean result);
    }

    @Override
    public void uploadNotify(int event, DMUploadDataBase task) {
    }
}
