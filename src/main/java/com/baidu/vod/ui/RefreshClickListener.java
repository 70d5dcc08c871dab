package com.baidu.vod.ui;

import android.view.View;

/**
 * Loads the bound routers again, turning the refresh button meanwhile.
 */
class RefreshClickListener implements View.OnClickListener {

    private final DownloadListActivity activity;

    RefreshClickListener(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAnimation();
        activity.refreshRouterList();
    }
}
