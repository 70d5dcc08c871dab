/*
 * Runnable posted after a router list error; it only hides the fragment's loading indicator.
 */
package com.baidu.vod.blink.fragment;

class RouterErrorTask implements Runnable {
    final RouterListCallback callback;

    RouterErrorTask(RouterListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.hideLoading();
    }
}
