package com.baidu.vod.ui;

import android.view.View;

/**
 * Back leaves edit mode first; from a router's files it returns to the router list.
 */
class BackClickListener implements View.OnClickListener {

    private final DownloadListActivity activity;

    BackClickListener(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.tabMode == 2) {
            activity.exitEditMode();
        } else {
            activity.showRouterList();
        }
    }
}
