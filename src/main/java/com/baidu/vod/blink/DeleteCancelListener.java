package com.baidu.vod.blink;

import android.view.View;

/**
 * Cancelling only closes the dialog; the selection stays.
 */
class DeleteCancelListener implements View.OnClickListener {

    private final DownLoadActivity activity;

    DeleteCancelListener(DownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.alertDialog.dismiss();
    }
}
