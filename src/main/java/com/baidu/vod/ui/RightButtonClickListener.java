package com.baidu.vod.ui;

import android.view.View;

/**
 * The title bar's right button enters edit mode; in edit mode it selects or deselects all.
 */
class RightButtonClickListener implements View.OnClickListener {

    private final DownloadListActivity activity;

    RightButtonClickListener(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.tabMode == 1) {
            activity.goEditMode();
        } else if (activity.tabMode == 2) {
            activity.changeSelectedItem();
        }
    }
}
