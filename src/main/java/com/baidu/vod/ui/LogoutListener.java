/*
 * Confirms logout from settings: hides the logout dialog if it is showing, then calls
 * VodUtils.logout with the activity and the flags true and false.
 */
package com.baidu.vod.ui;

import android.view.View;

import com.baidu.vod.util.VodUtils;

class LogoutListener implements View.OnClickListener {
    final SettingsActivity activity;

    LogoutListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.logoutAlert != null && activity.logoutAlert.isShowing()) {
            activity.logoutAlert.dismiss();
        }
        VodUtils.logout(activity, true, false);
    }
}
