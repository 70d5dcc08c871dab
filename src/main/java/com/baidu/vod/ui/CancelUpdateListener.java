/*
 * Handles the cancel button of the update dialog: hides the dialog if showing, stores through the
 * application context that cancel was pressed and when, then calls onCancelUpdate on the tab
 * activity.
 */
package com.baidu.vod.ui;

import android.view.View;

class CancelUpdateListener implements View.OnClickListener {
    final YunboTabActivity activity;

    CancelUpdateListener(YunboTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        activity.setIsClickCancleButtonState(activity.getApplicationContext(), true);
        activity.setLastClickCancleButtonTime(activity.getApplicationContext(),
                System.currentTimeMillis());
        activity.onCancelUpdate();
    }
}
