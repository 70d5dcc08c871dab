/*
 * Ends the pull-to-refresh animation on the fragment's list, if that view has been created.
 */
package com.baidu.vod.blink.fragment;

class RefreshCompleteTask implements Runnable {
    final DownLoadFileRefreshListener owner;

    RefreshCompleteTask(DownLoadFileRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.fragment.pullListView != null) {
            this.owner.fragment.pullListView.onRefreshComplete();

        }
    }
}
