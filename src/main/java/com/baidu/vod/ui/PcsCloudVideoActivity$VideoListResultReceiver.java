/*
 * Handles the result codes of the cloud video list fetch that PcsCloudVideoActivity starts in
 * onCreate. Code 1 reloads the list and shows the content, code 2 reports failure, and code 3 only
 * reloads the local list through initCloudLoader.
 */
package com.baidu.vod.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.View;

import com.baidu.vod.R;
import com.baidu.vod.VodApplication;
import com.baidu.vod.ui.controller.PCSController;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.ToastHelper;

class PcsCloudVideoActivity$VideoListResultReceiver extends ResultReceiver {
    final PcsCloudVideoActivity activity;

    PcsCloudVideoActivity$VideoListResultReceiver(PcsCloudVideoActivity pcscloudvideoactivity, Handler handler) {
        super(handler);
        activity = pcscloudvideoactivity;
    }

    @Override
    protected void onReceiveResult(int i, Bundle bundle) {
        super.onReceiveResult(i, bundle);
        // Cleared for every code, including unknown ones, before any branch runs.
        activity.loading = false;
        switch (i) {
            case 1:
                NetDiskLog.i("PcsCloudVideo", "get video success");
                // Success starts the list loader, stops the pull-down spinner and makes the
                // content visible.
                activity.onVideoList();
                activity.pullDownListView.onRefreshComplete();
                if (activity.contentLayout.getVisibility() != View.VISIBLE)
                    activity.contentLayout.setVisibility(View.VISIBLE);
                break;

            case 2:
                ToastHelper.showToast(activity.getApplicationContext(), R.string.pcs_video_list_failed);
                // The loading indicator is hidden here directly because onVideoList, which also
                // hides it, is not called on failure.
                PCSController.instance(VodApplication.getInstance()).cancelLoadingShow();
                activity.pullDownListView.onRefreshComplete();
                break;

            case 3:
                // Unlike code 1, this neither ends the pull-down refresh nor hides the loading
                // indicator.
                activity.initCloudLoader();
                break;

            default:
                break;
        }
    }
}
