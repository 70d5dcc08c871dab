/*
 * Closes the settings screen's logout confirmation dialog, and does nothing if it is absent or
 * already hidden.
 */
package com.baidu.vod.ui;

import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final SettingsActivity activity;

    CancelDialogListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.logoutAlert != null && activity.logoutAlert.isShowing()) {
            activity.logoutAlert.dismiss();
        }
    }
}
