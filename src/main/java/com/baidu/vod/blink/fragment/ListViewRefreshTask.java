/*
 * Runnable posted by RouterStateListener so the router list fragment runs invalidateListView on
 * its handler.
 */
package com.baidu.vod.blink.fragment;

class ListViewRefreshTask implements Runnable {
    final RouterStateListener listener;

    ListViewRefreshTask(RouterStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.invalidateListView();
    }
}
