package com.baidu.vod.ui;

import com.baidu.vod.blink.util.RouteHeartBeatManager;

/**
 * A router gone on- or offline redraws the router list (on the UI thread).
 */
class HeartBeatStatListener implements RouteHeartBeatManager.StatChangedListener, Runnable {

    private final DownloadListActivity activity;

    HeartBeatStatListener(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatChanged() {
        activity.handler.post(this);
    }

    @Override
    public void run() {
        if (activity.routerListFragment != null) {
            activity.routerListFragment.invalidateListView();
        }
    }
}
