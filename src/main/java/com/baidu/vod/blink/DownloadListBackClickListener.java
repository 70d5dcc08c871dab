/*
 * Handles the back button only while the activity's mTabMode is 1; in any other tab mode the click
 * does nothing.
 */
package com.baidu.vod.blink;

import android.view.View;

class DownloadListBackClickListener implements View.OnClickListener {
    private final DownloadListActivity activity;

    DownloadListBackClickListener(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mTabMode == 1) {
            // Fragment mode 2 leaves through exitEditMode. Mode 1 returns to the router list when
            // tabType is 1 and finishes the activity otherwise. A null fragment or any other mode
            // does nothing.
            if (activity.aggregateFragment != null && activity.aggregateFragment.mTabMode == 2) {
                activity.aggregateFragment.exitEditMode();
            } else if (activity.aggregateFragment != null && activity.aggregateFragment.mTabMode == 1) {
                if (activity.tabType == 1) {
                    activity.doShowRouterList(false);
                } else {
                    activity.finish();
                }
            }

        }

    }
}
