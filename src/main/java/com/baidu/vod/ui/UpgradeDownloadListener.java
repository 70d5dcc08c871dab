/*
 * Accepts the upgrade offered in settings: hides the upgrade alert if showing, then starts the APK
 * download with the UpgradeInfo given when the listener was built, not one read from the activity.
 */
package com.baidu.vod.ui;

import android.view.View;

import com.baidu.vod.util.DownloadApkHelper;

class UpgradeDownloadListener implements View.OnClickListener {
    final SettingsActivity activity;

    final UpgradeInfo upgradeInfo;

    UpgradeDownloadListener(SettingsActivity activity, UpgradeInfo upgradeInfo) {
        this.activity = activity;
        this.upgradeInfo = upgradeInfo;
    }

    @Override
    public void onClick(View v) {
        if (activity.upgradeAlert != null && activity.upgradeAlert.isShowing()) {
            activity.upgradeAlert.dismiss();
        }
        DownloadApkHelper.getDownloadNetDiskApkHelper().download(activity, upgradeInfo);
    }
}
