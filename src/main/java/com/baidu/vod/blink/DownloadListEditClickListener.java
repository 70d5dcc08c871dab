/*
 * Drives the edit button of the aggregate fragment: mode 1 enters edit mode, any other mode calls
 * changeSelectedItem, and a null fragment ignores the click.
 */
package com.baidu.vod.blink;

import android.view.View;

class DownloadListEditClickListener implements View.OnClickListener {
    private final DownloadListActivity activity;

    DownloadListEditClickListener(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.aggregateFragment == null)
            return;
        if (activity.aggregateFragment.mTabMode == 1) {
            activity.aggregateFragment.goEditMode();
        } else {
            activity.aggregateFragment.changeSelectedItem();
        }
    }
}
