package com.baidu.vod.ui;

import android.view.View;

/**
 * Cancelling only closes the dialog; the selection stays.
 */
class CancelClickListener implements View.OnClickListener {

    private final DownloadListActivity activity;

    CancelClickListener(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
    }
}
