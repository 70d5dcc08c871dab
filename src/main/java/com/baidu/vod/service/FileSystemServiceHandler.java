/*
 * Forwards each message to FileSystemService.handleServiceMessage on the given looper. It holds
 * the service only weakly, so queued messages do not keep it alive; once the service is collected,
 * messages are dropped.
 */
package com.baidu.vod.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

final class FileSystemServiceHandler extends Handler {

    private WeakReference<FileSystemService> serviceRef;

    public FileSystemServiceHandler(FileSystemService service, Looper looper) {
        super(looper);
        serviceRef = new WeakReference<FileSystemService>(service);
    }

    @Override
    public void handleMessage(Message msg) {
        FileSystemService service = serviceRef.get();
        if (service != null) {
            service.handleServiceMessage(msg);
        }
    }
}
