package com.baidu.vod.ui;

import android.view.View;

/**
 * Deletes the selected items and leaves edit mode; the batch ends when the router has accepted
 * each deletion, or after DELETE_TIMEOUT.
 */
class ConfirmClickListener implements View.OnClickListener {

    private static final long DELETE_TIMEOUT = 30 * 1000;

    private final DownloadListActivity activity;

    ConfirmClickListener(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
        activity.isDeleting = true;
        activity.doDeleteTask();
        activity.handler.postDelayed(activity.deleteTimeoutTask, DELETE_TIMEOUT);
        activity.exitEditMode();
    }
}
