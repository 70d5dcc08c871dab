package com.baidu.vod.ui;

import android.view.View;

/**
 * The delete bar under the selected items asks to delete them.
 */
class BottomBarClickListener implements View.OnClickListener {

    private final DownloadListActivity activity;

    BottomBarClickListener(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDeleteConfirm();
    }
}
