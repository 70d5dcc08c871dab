/*
 * Callback through which a task reports its result code when finished.
 */
package com.baidu.devicesecurity.uploadtask;

public interface DMUploadDataBase$DMUploadListener {
    void uploadNotify(int event,DMUploadDataBase task);
}
