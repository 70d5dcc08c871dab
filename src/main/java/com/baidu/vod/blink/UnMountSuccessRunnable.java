/*
 * Posted to the adapter's handler when the router reports a successful unmount.
 */
package com.baidu.vod.blink;

class UnMountSuccessRunnable implements Runnable {
    final UnMountDiskCallback callback;

    UnMountSuccessRunnable(UnMountDiskCallback cb) {
        callback = cb;
    }

    @Override
    public void run() {
    }
}
