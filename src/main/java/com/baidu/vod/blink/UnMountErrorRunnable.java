package com.baidu.vod.blink;

class UnMountErrorRunnable implements Runnable {
    final UnMountDiskCallback callback;

    UnMountErrorRunnable(UnMountDiskCallback cb) {
        callback = cb;
    }

    @Override
    public void run() {
    }
}
