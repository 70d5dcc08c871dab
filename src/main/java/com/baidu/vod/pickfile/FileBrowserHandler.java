/*
 * Forwards the result codes of a background file-listing task to a FileBrowser on this handler's
 * thread. Each code calls the browser's matching callback. The browser is reached only through a
 * weak reference, so once it has been garbage-collected, incoming messages are dropped without
 * effect.
 */
package com.baidu.vod.pickfile;

import android.os.Handler;
import android.os.Message;

import com.baidu.vod.util.NetDiskLog;

import java.lang.ref.WeakReference;
import java.util.List;

class FileBrowserHandler extends Handler {
    /**
     * A weak reference keeps queued messages from holding the browser alive after it is gone.
     */
    private WeakReference<FileBrowser> browserRef;
    
    public FileBrowserHandler(FileBrowser browser) {
        this.browserRef = new WeakReference<FileBrowser>(browser);
    }

    @Override
    public void handleMessage(Message msg) {
        // Null once the browser has been collected; the whole dispatch, logging included, is then
        // skipped.
        final FileBrowser browser = browserRef.get();
        if (browser != null) {
            NetDiskLog.d("Logic", "====> FileBrowser::handleMessage()");
            NetDiskLog.d("Logic", "msg.what = " + msg.what);
            
            switch (msg.what) {
                case ListFilesTask.SUCCESS:
                    // Unchecked cast: ListFilesTask.onSuccess posts SUCCESS with its FileItem list
                    // as obj.
                    browser.onSuccess2((List<FileItem>) msg.obj);
                    break;
                    
                case ListFilesTask.CANCEL:
                    browser.onCancelled2();
                    break;
                    
                case ListFilesTask.ERROR:
                    browser.onError2();
                    break;
                    
                case ListFilesTask.STORAGEINVAL:
                    browser.onStorageInval2();
                    break;
                    
                case ListFilesTask.PROGRESS:
                    browser.onProgress2(msg.obj);
                    break;

                default:
                    break;
            }
            
            NetDiskLog.d("Logic", "<==== FileBrowser::handleMessage()");
        }
    }
}
