/*
 * Closes the settings screen's upgrade alert when it exists and is showing, and does nothing else.
 */
package com.baidu.vod.ui;

import android.view.View;

class SettingsDialogDismissListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsDialogDismissListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.upgradeAlert != null && activity.upgradeAlert.isShowing()) {
            activity.upgradeAlert.dismiss();
        }
    }
}
