/*
 * Runnable that triggers another load of the fragment's download files; FilesArrivedTask posts it
 * for polling.
 */
package com.baidu.vod.blink.fragment;

class RefreshTask implements Runnable {

    final DownLoadFileFragment fragment;

    RefreshTask(DownLoadFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.reloadFiles();
    }
}
