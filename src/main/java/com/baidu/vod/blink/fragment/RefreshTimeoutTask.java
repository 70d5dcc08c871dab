/*
 * Runnable that ends the pull-refresh state when it runs, skipping the call if pullDownList is
 * null.
 */
package com.baidu.vod.blink.fragment;

class RefreshTimeoutTask implements Runnable {
    final PullRefreshListener listener;

    RefreshTimeoutTask(PullRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.fragment.pullDownList != null)
            listener.fragment.pullDownList.onRefreshComplete();
    }
}
