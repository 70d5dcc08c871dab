/*
 * Closes the given alert on click; the stored activity plays no part in the click.
 */
package com.baidu.vod.ui;

import android.view.View;

class DismissAlertListener implements View.OnClickListener {
    final PlayHistoryActivity activity;

    final DongleAlert dialog;

    DismissAlertListener(PlayHistoryActivity activity, DongleAlert dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
