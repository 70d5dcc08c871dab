package com.baidu.vod.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.baidu.vod.service.FileSystemService;

import java.lang.ref.WeakReference;

/** Hands the upgrade server's answer to the main screen. */
class UpgradeResultReceiver extends ResultReceiver {
    private WeakReference<YunboTabActivity> activityRef;

    UpgradeResultReceiver(YunboTabActivity activity) {
        super(new Handler());
        activityRef = new WeakReference<YunboTabActivity>(activity);
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        YunboTabActivity activity = activityRef.get();
        if (activity != null && resultCode == FileSystemService.STATUS_SUCCESS) {
            activity.onUpgradeResult(resultData.getString(FileSystemService.EXTRA_RESULT));
        }
    }
}
