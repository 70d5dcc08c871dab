/*
 * Accepts the update prompt in the tab activity: hides the dialog, starts the APK download for
 * activity.upgradeInfo, and sets to false the cancel flag that CancelUpdateListener sets to true.
 */
package com.baidu.vod.ui;

import android.view.View;

import com.baidu.vod.util.DownloadApkHelper;

class DownloadPluginListener implements View.OnClickListener {
    final YunboTabActivity activity;

    DownloadPluginListener(YunboTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
        }
        DownloadApkHelper.getDownloadNetDiskApkHelper().download(activity, activity.upgradeInfo);
        activity.setIsClickCancleButtonState(activity.getApplicationContext(), false);
    }
}
