/*
 * Asks the router list fragment to refresh on click; nothing happens while routerListFragment is
 * null.
 */
package com.baidu.vod.blink;

import android.view.View;

class DownloadListRefreshClickListener implements View.OnClickListener {
    private final DownloadListActivity activity;

    DownloadListRefreshClickListener(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.routerListFragment != null) {
            activity.routerListFragment.doRefresh();
        }
    }
}
