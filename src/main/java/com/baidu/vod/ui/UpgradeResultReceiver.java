/*
 * Results are delivered through a Handler made in the constructor, so they run on the looper of
 * the thread that built the receiver.
 */
package com.baidu.vod.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.baidu.vod.service.FileSystemService;

import java.lang.ref.WeakReference;

/** Hands the upgrade server's answer (null when it could not be had) to the screen that asked. */
class UpgradeResultReceiver extends ResultReceiver {

    interface Listener {
        void onUpgradeResult(String result);
    }

    /**
     * Held weakly so a pending check does not keep the screen alive; once the listener is
     * collected the answer is dropped.
     */
    private WeakReference<Listener> listenerRef;

    UpgradeResultReceiver(Listener listener) {
        super(new Handler());
        listenerRef = new WeakReference<Listener>(listener);
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        Listener listener = listenerRef.get();
        if (listener != null) {
            // Any code but STATUS_SUCCESS becomes null.
            listener.onUpgradeResult(resultCode == FileSystemService.STATUS_SUCCESS
                    ? resultData.getString(FileSystemService.EXTRA_RESULT) : null);
        }
    }
}
