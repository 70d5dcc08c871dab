/*
 * Click handler that dismisses DownLoadActivity's current alert dialog.
 */
package com.baidu.vod.blink;

import android.view.View;

/**
 * Closes the failed-download alert.
 */
class RetryAlertListener implements View.OnClickListener {

    private final DownLoadActivity activity;

    RetryAlertListener(DownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // alertDialog is the same field that the delete dialog listeners dismiss.
        activity.alertDialog.dismiss();
    }
}
